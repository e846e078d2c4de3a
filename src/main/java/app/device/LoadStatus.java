/*
 * Four load states: in process, success, failure and none.
 */
package app.device;

public enum LoadStatus {
    IN_PROCESS,
    SUCCESS,
    FAIL,
    NONE
}

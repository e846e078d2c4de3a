/*
 * Stages of a firmware upload, from INITIAL through result or error states.
 */
package app.lorsalin.model;

public enum FirmwareUpdateStatus {
    INITIAL,
    UPLOADING,
    DONE,
    IMAGE_REJECTED,
    IMAGE_RECEIVED,
    ERROR
}

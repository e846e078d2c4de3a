/*
 * Device type values observed through the view model, including an UNKNOWN case.
 */
package app.lorsalin.model;

public enum DeviceUpdateType {
    TIME_FLIP,
    FIRMWARE_UPDATE,
    UNKNOWN
}

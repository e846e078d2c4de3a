/*
 * Names the phases of finding, linking to and leaving a device.
 */
package app.lorsalin.model;

public enum DeviceConnectionState {
    SCANNING,
    DEVICE_FOUND,
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
    DISCONNECTING
}

/*
 * Reasons Bluetooth work may be blocked, plus READY when none apply.
 */
package app.lorsalin.model;

public enum BluetoothReadiness {
    LOCATION_PERMISSION_NOT_GRANTED,
    LOCATION_SERVICES_NOT_ENABLED,
    READY,
    BLUETOOTH_NOT_ENABLED
}

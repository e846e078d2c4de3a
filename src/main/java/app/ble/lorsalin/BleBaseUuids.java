/*
 * Holds two UUIDs for common BLE lookups, both parsed once when the class loads.
 */
package app.ble.lorsalin;

import java.util.UUID;

public final class BleBaseUuids {
    public static final BleBaseUuids INSTANCE = null;
    public static final UUID baseCommonUuid;
    public static final UUID baseCommonServiceUuid;

    static {
        // Both values use the standard Bluetooth base UUID form, differing only in their first
        // field.
        baseCommonUuid = UUID.fromString("00001800-0000-1000-8000-00805f9b34fb");
        baseCommonServiceUuid = UUID.fromString("00002A00-0000-1000-8000-00805f9b34fb");
    }
}

/*
 * Holds the standard Device Information service and Firmware Revision String characteristic UUIDs.
 * Each is a 16-bit assigned number inside the Bluetooth base UUID, parsed once when the class
 * loads.
 */
package app.ble.lorsalin;

import java.util.UUID;

public final class DeviceInfoUuids {
    public static final UUID DEVICE_INFO_SERVICE_UUID;
    public static final UUID FIRMWARE_REVISION_UUID;
    public static final DeviceInfoUuids INSTANCE = null;

    public DeviceInfoUuids() {
    }

    static {
        UUID fromString = UUID.fromString("0000180A-0000-1000-8000-00805f9b34fb");
        DEVICE_INFO_SERVICE_UUID = fromString;
        UUID fromString2 = UUID.fromString("00002A26-0000-1000-8000-00805f9b34fb");
        FIRMWARE_REVISION_UUID = fromString2;
    }
}

/*
 * Holds the standard Battery Service and Battery Level characteristic UUIDs. Each is a 16-bit
 * assigned number placed in the Bluetooth base UUID and parsed once in the static initializer.
 */
package app.ble.lorsalin;

import java.util.UUID;

public final class BatteryUuids {
    public static final UUID BATTERY_LEVEL_UUID;
    public static final UUID BATTERY_SERVICE_UUID;
    public static final BatteryUuids INSTANCE = null;

    public BatteryUuids() {
    }

    static {
        UUID fromString = UUID.fromString("0000180F-0000-1000-8000-00805f9b34fb");
        BATTERY_SERVICE_UUID = fromString;
        UUID fromString2 = UUID.fromString("00002A19-0000-1000-8000-00805f9b34fb");
        BATTERY_LEVEL_UUID = fromString2;
    }
}

/*
 * Holds the UUIDs of the device's custom characteristics, parsed once when the class loads, so
 * lookups by NrfBleManager and the tasks can compare against shared instances.
 */
package app.ble.lorsalin;

import java.util.UUID;

public final class BleCharacteristicUuids {
    public static final BleCharacteristicUuids INSTANCE = null;
    public static final UUID brightnessUuid;
    public static final UUID pauseUuid;
    public static final UUID settingsUuid;
    public static final UUID historyUuid;
    public static final UUID firmwareUuid;
    public static final UUID sideColorUuid;
    public static final UUID historyIndexUuid;
    public static final UUID commandUuid;
    public static final UUID notifyUuid;

    static {
        // All nine values share every field except the first, whose last hex digit runs from 0 to
        // 8 in declaration order; a new characteristic must keep the same suffix, or it will not
        // match the device.
        brightnessUuid = UUID.fromString("F1196F50-71A4-11E6-BDF4-0800200C9A66");
        pauseUuid = UUID.fromString("F1196F51-71A4-11E6-BDF4-0800200C9A66");
        settingsUuid = UUID.fromString("F1196F52-71A4-11E6-BDF4-0800200C9A66");
        historyUuid = UUID.fromString("F1196F53-71A4-11E6-BDF4-0800200C9A66");
        firmwareUuid = UUID.fromString("F1196F54-71A4-11E6-BDF4-0800200C9A66");
        sideColorUuid = UUID.fromString("F1196F55-71A4-11E6-BDF4-0800200C9A66");
        historyIndexUuid = UUID.fromString("F1196F56-71A4-11E6-BDF4-0800200C9A66");
        commandUuid = UUID.fromString("F1196F57-71A4-11E6-BDF4-0800200C9A66");
        notifyUuid = UUID.fromString("F1196F58-71A4-11E6-BDF4-0800200C9A66");
    }
}

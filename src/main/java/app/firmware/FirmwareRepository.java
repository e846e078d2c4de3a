/*
 * Contract for fetching firmware info for a given version string and for fetching the firmware
 * version.
 */
package app.firmware;

import io.lorsalin.timeflipapp_v2.data.model.api.FirmwareInfo;
import io.lorsalin.timeflipapp_v2.data.model.api.FirmwareVersion;

public interface FirmwareRepository {
    FirmwareInfo fetchFirmwareInfo(String str);

    FirmwareVersion fetchFirmwareVersion();
}

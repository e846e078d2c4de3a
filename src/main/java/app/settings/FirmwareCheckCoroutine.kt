package app.settings

import app.lorsalin.model.DeviceInfo

suspend fun SettingsDeviceViewModel.checkFirmware(
        device: DeviceInfo
) {
    // A missing response or version ends the check without posting anything.
    val data = firmwareInteractor.getFirmwareVersion().data ?: return
    val versionString = data.version ?: return
    
    val currentVersion = device.versionNumber
    
    // An update is available when the installed version is neither higher nor equal
    if (!io.github.g00fy2.versioncompare.Version(currentVersion).isAtLeast(versionString)) {
        // Only true is posted here; nothing in this check sets it back to false.
        firmwareUpdateAvailable.postValue(true)
    }
}

package app.settings

import app.lorsalin.model.DeviceInfo

suspend fun SettingsDeviceViewModel.checkFirmware(
        device: DeviceInfo
) {
    // A missing response or version ends the check without posting anything.
    val data = firmwareInteractor.getFirmwareVersion().data ?: return
    val versionString = data.version ?: return
    
    val currentVersion = device.versionNumber
    
    val current = w.g.a.a(currentVersion)
    val latest = w.g.a.a(versionString)
    val subversionResult = w.f.i0.a.d(current.g, latest.g)
    val isHigher = if (subversionResult != 0) subversionResult > 0 else w.f.i0.a.e(current.h, latest.h) > 0
    // An update is available when the installed version is neither higher nor equal
    if (!isHigher && !w.g.a.a(currentVersion).e(w.g.a.a(versionString))) {
        // Only true is posted here; nothing in this check sets it back to false.
        firmwareUpdateAvailable.postValue(true)
    }
}

package app.settings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SettingsDeviceViewModel.setDeviceName(newName: String) {

    // If the new name is the same as the current name, there isn't any purpose in trying to spend effort on changing the name
    val currentName = withContext(Dispatchers.IO) { deviceInteractor.getMac() }
    if (newName == currentName) return
    // Each call replaces renameData. onCleared detaches renameSource only from the last assigned
    // LiveData.
    renameData = deviceInteractor.changeDeviceName(newName)
}

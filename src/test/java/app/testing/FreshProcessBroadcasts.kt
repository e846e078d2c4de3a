package app.testing

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Each Robolectric test is a fresh start of the app (a new App, a new Koin), but the sandbox keeps
 * static state between tests. LocalBroadcastManager's process-wide instance would keep every
 * receiver an earlier test registered (BleService, the BLE view model, PomodoroAlarm, activities),
 * answering this test's broadcasts with its own, stale objects. Before the application is created
 * the instance is dropped, as a new process would start without it.
 */
class FreshProcessBroadcasts : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
    }
}

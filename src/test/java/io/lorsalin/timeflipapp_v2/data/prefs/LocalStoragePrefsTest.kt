/*
 * Checks that values written through LorsaLinStorage and UserStorage from Koin read back the same
 * through freshly built LocalStoragePrefs and PrefsStorageImpl objects. Kotpref is set up with the
 * app's Gson before each test. Koin is stopped afterwards.
 */
package io.lorsalin.timeflipapp_v2.data.prefs

import app.di.AppModule
import app.domain.user.UserStorage
import app.prefs.GsonHolder
import app.prefs.LorsaLinStorage
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.gsonpref.gson
import io.lorsalin.timeflipapp_v2.data.model.DataCalibration
import io.lorsalin.timeflipapp_v2.data.model.DataUser
import io.lorsalin.timeflipapp_v2.domain.models.BleDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Values written through LorsaLinStorage / UserStorage (from Koin) read back as their callers read them. */
@RunWith(RobolectricTestRunner::class)
class LocalStoragePrefsTest {

    @Before
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // as App.onCreate does
        Kotpref.init(app)
        Kotpref.gson = GsonHolder.getGson()
    }

    @After
    fun stop() = stopKoin()

    /**
     * A getter, so every use asks whichever Koin context is running now.
     */
    private val storage get() = KoinContextHandler.get().get<LorsaLinStorage>()

    @Test
    fun sessionFlagsAsSyncReadsThem() {
        assertFalse(storage.isLoggedIn)
        // AuthManagerImpl.saveSession: setSynced(true); SyncRepository.onSyncStarted reads isLoggedIn
        storage.setSynced(true)
        // A new LocalStoragePrefs sees the flag that setSynced(true) wrote, so both classes read
        // the same stored values.
        assertTrue(LocalStoragePrefs().isLoggedIn)
        // SyncRepository.onSyncFinished reads isSynced: true once a sync time is stored
        assertFalse(storage.isSynced)
        // Any stored sync time makes isSynced true; before it is written, isSynced reads false.
        storage.lastSync = 1_600_000_000_000
        assertTrue(LocalStoragePrefs().isSynced)
        // sign-out forgets the session, not the sync time
        storage.resetState()
        assertFalse(storage.isLoggedIn)
        assertTrue(storage.isSynced)
    }

    @Test
    fun deviceAndUserAsTheirReadersReadThem() {
        // BleService writes deviceAddress and reads localId
        storage.setDeviceAddress("AA:BB:CC:DD:EE:FF")
        // localId reads back the device address that setDeviceAddress stored, and isConnected
        // turns true with it.
        assertEquals("AA:BB:CC:DD:EE:FF", LocalStoragePrefs().localId)
        assertTrue(storage.isConnected)
        // The device is saved under the same address; its name and password are read back through
        // device.
        storage.saveDevice(BleDevice("AA:BB:CC:DD:EE:FF", "Cube", -40, 2, "123456"))
        assertEquals("Cube", LocalStoragePrefs().device.name)
        assertEquals("123456", LocalStoragePrefs().device.password)

        val users = KoinContextHandler.get().get<UserStorage>()
        users.setUser(DataUser("u1", "Ann", "ann@example.org", true, DataCalibration("AA:BB:CC:DD:EE:FF", 2), null, null, null))
        assertEquals("ann@example.org", PrefsStorageImpl().user.email)
        users.clearUser()
        // After clearUser the user's id reads as an empty string.
        assertEquals("", users.user.id)
    }
}

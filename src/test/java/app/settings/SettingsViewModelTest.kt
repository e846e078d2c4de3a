package app.settings

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.auth2.AuthService
import app.di.AppModule
import app.prefs.GsonHolder
import app.prefs.LorsaLinStorage
import app.server.ApiServer
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.gsonpref.gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidFileProperties
import org.koin.core.Koin
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The profile and the logout through SettingsViewModel as Koin builds it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SettingsViewModelTest {

    private val server = ApiServer(0).start()
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        koin = KoinContextHandler.getOrNull() ?: run {
            val app = RuntimeEnvironment.getApplication()
            Kotpref.init(app)
            Kotpref.gson = GsonHolder.getGson()
            startKoin {
                androidContext(app)
                androidFileProperties()
                modules(AppModule.modules)
            }.koin
        }
        koin.setProperty("api_base_url", server.baseUrl())
        val auth = koin.get<AuthService>()
        auth.signUpWithEmail("Ann Lee", "ann@example.com", "Secret#1x")
        server.confirmEmail("ann@example.com")
        auth.signInWithEmail("ann@example.com", "Secret#1x")
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun <T> LiveData<T>.await(done: (T) -> Boolean = { true }): T? {
        var last: T? = null
        val observer = Observer<T> { last = it }
        observeForever(observer)
        try {
            repeat(300) {
                shadowOf(Looper.getMainLooper()).idle()
                val value = last
                if (value != null && done(value)) return value
                Thread.sleep(10)
            }
        } finally {
            removeObserver(observer)
        }
        return null
    }

    @Test
    fun theProfileIsShownAndLogoutEndsTheSession() {
        val storage = koin.get<LorsaLinStorage>()
        assertTrue(storage.isLoggedIn())
        val viewModel = koin.get<SettingsViewModel>()
        // the stored profile first, then the server's
        assertEquals("Ann Lee", viewModel.user.await { it?.fullName == "Ann Lee" }!!.fullName)

        // the confirm button of the logout dialog
        viewModel.logout()

        assertEquals(true, viewModel.logoutResult.await())
        assertFalse(storage.isLoggedIn())
    }
}

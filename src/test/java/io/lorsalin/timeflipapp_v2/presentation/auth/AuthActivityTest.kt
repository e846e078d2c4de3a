/*
 * Builds AuthActivity under Robolectric from different stored session states and checks where it
 * leads. setUp sets up Kotpref and takes the Koin context the Application started; Koin is stopped
 * after each test. A new user sees SignInFragment in the container. A signed-in user is sent to
 * MainActivity with a stored cube address, or to ConnectDeviceActivity without one, and
 * AuthActivity finishes.
 */
package io.lorsalin.timeflipapp_v2.presentation.auth

import android.os.Looper
import app.di.AppModule
import app.prefs.GsonHolder
import app.prefs.LorsaLinStorage
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.gsonpref.gson
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.presentation.connection.ConnectDeviceActivity
import io.lorsalin.timeflipapp_v2.presentation.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidFileProperties
import org.koin.core.Koin
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The launcher: the sign-in screen for a new user, routing on for a signed-in one. */
@RunWith(RobolectricTestRunner::class)
class AuthActivityTest {

    private lateinit var koin: Koin

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        Kotpref.init(app)
        Kotpref.gson = GsonHolder.getGson()
        koin = KoinContextHandler.get()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aNewUserSeesTheSignInScreen() {
        // The full setup and an idle let the fragment transaction commit before the container is
        // looked up.
        val activity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val fragment = activity.supportFragmentManager.findFragmentById(R.id.container)
        assertTrue(fragment is SignInFragment)
        // The binding comes from SignInFragment's own getBinding accessor, and its sign-in button
        // must be shown.
        assertTrue(SignInFragment.getBinding(fragment as SignInFragment).signInButton.isShown)
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun aSignedInUserWithAPairedCubeGoesToTheMainScreen() {
        // A stored session plus a device address is the state that routes to the main screen.
        koin.get<LorsaLinStorage>().run {
            setSynced(true)
            setDeviceAddress("AA:BB:CC:DD:EE:FF")
        }
        // create() alone is enough: the routing intent is already started and the activity
        // finishing.
        val activity = Robolectric.buildActivity(AuthActivity::class.java).create().get()

        // nextStartedActivity returns the intent the activity started, and its component names the
        // target.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aSignedInUserWithoutACubeGoesToPairing() {
        // A session without a device address routes to pairing.
        koin.get<LorsaLinStorage>().setSynced(true)
        val activity = Robolectric.buildActivity(AuthActivity::class.java).create().get()

        assertEquals(ConnectDeviceActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }
}

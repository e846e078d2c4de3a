/*
 * Robolectric tests that build TutorialActivity with the boolean extra "key.from.login", check the
 * labels of its three buttons, press skip, and then check which activity was started next and that
 * the tutorial is finishing. Before each test, setUp initialises Kotpref with the application and
 * the app's Gson, and takes the global Koin context, which must already be running at that point.
 * After each test, tearDown stops that context.
 */
package io.lorsalin.timeflipapp_v2.presentation.tutorial

import android.content.Intent
import app.di.AppModule
import app.prefs.GsonHolder
import app.prefs.LorsaLinStorage
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.gsonpref.gson
import io.lorsalin.timeflipapp_v2.presentation.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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

/** Leaving the tutorial: after sign-in it goes on to the main screen, from the settings it only closes. */
@RunWith(RobolectricTestRunner::class)
class TutorialActivityTest {

    /**
     * The global Koin context taken in setUp, from which a test gets the same LorsaLinStorage the
     * activity sees.
     */
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // Kotpref needs the application before any preference is read, and gson-backed preference
        // properties serialise through Kotpref.gson.
        Kotpref.init(app)
        Kotpref.gson = GsonHolder.getGson()
        koin = KoinContextHandler.get()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Starts the tutorial as a caller would, with the given fromLogin extra, and presses skip,
     * returning the activity so the test can check what it started and whether it finished.
     */
    private fun skip(fromLogin: Boolean): TutorialActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), TutorialActivity::class.java)
            .putExtra("key.from.login", fromLogin)
        // setup() runs the activity through create, start, resume and becoming visible, so its
        // binding and click handlers exist before the click.
        val activity = Robolectric.buildActivity(TutorialActivity::class.java, intent).setup().get()
        // the buttons say what they do
        assertEquals(listOf("Skip", "Next", "Got it"), with(activity.binding) { listOf(skipButton, nextButton, prevButton) }.map { it.text.toString() })
        activity.binding.skipButton.performClick()
        return activity
    }

    @Test
    fun skippingAfterSignInWithAPairedCubeOpensTheMainScreen() {
        val storage = koin.get<LorsaLinStorage>()
        // A paired address and a high-priority flag are stored first, so the test can check that
        // skipping clears the flag.
        storage.setDeviceAddress("AA:BB:CC:DD:EE:FF")
        storage.setHighPriority(true)

        val activity = skip(fromLogin = true)

        // nextStartedActivity takes the first intent the activity started, and its component names
        // the target class.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertFalse(storage.isHighPriority)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun skippingFromTheSettingsOnlyCloses() {
        val activity = skip(fromLogin = false)

        // Null means that skipping started no activity at all.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(activity.isFinishing)
    }
}

/*
 * Robolectric tests of the settings tab, reached through the app's real start; they check both the
 * views and the effects on StandInCube, the server and LorsaLinStorage. setUp signs up, confirms
 * the e-mail and signs in on the server, stores the cube's address, and only then runs the
 * manifest providers, so the start sees a session and a paired cube. open drives MainActivity to
 * the settings tab and waits for the cube's name. Each test then acts through views, dialogs or
 * the view model and polls with waitFor, which advances the main looper's clock while other
 * threads answer. host holds the current MainActivity controller so that tearDown can take it down
 * before Koin and the server stop.
 */
package io.lorsalin.timeflipapp_v2.presentation.settings

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.PopupMenu
import androidx.appcompat.app.AlertDialog
import app.auth2.AuthRepository
import app.auth2.AuthService
import app.ble.lorsalin.NrfBleManager
import app.ble.lorsalin.StandInCube
import app.databinding.SummaryBinding
import app.domain.result.Resource
import app.prefs.GsonHolder
import app.prefs.LorsaLinStorage
import app.server.ApiServer
import app.settings.SettingsDeviceViewModel
import app.settings.SettingsMenuItemListener
import app.testing.waitUntil
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.gsonpref.gson
import com.google.firebase.FirebaseApp
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.domain.models.AuthType
import io.lorsalin.timeflipapp_v2.presentation.auth.AuthActivity
import io.lorsalin.timeflipapp_v2.presentation.connection.ConnectDeviceActivity
import io.lorsalin.timeflipapp_v2.presentation.main.MainActivity
import io.lorsalin.timeflipapp_v2.presentation.report.numberpicker.NumberPicker
import io.lorsalin.timeflipapp_v2.presentation.statistic.timepicker.TimePicker
import io.lorsalin.timeflipapp_v2.presentation.main.setUpManifestProviders
import io.lorsalin.timeflipapp_v2.presentation.main.startMainFromTheAppStart
import io.lorsalin.timeflipapp_v2.presentation.tasks.await
import io.lorsalin.timeflipapp_v2.presentation.tasks.descendants
import io.lorsalin.timeflipapp_v2.presentation.tasks.skipServerSync
import io.lorsalin.timeflipapp_v2.presentation.tutorial.TutorialActivity
import io.lorsalin.timeflipapp_v2.presentation.update.UpdateActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

/**
 * The settings tab as the app reaches it: signed in on the stand-in server, the app started as a
 * device starts it (App, BleService routing to MainActivity with the stand-in cube paired), and
 * the settings tab picked in MainActivity's bottom navigation.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = ApiServer(0).start()
    private val koin get() = KoinContextHandler.get()
    /**
     * A getter, so every use resolves LorsaLinStorage from the Koin context current at that
     * moment.
     */
    private val storage get() = koin.get<LorsaLinStorage>()
    private lateinit var cube: StandInCube
    /**
     * Null until open runs. One test swaps it for a second MainActivity, and tearDown takes down
     * whichever is current.
     */
    private var host: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        Kotpref.init(app)
        Kotpref.gson = GsonHolder.getGson()
        koin.setProperty("api_base_url", server.baseUrl())
        skipServerSync()
        cube = StandInCube(app).install()
        // The account is created and its e-mail confirmed on the server before signing in. The
        // sign-in is awaited, so its session is stored before the start reads it.
        koin.get<AuthService>().signUpWithEmail("Ann Lee", "ann@example.com", "Secret#1x")
        server.confirmEmail("ann@example.com")
        koin.get<AuthRepository>().observeSignIn("ann@example.com", "Secret#1x")
            .await { it.status == Resource.ResourceStatus.SUCCESS }
        storage.setDeviceAddress(cube.address)
        // Runs last, so the app's start sees the session and the stored address.
        setUpManifestProviders()
    }

    @After
    fun tearDown() {
        // Skipped when open never ran; the activity goes down its lifecycle before Koin and the
        // server stop.
        host?.pause()?.stop()?.destroy()
        FirebaseApp.clearInstancesForTest()
        stopKoin()
        server.stop()
    }

    /**
     * idleFor moves the looper's clock on by one second and runs everything that falls due,
     * delayed posts included.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** Lets the main looper's clock run (the server and the cube answer on other threads) until the condition holds. */
    private fun waitFor(what: String, condition: () -> Boolean) {
        idle()
        // The step given to waitUntil sleeps 30 ms of real time so other threads can answer, then
        // idles the looper again.
        waitUntil(what, { Thread.sleep(30); idle() }, condition = condition)
    }

    private class Tab(val activity: MainActivity, val fragment: SettingsFragment) {
        /**
         * fragment.binding is nullable, and !! throws once the fragment's view is gone.
         */
        val binding: SummaryBinding get() = fragment.binding!!
        val main get() = binding.layoutMain
        val viewModel: SettingsDeviceViewModel get() = fragment.settingsViewModel
        fun text(view: View) = (view as android.widget.TextView).text.toString()
    }

    /** The app's start up to MainActivity, then the settings tab picked in the bottom navigation, once the cube is ready. */
    private fun open(): Tab {
        host = startMainFromTheAppStart(app)
        val activity = host!!.get()
        // Item 3 of the bottom navigation is the settings tab.
        MainActivity.bindingOf(activity).navigation.setCurrentItem(3)
        waitFor("the settings tab") { activity.supportFragmentManager.fragments.any { it is SettingsFragment && it.isResumed } }
        val tab = Tab(activity, activity.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single())
        // The tab counts as ready once the activity reports isPausedState and the label shows the
        // cube's name.
        waitFor("a ready cube") { activity.isPausedState() && tab.text(tab.main.labelText) == cube.name }
        return tab
    }

    private fun latestDialog() = ShadowAlertDialog.getLatestDialog() as AlertDialog

    /**
     * Drains every queued started-activity intent in order and leaves the queue empty; tests also
     * call it to drop the starts made before their own click.
     */
    private fun started(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    @Test
    fun theTabShowsTheCubeAndTheProfile() {
        val tab = open()
        waitFor("the battery level") { tab.text(tab.main.batteryLevelText) == "80%" }

        assertEquals("Cube 01", tab.text(tab.main.labelText))
        assertEquals(View.VISIBLE, tab.main.batteryView.visibility)
        assertEquals("ann@example.com", tab.text(tab.binding.tvLogger))
        assertEquals("Ann Lee", tab.text(tab.binding.textViewInfo))
        // the server's settings of a new account: no auto-pause, blink 5 seconds, brightness 50
        waitFor("the server's settings") { tab.main.layoutPause.rowValue == "Off" }
        assertEquals("5 s", tab.main.layoutBlink.rowValue)
        assertEquals(50, tab.main.settingsListBrightness.progress)
        // the cube's firmware (1.0) is older than the server's: the update row shows
        waitFor("the firmware offer") { tab.main.rootLayout.visibility == View.VISIBLE }
    }

    /**
     * The Facebook sign-in follows setUp's e-mail sign-in, and the cube's address is stored once
     * more after it, before the start reads it.
     */
    @Test
    fun aFacebookAccountsProfileRowNamesFacebook() {
        // Facebook's access token (no JWT) signs in as SignInFragment hands it on: the phone and the server keep that account
        koin.get<AuthRepository>().observeSocialSignIn(AuthType.FACEBOOK, "fb-ann").await { it.status == Resource.ResourceStatus.SUCCESS }
        storage.setDeviceAddress(cube.address)
        val tab = open()
        // Waits for the profile from that sign-in to arrive before the row is read.
        waitFor("the profile") { tab.fragment.deviceViewModel.userProfile.value?.email == "fb-ann@social.invalid" }
        assertEquals(app.getString(R.string.settings_logged_facebook), tab.text(tab.binding.tvLogger))
    }

    @Test
    fun theAutoPauseRowShowsItsTimeInWords() {
        val tab = open()
        // Whole hours show alone, minutes under an hour show alone, and a mix shows both: 90 gives
        // "1 h 30 min", and 0 shows "Off".
        for ((minutes, text) in listOf(0 to "Off", 60 to "1 h", 120 to "2 h", 90 to "1 h 30 min", 45 to "45 min")) {
            tab.viewModel.autoPauseDelay.value = minutes
            assertEquals(text, tab.main.layoutPause.rowValue)
        }
    }

    /** What the wheel does when a scroll settles on a value: sets it and tells its listener. */
    private fun android.widget.NumberPicker.scrollTo(value: Int) {
        // setValueInternal(value, notifyChange = true) is a private NumberPicker method. The
        // public setValue does not call the value-change listener, so this call is needed.
        android.widget.NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType)
            .apply { isAccessible = true }.invoke(this, value, true)
    }

    @Test
    fun anAutoPausePickedShowsAndReachesTheCube() {
        val tab = open()
        tab.main.layoutPause.root.performClick()
        idle()
        val picker = tab.fragment.childFragmentManager.fragments.filterIsInstance<TimePicker>().single()
        picker.binding.hourPicker.scrollTo(1)
        picker.binding.minutePicker.scrollTo(6)
        (picker.dialog as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitFor("the cube's auto-pause") { cube.autoPauseMinutes == 90 }
        assertEquals("1 h 30 min", tab.main.layoutPause.rowValue)
    }

    @Test
    fun aBlinkIntervalPickedShowsAndReachesTheCube() {
        val tab = open()
        tab.main.layoutBlink.root.performClick()
        idle()
        // The NumberPicker fragment here is the app's dialog; the android.widget.NumberPicker
        // wheel is found inside its window.
        val dialog = tab.fragment.childFragmentManager.fragments.filterIsInstance<NumberPicker>().single().dialog!!
        val wheel = (dialog.window!!.decorView as android.view.ViewGroup).descendants().filterIsInstance<android.widget.NumberPicker>().single()
        assertEquals(10, wheel.value)
        wheel.scrollTo(20)
        dialog.findViewById<View>(R.id.button_save)!!.performClick()

        waitFor("the cube's blink interval") { cube.blinkInterval == 20 }
        assertEquals("20 s", tab.main.layoutBlink.rowValue)
    }

    @Test
    fun aBlinkPickerKeepsItsRangeAndValueWhenTheScreenIsRecreated() {
        val tab = open()
        tab.main.layoutBlink.root.performClick()
        idle()
        // Looks the wheel up afresh on each call, because recreating the activity builds new
        // fragments and a new dialog window.
        fun wheel(fragment: SettingsFragment) = (fragment.childFragmentManager.fragments.filterIsInstance<NumberPicker>().single().dialog!!.window!!.decorView as android.view.ViewGroup)
            .descendants().filterIsInstance<android.widget.NumberPicker>().single()
        val before = wheel(tab.fragment)
        before.scrollTo(20)
        // recreate replaces the activity instance, so the restored SettingsFragment is taken from
        // host.get() afterwards.
        host!!.recreate()
        idle()
        val after = wheel(host!!.get().supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single())
        assertEquals(before.minValue to before.maxValue, after.minValue to after.maxValue)
        assertEquals(20, after.value)
    }

    @Test
    fun theBrightnessReachesTheCubeWhenTheTouchEnds() {
        val tab = open()
        // The brightness is sent only once the view model has the cube's firmware as device.
        waitFor("the cube's firmware") { tab.viewModel.device != null }
        val bar = tab.main.settingsListBrightness
        val listener = shadowOf(bar).onSeekBarChangeListener
        listener.onStartTrackingTouch(bar)
        bar.progress = 35
        idle()
        // While the touch lasts, the cube keeps its old 50; only onStopTrackingTouch sends the
        // bar's value.
        assertEquals(50, cube.brightness)
        listener.onStopTrackingTouch(bar)
        waitFor("the cube's brightness") { cube.brightness == 35 }

        // the cube's firmware (1.0) has no brightness 0: the view model's minimum is 1
        listener.onStartTrackingTouch(bar)
        bar.progress = 0
        listener.onStopTrackingTouch(bar)
        waitFor("the cube's brightness") { cube.brightness == 1 }
        assertEquals(1, tab.viewModel.brightness.value)
    }

    @Test
    fun theMenuRenamesTheCube() {
        val tab = open()
        tab.main.btnMenu.performClick()
        // The menu is inflated again from the same resource so that its items can go straight to
        // SettingsMenuItemListener, without a shown popup.
        val menu = PopupMenu(tab.activity, tab.main.btnMenu).apply { inflate(R.menu.menu_settings) }.menu
        fun rename(): EditText {
            SettingsMenuItemListener(tab.fragment).onMenuItemClick(menu.findItem(R.id.option_rename))
            idle()
            val dialog = tab.fragment.childFragmentManager.fragments.filterIsInstance<RenameDeviceDialog>().single().dialog as android.app.AlertDialog
            return dialog.findViewById<EditText>(R.id.input_name)!!
        }
        // android.R.id.button1 is an AlertDialog's positive button.
        fun save(input: EditText) = input.rootView.findViewById<View>(android.R.id.button1)!!.performClick()

        // an empty name leaves the cube as it was
        val empty = rename()
        // The dialog opens with the current name filled in.
        assertEquals("Cube 01", empty.text.toString())
        empty.setText("")
        save(empty)
        idle()
        assertEquals("Cube 01", cube.name)

        val input = rename()
        input.setText("Desk cube")
        save(input)
        waitFor("the new name") { tab.text(tab.main.labelText) == "Desk cube" }
        assertEquals("Desk cube", cube.name)
        // The new name is stored with the saved device as well.
        assertEquals("Desk cube", storage.getDevice().name)
    }

    @Test
    fun disconnectAsksFirstThenForgetsTheCubeAndOpensTheConnectScreen() {
        val tab = open()
        val menu = PopupMenu(tab.activity, tab.main.btnMenu).apply { inflate(R.menu.menu_settings) }.menu
        val listener = SettingsMenuItemListener(tab.fragment)
        listener.onMenuItemClick(menu.findItem(R.id.option_disconnect))
        // The negative button keeps the pairing: the stored local id is still the cube's address.
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(cube.address, storage.getLocalId())

        listener.onMenuItemClick(menu.findItem(R.id.option_disconnect))
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The positive button forgets the cube; MainActivity finishes, and the
        // ConnectDeviceActivity intent it started is kept for later.
        waitFor("the connect screen") { tab.activity.isFinishing }
        val connect = started().single { it.component?.className == ConnectDeviceActivity::class.java.name }
        assertEquals("", storage.getLocalId())
        assertFalse(koin.get<NrfBleManager>().isConnected)

        // the let-go cube is listed again, beside another; the other pairs (the phone no longer
        // holds the first one's password) and the main screen's settings tab shows it
        val other = StandInCube(app, "C0:FF:EE:00:00:02", "Cube 02").install()
        // ConnectDeviceActivity is built from the very intent MainActivity started, then both
        // cubes advertise so they appear in its list.
        val screen = Robolectric.buildActivity(ConnectDeviceActivity::class.java, connect).setup().get()
        idle()
        cube.advertise(); other.advertise()
        idle()
        val list = ConnectDeviceActivity.getBinding(screen).recyclerView
        assertEquals(2, list.adapter!!.itemCount)
        // Position 1 is picked; the stored address asserted below shows it is the second cube.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ConnectDeviceActivity.getBinding(screen).button.performClick()
        var main: Intent? = null
        // started() drains the queue on each round, so an intent found earlier is kept through ?:
        // main rather than lost on a later empty round.
        waitFor("the main screen") { main = started().lastOrNull { it.component?.className == MainActivity::class.java.name } ?: main; main != null }
        assertEquals(other.address, storage.getLocalId())
        // The first MainActivity is taken down before a new one is built from the started intent,
        // so host again holds the only live one.
        host!!.pause().stop().destroy()
        host = Robolectric.buildActivity(MainActivity::class.java, main).setup()
        val again = host!!.get()
        MainActivity.bindingOf(again).navigation.setCurrentItem(3)
        waitFor("the other cube on the settings tab") {
            // singleOrNull, because the tab may not be attached yet on an early round.
            again.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().singleOrNull()
                ?.let { Tab(again, it).text(it.binding!!.layoutMain.labelText) == "Cube 02" } == true
        }
    }

    @Test
    fun resetAsksFirstThenResetsTheCube() {
        // Two turns give the cube a history for the reset to clear.
        cube.turn(2)
        cube.turn(3)
        val tab = open()
        val menu = PopupMenu(tab.activity, tab.main.btnMenu).apply { inflate(R.menu.menu_settings) }.menu
        SettingsMenuItemListener(tab.fragment).onMenuItemClick(menu.findItem(R.id.option_reset))
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Done once the cube's history is empty and the view model's reset result reports SUCCESS.
        waitFor("the reset cube") { cube.history.isEmpty() && tab.viewModel.resetDeviceData?.value?.status == Resource.ResourceStatus.SUCCESS }
        assertEquals("000000", cube.password)
    }

    @Test
    fun theFirmwareRowOpensTheUpdateScreen() {
        val tab = open()
        waitFor("the firmware offer") { tab.main.rootLayout.visibility == View.VISIBLE }
        // Drains the starts made while opening, so the assertion below reads only the row's.
        started()
        tab.main.settingsListFirmwareVersion.performClick()
        assertEquals(UpdateActivity::class.java.name, shadowOf(tab.activity).nextStartedActivityForResult.intent.component?.className)
        idle()
        // After the click, the offer row is hidden.
        assertEquals(View.GONE, tab.main.rootLayout.visibility)
    }

    @Test
    fun logoutAsksFirstThenEndsTheSessionAndOpensTheSignIn() {
        val tab = open()
        // Clicking summarySettingsMenu opens the logout confirmation answered below.
        tab.binding.summarySettingsMenu.performClick()
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the sign-in screen") { tab.activity.isFinishing }

        assertTrue(started().any { it.component?.className == AuthActivity::class.java.name })
        assertFalse(storage.isLoggedIn())
    }

    @Test
    fun theCopyRowPutsTheCalendarLinkOnTheClipboard() {
        val tab = open()
        val copy = tab.binding.settingsIntegrationLayout.summarySettingsIntegrationCopy
        // The link is built from the loaded profile, so the profile is awaited before the click.
        waitFor("the profile") { tab.fragment.deviceViewModel.userProfile.value != null }
        copy.performClick()

        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The link ends in /api/calendar/, then digits, then .ics.
        assertTrue(clipboard.primaryClip!!.getItemAt(0).uri.toString().matches(Regex(".*/api/calendar/\\d+\\.ics")))
        assertEquals("Copied", copy.text.toString())
        // Pausing and resuming the activity puts the row's label back.
        host!!.pause().resume()
        assertEquals("Copy calendar link", copy.text.toString())
    }

    @Test
    fun supportOpensAMailAndTutorialOpensTheTutorial() {
        val tab = open()
        // Drains the starts made while opening.
        started()
        tab.binding.settingsSupportLayout.summarySettingsSupportTutorial.performClick()
        val tutorial = shadowOf(app).nextStartedActivity
        assertEquals(TutorialActivity::class.java.name, tutorial.component?.className)
        // With a default of true, an absent extra fails.
        assertFalse(tutorial.getBooleanExtra("key.from.login", true))

        val support = tab.binding.settingsSupportLayout.settingsSupportContactSupport
        support.performClick()
        val mail = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals(app.getString(R.string.feedback_support_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())

        // no mail app: the app's message
        shadowOf(app).checkActivities(true)
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no activity resolves. This click therefore finds no mail app, and the app's message
        // appears in the window.
        support.performClick()
        idle()
        val texts = (tab.activity.window.decorView as android.view.ViewGroup).descendants().filterIsInstance<android.widget.TextView>().map { it.text.toString() }
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.msg_no_default_mail_app)))
    }

    @Test
    fun leavingTheTabSavesTheSettingsOnTheServer() {
        val tab = open()
        waitFor("the server's settings") { tab.main.layoutPause.rowValue == "Off" }
        // The values change only in the view model; switching tabs below is what sends them.
        tab.viewModel.blinkInterval.value = 20
        // a value the view model does not know is sent as its fallback
        tab.viewModel.autoPauseDelay.value = null
        // Item 0 leaves the settings tab.
        MainActivity.bindingOf(tab.activity).navigation.setCurrentItem(0)
        waitFor("the saved settings") { server.settingsOf("ann@example.com")?.get("blinkIntervalValue")?.asInt == 20 }

        val saved = server.settingsOf("ann@example.com")!!
        assertEquals("Cube 01", saved.get("lorsalinName").asString)
        // The null auto-pause arrives as 30 with auto-pause on, and the cube's name is saved with
        // the settings.
        assertEquals(30, saved.get("autoPauseDelay").asInt)
        assertTrue(saved.get("autoPause").asBoolean)
    }
}

/*
 * Drives the sign-in screens end to end under Robolectric against an ApiServer. setUp points
 * Koin's api_base_url at that server, so the AuthService and LorsaLinStorage that tests resolve
 * talk to it. tearDown stops Koin and the server. Each test either runs BleService's start-up
 * routing or launches AuthActivity and works its step fragments through their bindings. It then
 * advances the main looper's clock until the next step fragment shows or an activity start is
 * recorded. Results are checked through LorsaLinStorage.isLoggedIn and ApiServer's query helpers.
 */
package io.lorsalin.timeflipapp_v2.presentation.auth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.text.method.PasswordTransformationMethod
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.auth2.AuthService
import app.prefs.GsonHolder
import app.ble.lorsalin.StandInCube
import app.prefs.LorsaLinStorage
import app.server.ApiServer
import app.testing.waitUntil
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.gsonpref.gson
import com.facebook.FacebookActivity
import com.facebook.login.FacebookLoginResults
import io.lorsalin.timeflipapp_v2.BleService
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.presentation.connection.ConnectDeviceActivity
import io.lorsalin.timeflipapp_v2.presentation.main.MainActivity
import io.lorsalin.timeflipapp_v2.presentation.tasks.all
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The sign-in screens as a new user meets them: App from the manifest, the stand-in server behind. */
@RunWith(RobolectricTestRunner::class)
class SignInScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test method, so every test gets its own started server;
     * setUp hands its baseUrl to Koin.
     */
    private val server = ApiServer(0).start()
    private lateinit var koin: Koin
    /**
     * Resolved from koin on every read, so it must not be touched before setUp has assigned koin.
     */
    private val storage get() = koin.get<LorsaLinStorage>()

    @Before
    fun setUp() {
        // Kotpref needs the application context and its Gson before any storage preference is read
        // or written, so this runs first.
        Kotpref.init(app)
        Kotpref.gson = GsonHolder.getGson()
        koin = KoinContextHandler.get()
        // Set before any test resolves AuthService or storage, so objects Koin builds from this
        // property use this test's server.
        koin.setProperty("api_base_url", server.baseUrl())
    }

    @After
    fun tearDown() {
        // Koin is already running when setUp fetches it; stopping it here lets the next test's
        // application start a fresh context.
        stopKoin()
        server.stop()
    }

    /** Runs the main looper (its clock too: the e-mail check polls every five seconds) until the condition holds. */
    private fun waitFor(what: String, condition: () -> Boolean) {
        // Each round moves the looper clock by 500 ms, so a five-second poll needs about ten
        // rounds before it fires.
        val idle = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }
        idle()
        // The 20 ms sleep gives the server and other worker threads time to answer between rounds.
        waitUntil(what, { Thread.sleep(20); idle() }, condition = condition)
    }

    private fun waitForStart(activity: Class<out Activity>) {
        var started: Intent? = null
        // nextStartedActivity pops one intent per call and returns null once the queue is empty.
        // Keeping the last non-null one stops a later empty read from erasing a match already
        // seen.
        waitFor(activity.simpleName) { started = shadowOf(app).nextStartedActivity ?: started; started?.component?.className == activity.name }
    }

    /**
     * Returns whichever fragment sits in the container, which is the current step. The callers'
     * casts throw if a different step is showing.
     */
    private fun step(activity: AuthActivity): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.container)

    private fun launch(intent: Intent? = null): AuthActivity {
        val activity = Robolectric.buildActivity(AuthActivity::class.java, intent).setup().get()
        // setup() runs create, start and resume; idling then runs work those posted, such as
        // adding the first step fragment.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun signIn(activity: AuthActivity, email: String, password: String) {
        // The cast throws if the current step is not SignInFragment, so a test fails here when
        // sign-in is not the showing step.
        val binding = SignInFragment.getBinding(step(activity) as SignInFragment)
        binding.emailInput.setText(email)
        binding.passwordInput.setText(password)
        binding.signInButton.performClick()
    }

    /** Routing as BleService runs it when App starts it with the process. */
    private fun bleServiceRoute(): String? {
        // Takes the service intent the application queued at start, creates the service and runs
        // onStartCommand once. The activity it launched is then read off the queue; the result is
        // null if it launched none.
        Robolectric.buildService(BleService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        return shadowOf(app).nextStartedActivity?.component?.className
    }

    @Test
    fun aFreshInstallIsSentToSignIn() {
        // With nothing stored, the route is the sign-in activity.
        assertEquals(AuthActivity::class.java.name, bleServiceRoute())
    }

    @Test
    fun aPairedUserStaysSignedInOnceTheCubesSidesHaveTasks() {
        // Synced, a stored cube address and pomodoro set to false are all arranged before routing,
        // so the service finds a user who has already paired.
        storage.setSynced(true)
        // install() registers the cube and yields the address that storage keeps.
        storage.setDeviceAddress(StandInCube(app).install().address)
        storage.setPomodoro(false) // as TaskInteractorImpl records tasks on the sides
        assertEquals(MainActivity::class.java.name, bleServiceRoute())
        assertTrue(storage.isLoggedIn)
    }

    @Test
    fun signingInWithEmptyFieldsShowsTheFieldErrors() {
        val activity = launch()
        val binding = SignInFragment.getBinding(step(activity) as SignInFragment)
        // Both fields are left empty, so each layout should carry its own empty-field error.
        binding.signInButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.error_email_empty_field), binding.emailLayout.error)
        assertEquals(app.getString(R.string.error_password_empty_field), binding.passwordLayout.error)
        // The password field still masks its text after a failed attempt.
        assertTrue(binding.passwordInput.transformationMethod is PasswordTransformationMethod)
    }

    @Test
    fun facebookSignInSavesTheSessionAndGoesOnToPairing() {
        // Creates the Facebook SDK's init provider so the SDK is initialised before the login
        // button is used.
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider::class.java) // as the manifest names it
        val activity = launch()
        // The button bound as guestButton is the one checked to carry the Facebook label.
        val button = SignInFragment.getBinding(step(activity) as SignInFragment).guestButton
        assertEquals(app.getString(R.string.auth_facebook), button.text)
        button.performClick()
        val login = shadowOf(activity).nextStartedActivityForResult
        assertEquals(FacebookActivity::class.java.name, login.intent.component?.className)

        // Feeds back a successful login result for the id "fb-ann" through the shadow, as if
        // FacebookActivity had returned.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, FacebookLoginResults.signedIn(login.intent, "fb-ann"))
        waitForStart(ConnectDeviceActivity::class.java)
        assertTrue(storage.isLoggedIn)
        // The server is queried by the stored deviceName and must hold the e-mail derived from
        // that Facebook id.
        assertEquals("fb-ann@social.invalid", server.emailOf(storage.deviceName))
    }

    @Test
    fun aCancelledFacebookSignInShowsTheAppsError() {
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider::class.java)
        val activity = launch()
        SignInFragment.getBinding(step(activity) as SignInFragment).guestButton.performClick()
        val login = shadowOf(activity).nextStartedActivityForResult
        // A cancel carries no result data, so the app must report the failure without it.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null)
        val error = app.getString(R.string.auth_social_sign_in_failed)
        // Searches every TextView in the window, since the error text need not sit inside the step
        // fragment's own views.
        waitFor("the error") { (activity.window.decorView as ViewGroup).all<TextView>().any { it.text.toString() == error } }
        assertFalse(storage.isLoggedIn)
    }

    @Test
    fun aConfirmedEmailSavesTheSession() {
        // The account is created directly through AuthService and left unconfirmed.
        koin.get<AuthService>().signUpWithEmail("Ann Lee", "ann@example.com", "Secret#1x")
        val activity = launch()
        signIn(activity, "ann@example.com", "Secret#1x")
        // Signing in before confirmation moves to the check-e-mail step without saving a session.
        waitFor("the check e-mail step") { step(activity) is CheckEmailFragment }
        assertFalse(storage.isLoggedIn)

        // After the server-side confirmation, the check-e-mail step's polling must notice it and
        // move on to pairing.
        server.confirmEmail("ann@example.com")
        waitForStart(ConnectDeviceActivity::class.java)
        assertTrue(storage.isLoggedIn)
        // the next start goes past sign-in
        Robolectric.buildActivity(AuthActivity::class.java).create()
        assertEquals(ConnectDeviceActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    private fun resetLink(): Intent {
        // Builds a confirmed account with a pending password reset and turns the server's reset
        // link into a VIEW intent.
        koin.get<AuthService>().signUpWithEmail("Ann Lee", "ann@example.com", "Secret#1x")
        server.confirmEmail("ann@example.com")
        koin.get<AuthService>().requestPasswordReset("ann@example.com")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(server.resetLinkOf("ann@example.com")))
        // The manifest must route that link to AuthActivity, or launching with it would test
        // nothing.
        assertEquals(AuthActivity::class.java.name, app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        return link
    }

    private fun enterNewPassword(activity: AuthActivity, password: String, confirmation: String) {
        // The !! makes a missing field fail the test here rather than later.
        activity.findViewById<EditText>(R.id.newPassword)!!.setText(password)
        activity.findViewById<EditText>(R.id.confirmPassword)!!.setText(confirmation)
        activity.findViewById<Button>(R.id.continueButton)!!.performClick()
    }

    @Test
    fun theResetLinksNewPasswordSignsIn() {
        val activity = launch(resetLink())
        waitFor("the create-new-password step") { step(activity) is CreateNewPasswordFragment }
        enterNewPassword(activity, "Newer#2pass", "Newer#2pass")
        waitFor("sign-in") { step(activity) is SignInFragment }

        signIn(activity, "ann@example.com", "Newer#2pass")
        waitForStart(ConnectDeviceActivity::class.java)
        assertTrue(storage.isLoggedIn)
    }

    @Test
    fun mismatchingNewPasswordsShowTheirErrorAndSendNothing() {
        val activity = launch(resetLink())
        waitFor("the create-new-password step") { step(activity) is CreateNewPasswordFragment }
        enterNewPassword(activity, "Newer#2pass", "Newer#3pass")
        // Gives any background request time to reach the server before checking that the link's
        // token was left unused.
        Thread.sleep(300) // time for a request, were one sent
        shadowOf(Looper.getMainLooper()).idle()
        // Only the confirmation field carries the mismatch error, and the step does not change.
        assertEquals(app.getString(R.string.error_passwords_are_note_same), activity.findViewById<EditText>(R.id.confirmPassword)!!.error?.toString())
        assertTrue(step(activity) is CreateNewPasswordFragment)
        assertNotNull("the link's token is unused", server.resetLinkOf("ann@example.com"))
    }
}

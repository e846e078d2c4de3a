/*
 * Runs AuthViewModel's email sign-in against an ApiServer that each test instance starts, with the
 * app's Koin graph pointed at that server. setUp reuses a running Koin context, or starts one
 * after setting up Kotpref and its Gson. It then sets the api_base_url property and registers an
 * account through AuthService, so every test begins with that account known to the server but not
 * yet confirmed. Each test either confirms the email or not, signs in the way the form does and
 * reads the resulting LiveData events.
 */
package app.auth

import android.os.Looper
import androidx.lifecycle.LiveData
import app.auth2.AuthService
import app.di.AppModule
import app.prefs.GsonHolder
import app.server.ApiServer
import app.testing.awaitValue
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.gsonpref.gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import java.time.Duration

/** Email sign-in through AuthViewModel as Koin builds it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AuthViewModelTest {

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
        // Set before any test gets AuthViewModel, so objects Koin creates after this point can
        // read this server's address.
        koin.setProperty("api_base_url", server.baseUrl())
        koin.get<AuthService>().signUpWithEmail("Ann Lee", "ann@example.com", "Secret#1x")
    }

    @After
    fun tearDown() {
        // Stopping Koin here means the next setUp finds no context and starts a fresh one. The
        // server belongs to this test instance and stops with it.
        stopKoin()
        server.stop()
    }

    /**
     * The predicate accepts every value, so this waits for the first value the LiveData holds and
     * returns it.
     */
    private fun <T> LiveData<T>.await(): T = awaitValue("a value") { true }

    /** What SignInFragment does on submit. */
    private fun AuthViewModel.signIn(email: String, password: String) {
        emailInput.set(email)
        passwordInput.set(password)
        // The credentials are read back from the observable fields, where the bound form puts
        // them, and the interactor's sign-in result goes to setLoginResource.
        setLoginResource(authInteractor.observeSignIn(emailInput.get()!!, passwordInput.get()!!))
    }

    @Test
    fun theRightPasswordSignsIn() {
        server.confirmEmail("ann@example.com")
        val viewModel = koin.get<AuthViewModel>()
        viewModel.signIn("ann@example.com", "Secret#1x")
        assertEquals(true, viewModel.loggedInEvent.await())
        // A successful sign-in must also clear the loading flag.
        assertEquals(false, viewModel.isLoading.get())
    }

    @Test
    fun aWrongPasswordShowsTheServersMessage() {
        server.confirmEmail("ann@example.com")
        val viewModel = koin.get<AuthViewModel>()
        viewModel.signIn("ann@example.com", "Wrong#1xx")
        assertEquals("Wrong email or password", viewModel.errorMessage.await())
        // A rejected password leaves loggedInEvent without any value, not false.
        assertNull(viewModel.loggedInEvent.value)
    }

    @Test
    fun anUnconfirmedEmailWaitsUntilTheEmailIsConfirmed() {
        val viewModel = koin.get<AuthViewModel>()
        viewModel.signIn("ann@example.com", "Secret#1x")
        assertEquals(AuthMode.CHECK_EMAIL, viewModel.authStateEvent.await())
        assertNull(viewModel.loggedInEvent.value)

        // Confirming changes only the server, so loggedInEvent stays empty until the main looper
        // runs the delayed work.
        server.confirmEmail("ann@example.com")
        // the profile is asked for again five seconds later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(true, viewModel.loggedInEvent.await())
    }
}

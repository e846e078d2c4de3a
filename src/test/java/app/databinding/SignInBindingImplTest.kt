/*
 * Checks the sign-in layout bound to AuthViewModel from the app's Koin modules. Text set in the
 * email and password fields is written into the view model's fields. Setting isLoading disables
 * both the sign-in button and the Google button. Koin is started here when no context is running,
 * and stopped after the test.
 */
package app.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.auth.AuthViewModel
import app.di.AppModule
import app.prefs.GsonHolder
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.gsonpref.gson
import io.lorsalin.timeflipapp_v2.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidFileProperties
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The sign-in form bound to AuthViewModel as Koin builds it. */
@RunWith(RobolectricTestRunner::class)
class SignInBindingImplTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun typedCredentialsReachTheViewModelAndLoadingDisablesTheButtons() {
        val app = RuntimeEnvironment.getApplication()
        // Reuses a running Koin context, or sets up Kotpref and its Gson and then starts the app's
        // modules with the Android context and the file properties.
        val koin = KoinContextHandler.getOrNull() ?: run {
            Kotpref.init(app)
            Kotpref.gson = GsonHolder.getGson()
            startKoin {
                androidContext(app)
                androidFileProperties()
                modules(AppModule.modules)
            }.koin
        }
        val viewModel = koin.get<AuthViewModel>()
        val binding: SignInBinding = DataBindingUtil.inflate(
            LayoutInflater.from(ContextThemeWrapper(app, R.style.AppTheme)), R.layout.fragment_signin, null, false)
        binding.setViewModel(viewModel)
        binding.executePendingBindings()

        // The two-way binding copies the typed text into the view model straight away, with no
        // executePendingBindings call.
        binding.emailInput.setText("ann@example.com")
        binding.passwordInput.setText("Secret#1x")
        assertEquals("ann@example.com", viewModel.emailInput.get())
        assertEquals("Secret#1x", viewModel.passwordInput.get())
        // Before isLoading is set, the sign-in button starts out enabled.
        assertTrue(binding.signInButton.isEnabled)

        viewModel.isLoading.set(true)
        // The loading change reaches the buttons only after the pending bindings run.
        binding.executePendingBindings()
        assertFalse(binding.signInButton.isEnabled)
        assertFalse(binding.googleButton.isEnabled)
    }
}

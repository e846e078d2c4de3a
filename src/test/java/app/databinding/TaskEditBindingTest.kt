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

/** The forgot-password form (its base holds the button, the edit text and the toolbar under their screen names). */
@RunWith(RobolectricTestRunner::class)
class TaskEditBindingTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theEmailFieldIsTwoWayAndTheSendButtonFollowsLoading() {
        val app = RuntimeEnvironment.getApplication()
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
        val binding: EditorScreenBaseBinding = DataBindingUtil.inflate(
            LayoutInflater.from(ContextThemeWrapper(app, R.style.AppTheme)), R.layout.fragment_forgot_password, null, false)
        binding.setViewModel(viewModel)
        viewModel.emailInput.set("ann@example.com")
        binding.executePendingBindings()
        assertEquals("ann@example.com", binding.nameInput.text.toString())

        binding.nameInput.setText("bob@example.com")
        assertEquals("bob@example.com", viewModel.emailInput.get())

        viewModel.isLoading.set(true)
        binding.executePendingBindings()
        assertFalse(binding.saveButton.isEnabled)
        assertTrue(binding.toolbar.isEnabled)
    }
}

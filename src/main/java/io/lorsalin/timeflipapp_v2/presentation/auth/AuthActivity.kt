/*
 * Hosts the authentication steps. On creation, a user who is already logged in is sent to
 * MainActivity if a local id is stored, or to ConnectDeviceActivity if not, and this activity
 * finishes. Otherwise it binds its layout to AuthViewModel. The view model's authStateEvent
 * decides which fragment fills R.id.container, so fragments change steps by calling
 * setAuthStateNavigation instead of running their own transactions. Error and success texts from
 * the view model are shown through AppUtils.showMessage. The first SIGN_IN step is requested only
 * on a fresh start, so a recreated activity keeps the fragment stack it restored.
 */
package io.lorsalin.timeflipapp_v2.presentation.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.databinding.ProgressViewBinding
import app.base.activity.BaseActivity
import app.auth.AuthMode
import app.auth.AuthViewModel
import app.ble2.AppUtils
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.presentation.connection.ConnectDeviceActivity
import io.lorsalin.timeflipapp_v2.presentation.main.MainActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.Serializable

class AuthActivity : BaseActivity() {

    companion object {
        const val DEFAULT_INDEX = 0

        fun createIntent(context: Context) = Intent(context, AuthActivity::class.java)
    }

    lateinit var binding: ProgressViewBinding
    val viewModel: AuthViewModel by viewModel()

    private val toastObserver = Observer<String?> {
        it?.let {
            AppUtils.showMessage(this, it)
        }
    }

    private val snackbarObserver = Observer<String?> {
        it?.let {
            AppUtils.showMessage(this, it)
        }
    }

    /**
     * Hides the keyboard of whichever view has focus, then maps the step to a fragment. SIGN_IN
     * replaces the container without a back-stack entry, so it is the root that Back returns to,
     * and every other listed step is stacked above it. A null or unlisted mode changes nothing.
     */
    private val stepObserver = Observer<AuthMode?> {
        currentFocus?.let { view ->
            view.windowToken?.let {
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(it, 0)
            }
        }
        when (it) {
            AuthMode.SIGN_IN -> showFragment(SignInFragment(), false)
            AuthMode.SIGN_UP -> showFragment(SignUpFragment(), true)
            AuthMode.CHECK_EMAIL -> showFragment(CheckEmailFragment(), true)
            AuthMode.FORGOT_PASSWORD -> showFragment(ForgotPasswordFragment(), true)
            AuthMode.CREATE_NEW_PASSWORD -> showFragment(CreateNewPasswordFragment(), true)
            else -> {
            }
        }
    }

    /**
     * Both branches replace the container's content. The flag only decides whether the transaction
     * is recorded so that Back can reverse it.
     */
    fun showFragment(fragment: Fragment, addToBackStack: Boolean) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        if (addToBackStack) {
            fragmentTransaction.replace(R.id.container, fragment)
            fragmentTransaction.addToBackStack(null)
        } else {
            fragmentTransaction.replace(R.id.container, fragment)
        }
        fragmentTransaction.commit()
    }

    override fun shouldCheckFirmware(): Boolean {
        return false
    }

    /**
     * After the default Back handling, if the last fragment in the manager's list is a
     * SignUpFragment or a ForgotPasswordFragment, one more back-stack entry is popped. The view
     * model's inputs are cleared on every Back press.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val fragmentSize: Int = supportFragmentManager.fragments.size
        if (fragmentSize > 0) {
            val fragmentList: MutableList<Fragment> = supportFragmentManager.fragments
            val currentFragment: Fragment = fragmentList[fragmentSize - 1]
            if (currentFragment is SignUpFragment
                || currentFragment is ForgotPasswordFragment
            ) {
                supportFragmentManager.popBackStack()
            }
        }
        viewModel.clearFields()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme_Dark)
        super.onCreate(savedInstanceState)
        // An existing session skips the auth screens entirely. finish() and the early return stop
        // the layout and observers from being set up for an activity that is about to go away.
        if (deviceStorage.isLoggedIn()) {
            if (deviceStorage.localId.isNotEmpty()) {
                startActivity(
                        Intent(this, MainActivity::class.java)
                                .also { it.putExtra("show.update.screen", null as Serializable?) }
                )
            } else {
                startActivity(Intent(this, ConnectDeviceActivity::class.java))
            }
            finish()
            return
        }
        // The observers are tied to this activity's lifecycle, so they only receive values while
        // it is started. Binding the view model lets the layout read its fields directly.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_auth)
        binding.setModel(viewModel)
        viewModel.errorMessage.observe(this, toastObserver)
        viewModel.authStateEvent.observe(this, stepObserver)
        viewModel.successMessage.observe(this, snackbarObserver)
        // This runs only on first creation, because after recreation the FragmentManager restores
        // the earlier fragments itself and another SIGN_IN would replace them.
        if (savedInstanceState == null) {
            viewModel.setAuthStateNavigation(AuthMode.SIGN_IN)
        }
        // The reset e-mail's link (timeflip://reset-password?token=...) opens the step that sets
        // the new password with the link's token, over sign-in once sign-in has been shown.
        val resetToken = intent?.data?.getQueryParameter("token")
        // The token is stored on the shared view model before the step is requested. The step
        // change is posted to the root view's queue rather than set inline, and it is skipped on a
        // restore so the step is not pushed a second time.
        if (savedInstanceState == null && resetToken != null) {
            viewModel.resetToken = resetToken
            binding.root.post { viewModel.setAuthStateNavigation(AuthMode.CREATE_NEW_PASSWORD) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.errorMessage.removeObserver(toastObserver)
        viewModel.authStateEvent.removeObserver(stepObserver)
    }
}

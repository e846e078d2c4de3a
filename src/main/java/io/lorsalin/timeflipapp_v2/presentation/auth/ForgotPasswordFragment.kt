/*
 * Shows a password-reset screen that shares the auth view model with its activity, checks the
 * entered email and asks the auth interactor for a reset, then shows a confirmation dialog once
 * the view model reports the email as sent. onCreateView inflates the layout and binds the view
 * model. onViewCreated wires the toolbar back button, the save button and the keyboard action, and
 * starts observing resendEmailLoading. The click and editor listeners receive the fragment itself.
 */
package io.lorsalin.timeflipapp_v2.presentation.auth

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.databinding.EditorScreenBaseBinding
import app.base.activity.BaseActivity
import app.auth.AuthViewModel
import app.auth.ForgotPasswordBackAction
import app.auth.ForgotPasswordClickListener
import app.auth.ForgotPasswordEditorListener
import app.ble2.AppUtils
import io.lorsalin.timeflipapp_v2.R
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class ForgotPasswordFragment : Fragment() {

    private lateinit var binding: EditorScreenBaseBinding
    /**
     * Koin's shared lookup scopes the view model to the activity, so input and results outlive
     * this fragment. The unsynchronized lazy is read only from lifecycle callbacks and listeners.
     */
    val viewModel: AuthViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel(AuthViewModel::class, null, null)
    }

    /**
     * The `== true` check treats null like false. The dialog appears only when the host is a
     * BaseActivity.
     */
    private val emailSentObserver = Observer<Boolean> { isSent ->
        if (isSent == true) {
            val activity = activity as? BaseActivity ?: return@Observer
            AppUtils.buildAlertDialog(
                activity,
                R.string.app_name,
                R.string.auth_check_email,
                R.string.ok,
                ForgotPasswordBackAction(this)
            ).show()
        }
    }

    private val backClickListener = View.OnClickListener {
        // Hide the soft keyboard before leaving the screen
        val currentActivity = activity
        val windowToken = currentActivity?.currentFocus?.windowToken
        if (windowToken != null) {
            val inputMethodManager = currentActivity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
        }
        // The keyboard is hidden before the back navigation runs.
        activity?.onBackPressed()
    }

    companion object {

        @JvmStatic
        fun ForgotPasswordFragment.sendResetEmail() {
            // The old error is cleared first, so validateEmail decides afresh whether to set one.
            viewModel.emailError.set(null)
            val emailError = viewModel.validateEmail(
                viewModel.getApplication<Application>(),
                viewModel.emailInput.get(),
                viewModel.emailError,
                R.string.error_email_empty_field
            )

            // The reset request goes out only when validateEmail returns true.
            if (emailError) {
                // Hide the soft keyboard before sending the request
                val currentActivity = activity
                val windowToken = currentActivity?.currentFocus?.windowToken
                if (windowToken != null) {
                    val inputMethodManager = currentActivity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
                }
                // Each send replaces the view model's previous reset LiveData. A null input is
                // sent as an empty string.
                viewModel.sendEmailForForgotPasswordResourceLiveData =
                    viewModel.authInteractor.observePasswordReset(
                        viewModel.emailInput.get() ?: ""
                    )
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_forgot_password,
            container, false
        )
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // This removes the observer registered in onViewCreated.
        viewModel.resendEmailLoading.removeObserver(emailSentObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppUtils.setupToolbar(
            this,
            binding.toolbar,
            null,
            true,
            backClickListener
        )
        // Fields are cleared only on a fresh open. After recreation the shared view model keeps
        // the typed email.
        if (savedInstanceState == null) {
            viewModel.clearFields()
        }

        binding.saveButton.setOnClickListener(ForgotPasswordClickListener(this))
        binding.nameInput.setOnEditorActionListener(ForgotPasswordEditorListener(this))
        viewModel.resendEmailLoading.observe(this, emailSentObserver)
    }
}

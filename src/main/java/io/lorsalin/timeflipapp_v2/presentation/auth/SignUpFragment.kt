/*
 * Runs the sign-up screen on an authentication view model shared with the host activity.
 * onCreateView inflates the data-bound layout and gives it the view model. onViewCreated then
 * wires the toolbar, the submit button and the email field's editor action to listeners that call
 * submitSignUp. That method clears old errors and validates name, email and password, and only
 * when all pass does it store the email and start the sign-up call. A later non-null value on
 * signUpLoading switches the shared navigation state to the check-email step.
 */
package io.lorsalin.timeflipapp_v2.presentation.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ble2.AppUtils
import app.databinding.SignUpBinding
import app.auth.AuthMode
import app.auth.AuthViewModel
import app.auth.SignUpClickListener
import app.auth.SignUpEditorListener
import app.ui.util.PasswordValidator
import io.lorsalin.timeflipapp_v2.R
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class SignUpFragment : Fragment() {

    private lateinit var binding: SignUpBinding
    /**
     * Resolved on first use in onCreateView; NONE skips locking because fragment callbacks run on
     * the main thread.
     */
    private val viewModel: AuthViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel(AuthViewModel::class, null, null) as AuthViewModel
    }

    private val checkEmailObserver = Observer<Boolean> {
        // Any non-null value, true or false, moves navigation to the check-email step.
        if (it != null) viewModel.setAuthStateNavigation(AuthMode.CHECK_EMAIL)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observer is bound to the fragment's lifecycle, not the view's, so it is removed here
        // to keep it from staying attached when the view is rebuilt.
        viewModel.signUpLoading.removeObserver(checkEmailObserver)
    }

    override fun onResume() {
        super.onResume()
    }

    private fun setupViews(savedInstanceState: Bundle?) {
        viewModel.signUpLoading.observe(this, checkEmailObserver)
        AppUtils.setUpToolbar(this, binding.toolbar, null, true)
        // Fields are cleared only on a fresh start, so after a restore the shared view model keeps
        // what was typed.
        if (savedInstanceState == null) viewModel.clearFields()
        binding.submitButton.setOnClickListener(SignUpClickListener(this))
        binding.emailInput.setOnEditorActionListener(SignUpEditorListener(this))
    }

    companion object {

        @JvmStatic
        fun submitSignUp(fragment: SignUpFragment) {
            fragment.viewModel.run {
                lastNameError.set(null)
                emailError.set(null)
                passwordError.set(null)
                // Every field is validated so that all errors are shown at once
                val isValidated = PasswordValidator.instance.validateRequired(
                    getApplication(),
                    fullName.get(),
                    lastNameError,
                    R.string.error_full_name_empty_field
                ) and validateEmail(
                    getApplication(),
                    emailInput.get(),
                    emailError,
                    R.string.error_email_empty_field
                ) and validatePassword(
                    getApplication(),
                    password.get(),
                    passwordError,
                    R.string.error_password_empty_field
                )
                if (isValidated) {
                    // Missing values become empty strings, and the email is stored on the view
                    // model before the request starts.
                    signUpEmail = emailInput.get() ?: ""
                    signUpResult = authRepository.observeSignUp(
                        fullName.get() ?: "",
                        signUpEmail,
                        password.get() ?: ""
                    )
                }
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This must run before onViewCreated, since setupViews reads the toolbar and inputs from
        // binding.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_signup, container, false)
        binding.setViewModel(viewModel)
        return binding.root
    }
}

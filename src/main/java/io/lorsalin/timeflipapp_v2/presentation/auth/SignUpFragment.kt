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
import o.a.a.a.v0.m.k1.c
import v.k.f
import v.p.u_2

class SignUpFragment : Fragment() {

    private lateinit var binding: SignUpBinding
    /**
     * LazyThreadSafetyMode.NONE adds no locking, so first access must not race across threads.
     */
    private val viewModel: AuthViewModel by lazy(LazyThreadSafetyMode.NONE) {
        c.M(this, AuthViewModel::class, null, null) as AuthViewModel
    }

    private val checkEmailObserver = u_2<Boolean> {
        // Null values are ignored; any non-null value, true or false, switches navigation to
        // CHECK_EMAIL.
        if (it != null) viewModel.setAuthStateNavigation(AuthMode.CHECK_EMAIL)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(savedInstanceState)
    }

    override fun Z() {
        super.Z()
        viewModel.signUpLoading.k(checkEmailObserver)
    }

    override fun a0() {
        super.a0()
    }

    private fun setupViews(savedInstanceState: Bundle?) {
        viewModel.signUpLoading.f(this, checkEmailObserver)
        AppUtils.setUpToolbar(this, binding.toolbar, null, true)
        // Skipped when restoring saved state, so the fields are kept across recreation.
        if (savedInstanceState == null) viewModel.clearFields()
        binding.submitButton.setOnClickListener(SignUpClickListener(this))
        binding.emailInput.setOnEditorActionListener(SignUpEditorListener(this))
    }

    companion object {

        /**
         * Static so the listener classes can call it with the fragment; as a companion member it
         * can reach the private viewModel.
         */
        @JvmStatic
        fun submitSignUp(fragment: SignUpFragment) {
            fragment.viewModel.run {
                lastNameError.f(null)
                emailError.f(null)
                passwordError.f(null)
                // Every field is validated so that all errors are shown at once
                val isValidated = PasswordValidator.validateNotEmpty(
                    h_3,
                    fullName.g,
                    lastNameError,
                    R.string.error_full_name_empty_field
                ) and validateEmail(
                    h_3,
                    emailInput.g,
                    emailError,
                    R.string.error_email_empty_field
                ) and validatePassword(
                    h_3,
                    password.g,
                    passwordError,
                    R.string.error_password_empty_field
                )
                if (isValidated) {
                    // The same stored email is passed to signUp below; a null input becomes an
                    // empty string.
                    signUpEmail = emailInput.g ?: ""
                    signUpResult = authRepository.signUp(
                        fullName.g ?: "",
                        signUpEmail,
                        password.g ?: ""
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
        // binding is lateinit and setupViews reads it from onViewCreated, so it must be assigned
        // here first or that access throws.
        binding = f.c(inflater, R.layout.fragment_signup, container, false)
        binding.viewModel = viewModel
        return binding.k_2
    }
}

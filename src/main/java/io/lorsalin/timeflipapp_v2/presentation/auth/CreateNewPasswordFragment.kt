/*
 * Shows the step where a new password is typed twice, sharing AuthViewModel with AuthActivity. The
 * continue button and the confirmation field's editor action are handed to listener classes that
 * receive this fragment. validatePasswords checks both entries before asking the view model to
 * send the new password. When the view model reports success through resendSuccess, the fragment
 * posts a restored message, moves the flow back to SIGN_IN and clears the inputs. The toolbar's
 * back action hides the keyboard and then uses the activity's Back handling.
 */
package io.lorsalin.timeflipapp_v2.presentation.auth

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.mobile.core.databinding.CreateNewPasswordBinding
import app.auth.AuthMode
import app.auth.AuthViewModel
import app.auth.CreateNewPasswordClickListener
import app.auth.CreateNewPasswordEditorListener
import app.ble2.AppUtils
import io.lorsalin.timeflipapp_v2.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

 class CreateNewPasswordFragment : Fragment() {

    companion object {
        const val DEFAULT_REQUEST = 0

         /**
          * Static so it can run with only a fragment reference. Both error fields are cleared
          * first, then each entry is checked by validatePassword against the empty-field message.
          * The confirmation entry is held in firstNameInput, with its error in firstNameError. The
          * two are compared only when both pass. For example, "abc123" and "abc123" send the new
          * password, while "abc123" and "abc124" set a blank passwordError and put the mismatch
          * text on the confirmation field.
          */
         @JvmStatic fun validatePasswords(createNewPasswordFragment: CreateNewPasswordFragment) {

             val authViewModel = createNewPasswordFragment.viewModel

             authViewModel.passwordError.set(null)
             authViewModel.firstNameError.set(null)

             val isPasswordValid: Boolean = authViewModel.validatePassword(
                 authViewModel.getApplication<Application>(),
                 authViewModel.passwordInput.get(),
                 authViewModel.passwordError,
                 R.string.error_password_empty_field
             )

             val isFirstNameValid = authViewModel.validatePassword(
                 authViewModel.getApplication<Application>(),
                 authViewModel.firstNameInput.get(),
                 authViewModel.firstNameError,
                 R.string.error_password_empty_field
             )

             if (isPasswordValid and isFirstNameValid) {
                 val context: Context = authViewModel.getApplication<Application>()
                 val firstPassword = authViewModel.passwordInput.get()
                 val secondPassword = authViewModel.firstNameInput.get()
                 // Both entries must be non-empty and identical
                 if (!firstPassword.isNullOrEmpty() && !secondPassword.isNullOrEmpty() && firstPassword == secondPassword) {
                     authViewModel.passwordError.set(null)
                     authViewModel.firstNameError.set(null)
                     authViewModel.sendNewPassword()
                 } else {
                     // A blank but non-null value puts the first field into its error state, while
                     // the mismatch text goes only on the confirmation field's error.
                     authViewModel.passwordError.set(" ")
                     authViewModel.firstNameError.set(context.getString(R.string.error_passwords_are_note_same))
                 }
             }
         }
    }

    private lateinit var binding: CreateNewPasswordBinding
    val viewModel: AuthViewModel by sharedViewModel()

    /**
     * The success text goes through the shared successMessage for the activity to show. The step
     * switch makes AuthActivity replace this fragment with sign-in. Clearing afterwards removes
     * the typed passwords from the view model.
     */
    private val restoredObserver = Observer<Boolean> {
        if (it == true) {
            viewModel.successMessage.value = resources.getString(R.string.auth_password_restored)
            viewModel.setAuthStateNavigation(AuthMode.SIGN_IN)
            viewModel.clearFields()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_create_new_password, container, false)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.resendSuccess.removeObserver(restoredObserver)

    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Hides the focused view's keyboard first, then goes through the activity's onBackPressed so
     * that its extra pop and field clearing run as they would for the system Back button.
     */
    private val backClickListener = View.OnClickListener {
        activity?.run {
            currentFocus?.let {
                it.windowToken?.let {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(it, 0)
                }
            }
        }
        activity?.onBackPressed()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppUtils.setupToolbar(
            this,
            binding.toolbar,
            null,
            true,
            backClickListener
        )
        // Inputs are cleared only on first creation, so a recreated view keeps what the user had
        // typed.
        if (savedInstanceState == null) {
            viewModel.clearFields()
        }
        // The button lookup is null-safe, but binding.confirmPassword must exist in the layout.
        // Both listeners get this fragment, which validatePasswords takes as its argument.
        binding.root.findViewById<Button>(R.id.continueButton)
                ?.setOnClickListener(CreateNewPasswordClickListener(this))
        viewModel.resendSuccess.observe(viewLifecycleOwner, restoredObserver)
        binding.confirmPassword.setOnEditorActionListener(
            CreateNewPasswordEditorListener(
                this
            )
        )
    }

}

/*
 * Hosts the sign-in screen and sends its three login paths to a shared AuthViewModel: email and
 * password, Google and Facebook. Email login is validated here, and then the view model's
 * interactor is called through setLoginResource. The Google and Facebook flows start external
 * activities. Their results come back through onActivityResult, where the Facebook CallbackManager
 * gets first chance and a Google result is matched by request code. Once loggedInEvent emits true,
 * the observer picks the next screen from the stored sync state and finishes the host activity.
 */
package io.lorsalin.timeflipapp_v2.presentation.auth

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.domain.models.AuthType
import io.lorsalin.timeflipapp_v2.presentation.connection.ConnectDeviceActivity
import io.lorsalin.timeflipapp_v2.presentation.tutorial.TutorialActivity
import app.auth.AuthMode
import app.auth.AuthViewModel
import app.auth.SocialsVisibilityListener
import app.ui.util.KeyboardHeightPopup
import app.ui.util.PasswordValidator
import app.databinding.SignInBinding
import app.prefs.LorsaLinStorage
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

/**
 * Implements FacebookCallback so that LoginManager can deliver Facebook results straight to
 * onSuccess, onError and onCancel.
 */
class SignInFragment : Fragment(), FacebookCallback<LoginResult> {

    private lateinit var binding: SignInBinding
    private val sessionLazy = lazy(LazyThreadSafetyMode.NONE) { getKoin().get<LorsaLinStorage>() }

    /**
     * getSharedViewModel scopes the view model to the host activity, so sibling auth screens using
     * it see the same inputs, errors and navigation state.
     */
    private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE) { getSharedViewModel<AuthViewModel>() }

    val viewModel: AuthViewModel get() = viewModelLazy.value

    // Leaves the sign-in screen once the user is logged in
    private val authObserver: Observer<Boolean> = Observer<Boolean> {
        // The value is a nullable Boolean, so false and null are both ignored.
        if (it == true) {
            val activity = activity ?: return@Observer
            // A synced session goes to the tutorial with the from-login flag set. Any other
            // session goes to device connection first.
            if (sessionLazy.value.isSynced()) {
                val intent = Intent(activity, TutorialActivity::class.java)
                intent.putExtra("key.from.login", true)
                startActivityForResult(intent, 0)
            } else {
                ConnectDeviceActivity.start(activity)
            }
            // Finishing the host means Back cannot return to the sign-in screen after login.
            activity.finish()
        }
    }

    /**
     * All three start as null. loginHelper is created in onStart, and the other two only when
     * their login button is clicked.
     */
    private var loginHelper: KeyboardHeightPopup? = null
    private var callbackManager: CallbackManager? = null
    private var googleSignInClient: GoogleSignInClient? = null

    override fun onDetach() {
        super.onDetach()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_signin, container, false
        )
        // Gives the layout's binding expressions access to the view model's fields.
        binding.setViewModel(viewModel)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The same observer instance is reused each time a view is created, so it is removed here
        // when the view goes away.
        viewModel.loggedInEvent.removeObserver(authObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.loggedInEvent.observe(viewLifecycleOwner, authObserver)
        binding.guestButton.setOnClickListener {
            // A new CallbackManager is made on each click. onActivityResult forwards results to
            // whichever one was created last.
            callbackManager = CallbackManager.Factory.create()
            // WEB_ONLY makes Facebook login run through its web dialog.
            LoginManager.getInstance().loginBehavior = LoginBehavior.WEB_ONLY
            LoginManager.getInstance().logInWithReadPermissions(this, listOf("email", "public_profile"))
            LoginManager.getInstance().registerCallback(callbackManager, this)
        }

        binding.googleButton.setOnClickListener {
            // The client asks for an ID token for the server client id. That token is what the
            // Google branch of onActivityResult sends to observeSocialSignIn.
            googleSignInClient =
                    GoogleSignIn.getClient(
                            requireContext(),
                            GoogleSignInOptions
                                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                .requestIdToken(getString(R.string.google_server_client_id))
                                .requestEmail()
                                .build()
                    )

            startActivityForResult(
                    googleSignInClient?.signInIntent, RC_GOOGLE_SIGN_IN)
        }

        binding.signUpButton.setOnClickListener {
            viewModel.setAuthStateNavigation(AuthMode.SIGN_UP)
        }

        binding.forgotButton.setOnClickListener {
            viewModel.setAuthStateNavigation(AuthMode.FORGOT_PASSWORD)
        }

        binding.signInButton.setOnClickListener {
            submitEmailLogin()
        }

        // The keyboard's Done action submits just like the sign-in button. Returning true consumes
        // the action, and other actions are left to the default handling.
        binding.passwordInput.setOnEditorActionListener { _, actionId: Int, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    submitEmailLogin()
                    true
                }
                else -> false
            }
        }
    }

    private fun submitEmailLogin() {
        viewModel.run {

            // Errors from an earlier attempt are cleared before the fields are checked again.
            emailError.set(null)
            passwordError.set(null)

            // The infix and does not short-circuit, so both validators always run. With both
            // fields empty, the email and the password error are both set at once, not just the
            // first.
            if (validateEmail(
                        getApplication<Application>(), emailInput.get(), emailError, R.string.error_email_empty_field
                    ) and
                    PasswordValidator.instance.validateRequired(
                        getApplication<Application>(), passwordInput.get(), passwordError,
                        R.string.error_password_empty_field
                    )
            ) {

                setLoginResource(
                    authInteractor.observeSignIn(
                        emailInput.get() ?: "",
                        passwordInput.get() ?: ""
                    )
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // A new popup is created on each start and destroyed in onStop, which pairs them per
        // visible period.
        loginHelper = KeyboardHeightPopup(requireActivity())
        loginHelper?.setObserver(SocialsVisibilityListener(this))
        loginHelper?.show()

    }

    override fun onStop() {
        super.onStop()
        loginHelper?.destroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The property is copied to a local so it can be smart-cast after the null check.
        var callbackManager = callbackManager
        // onActivityResult returns true when the Facebook manager consumed the result, and then
        // nothing else runs.
        if (callbackManager != null && callbackManager.onActivityResult(requestCode, resultCode, data)) {
            return
        } else if (requestCode == RC_GOOGLE_SIGN_IN) {
            val signInResult = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // Throws ApiException when sign-in fails or is cancelled. That case is logged
                // and the user sees the app's error.
                val acct = signInResult.getResult(ApiException::class.java)
                viewModel.setLoginResource(
                        viewModel.authInteractor.observeSocialSignIn(
                                AuthType.GOOGLE,
                                acct?.idToken
                        )
                )
            } catch (e: ApiException) {
                Log.e(LOG_TAG, e.message, e)
                viewModel.errorMessage.value = getString(R.string.auth_social_sign_in_failed)
            }
        }
    }

    override fun onSuccess(result: LoginResult?) {
        // A missing result or access token does nothing here, and no error is shown.
        if (result?.accessToken != null) {
            viewModel.setLoginResource(
                    viewModel.authInteractor.observeSocialSignIn(
                            AuthType.FACEBOOK,
                            result?.accessToken?.token
                    )
            )
        }
    }

    override fun onError(error: FacebookException?) {
        // When the error or its message is null, no message is posted.
        error?.message?.let {
            viewModel.errorMessage.value = it
        }
    }

    override fun onCancel() {
        // A cancelled Facebook login shows the same generic failure text as a failed Google
        // sign-in.
        viewModel.errorMessage.value = getString(R.string.auth_social_sign_in_failed)
    }

    companion object {
        /**
         * This is the request code matched in onActivityResult to tell the Google result apart.
         */
        private const val RC_GOOGLE_SIGN_IN = 9001
        private const val LOG_TAG = "SignInFragment"

        /**
         * Reading this before onCreateView has set the lateinit binding throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic
        fun getBinding(fragment: SignInFragment) = fragment.binding
    }

}

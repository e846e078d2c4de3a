/*
 * Backs the sign-in, sign-up, check-email and password-reset screens. Observable fields hold the
 * form's values, and validateEmail and validatePassword write messages, or null, into the matching
 * error fields. Each repository result LiveData is stored through a LiveDataProperty delegate
 * built with its DefaultSuccessObserver handler. Those handlers post to events or LiveData such as
 * loggedInEvent, signUpLoading, emailResent and resendSuccess, and send errors to errorMessage. A
 * login for an unconfirmed account keeps its email, switches to CHECK_EMAIL and starts
 * fetchProfile, which re-reads the current user until emailConfirmed is true. Coroutines run on
 * the main dispatcher under viewModelJob, which onCleared cancels.
 */
package app.auth

import kotlin.properties.ReadWriteProperty
import android.app.Application
import android.content.Context
import android.util.Patterns
import androidx.annotation.StringRes
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import io.lorsalin.timeflipapp_v2.R
import app.auth2.AuthRepository
import io.lorsalin.timeflipapp_v2.domain.models.User
import app.domain.result.Resource
import app.livedata.SingleLiveEvent
import app.livedata.observers.DefaultSuccessObserver
import app.livedata.observers.LiveDataProperty
import app.ui.util.PasswordValidator
import app.ui.util.TextChangeListener
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements CoroutineScope itself, so every launch inside the class runs in coroutineContext.
 */
class AuthViewModel(@JvmField val authInteractor: AuthRepository, application: Application) :
    AndroidViewModel(application),
    CoroutineScope {

    /**
     * Parent of every coroutine launched here; cancelling it in onCleared also stops a pending
     * profile poll.
     */
    private val viewModelJob = Job()

    /**
     * Current profile-poll coroutine, kept so fetchProfile can cancel the previous one before
     * launching another, and so a confirmed profile can stop it.
     */
    private var fetchJob: Job? = null

    /**
     * Main dispatcher, so LiveData assignments made inside launched coroutines happen on the main
     * thread.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelJob + Dispatchers.Main

    val isLoading = ObservableBoolean(false)

    val emailInput = ObservableField("")
    val passwordInput = ObservableField("")
    val firstNameInput = ObservableField("")
    val lastNameInput = ObservableField("")

    val errorMessage = SingleLiveEvent<String>()
    val successMessage = SingleLiveEvent<String>()

    /**
     * Address of the account awaiting confirmation, set from the login result and read or written
     * through signUpEmail; separate from emailInput.
     */
    @JvmField var email = ""

    /** The names the auth screens use for the same members. */
    @JvmField val authRepository = authInteractor
    val password get() = passwordInput
    val fullName get() = lastNameInput
    var signUpEmail: String
        get() = email
        set(value) { email = value }
    var signUpResult: LiveData<Resource<Boolean>>?
        get() = signUpResourceLiveData
        set(value) { signUpResourceLiveData = value }

    val authStateEvent = SingleLiveEvent<AuthMode>()

    //region Error handling
    val emailError: ObservableField<String?> = ObservableField()
    val passwordError: ObservableField<String?> = ObservableField()

    val firstNameError: ObservableField<String?> = ObservableField()
    val lastNameError: ObservableField<String?> = ObservableField()
    //endregion

    val loggedInEvent = MutableLiveData<Boolean>()

    val signUpLoading = SingleLiveEvent<Boolean>()
    val emailResent = SingleLiveEvent<Boolean>()
    val resendEmailLoading = SingleLiveEvent<Boolean>()

    // booleans
    val resendSuccess = MutableLiveData<Boolean>()

    val isFormEnabled = ObservableBoolean(true)

    /**
     * Starts with one ErrorFieldClearer, so bound edit texts drop their layout's error as soon as
     * the user types.
     */
    val viewErrorClearer: ObservableField<TextChangeListener?> =
        ObservableField<TextChangeListener?>(ErrorFieldClearer())

    override fun onCleared() {
        super.onCleared()

        viewModelJob.cancel()
    }

    /**
     * Posts the error's own message, falling back to its throwable's message; when both are null
     * nothing is posted. Using postValue lets result callbacks call this from any thread.
     */
    private fun handleError(error: io.lorsalin.timeflipapp_v2.data.model.Error) {
        (error.message ?: error.throwable?.message)?.let(errorMessage::postValue)
    }

    /**
     * Returns whether data is an acceptable password and writes the matching message, or null,
     * into errorField. Null or empty input is left to PasswordValidator.validateRequired with
     * emptyRes. A length from 8 to 32 inclusive is checked against passwordPattern, and any other
     * length gets validLenghtRes and false. For example, a 5-character value fails on length
     * before the pattern is tried.
     */
    fun validatePassword(
        context: Context,
        data: String?,
        errorField: ObservableField<String?>,
        emptyRes: Int = R.string.error_password_empty_field,
        validLenghtRes: Int = R.string.error_password_length_field
    ): Boolean {
        var valid = true

        if (data.isNullOrEmpty()) {
            valid = PasswordValidator.instance.validateRequired(
                context,
                data,
                errorField,
                emptyRes
            )
        } else {
            when (data.length) {
                in MIN_PASSWORD_LENGTH..MAX_PASSWORD_LENGTH -> {
                    valid = PasswordValidator.passwordPattern.matcher(data).matches()
                    errorField.set(
                        if (!valid) {
                            context.getString(R.string.error_password_not_valid)
                        } else {
                            null
                        }
                    )
                }
                else -> {
                    when {
                        data.length in MIN_PASSWORD_LENGTH..MAX_PASSWORD_LENGTH -> errorField.set(
                            null
                        )
                        else -> {
                            errorField.set(
                                context.getString(validLenghtRes)
                            )
                            valid = false
                        }
                    }
                }
            }
        }
        return valid
    }

    /**
     * Resets the stored email, the email, password and last-name inputs, and all four error
     * fields.
     */
    fun clearFields() {
        email = ""
        if ("" != emailInput.get()) {
            emailInput.set("")
        }
        if ("" != passwordInput.get()) {
            passwordInput.set("")
        }
        if ("" != lastNameInput.get()) {
            lastNameInput.set("")
        }
        emailError.set(null)
        passwordError.set(null)
        firstNameError.set(null)
        lastNameError.set(null)
    }

    /**
     * Returns true only for a non-empty value matching Patterns.EMAIL_ADDRESS, and then clears
     * errorField. A null or empty value is handed to validateRequired with emptyFieldRes. A
     * malformed one such as "name@" gets the incorrect-email message and false.
     */
    fun validateEmail(
        context: Context,
        data: String?,
        errorField: ObservableField<String?>,
        @StringRes emptyFieldRes: Int
    ): Boolean {
        var valid = false

        if (data.isNullOrEmpty()) {
            valid = PasswordValidator.instance.validateRequired(
                context,
                data,
                errorField,
                emptyFieldRes
            )
        } else if (!Patterns.EMAIL_ADDRESS.matcher(data).matches()) {
            errorField.set(context.getString(R.string.error_email_incorrect_field))
        } else {
            valid = true
            errorField.set(null)
        }

        return valid
    }

    /**
     * Text listener that clears the error shown by the edit text's enclosing TextInputLayout; if
     * the accessibility parent is not a TextInputLayout, the safe cast yields null and nothing
     * changes.
     */
    class ErrorFieldClearer : TextChangeListener {
        override fun onTextChanged(
            view: TextInputEditText,
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
            (view.parentForAccessibility as? TextInputLayout)?.error = (null)
        }
    }


    /**
     * Cancels any earlier poll and launches a new one that waits 5000 ms, then replaces
     * fetchProfileResourceLiveData with a fresh observeCurrentUser() result. Because
     * fetchProfileResource calls this again on an unconfirmed profile or on an error, the user is
     * re-read about every five seconds until emailConfirmed is true or viewModelJob is cancelled.
     */
    fun fetchProfile() {
        fetchJob?.cancel()
        fetchJob = this@AuthViewModel.launch {
            // Registers fetchProfileResource on the LiveData from the previous poll, if any,
            // before that LiveData is replaced.
            fetchProfileResourceLiveData?.observeForever(fetchProfileResource)
            delay(5000)
            fetchProfileResourceLiveData = authInteractor.observeCurrentUser()
        }
    }

    //region Result Handlers

    val loginResource =
        DefaultSuccessObserver<User>(
            isLoading, null,
            { user: User? ->
                if (user != null) {
                    // A confirmed account signs in at once. An unconfirmed one keeps its email for
                    // the check-email screen and starts polling through setAuthStateNavigation. A
                    // null user changes nothing.
                    when (user.emailConfirmed) {

                        true -> loggedInEvent.postValue(true)

                        false -> {
                            email = user.email
                            setAuthStateNavigation(AuthMode.CHECK_EMAIL)
                        }
                    }
                }
            },
            null, { error: io.lorsalin.timeflipapp_v2.data.model.Error? -> error?.let(::handleError) }, 0
        )

    /**
     * [LiveDataProperty] is just custom getters and setters for any [LiveData] type property
     */
    private var loginResourceLiveData: LiveData<Resource<User>>? by LiveDataProperty<User>(loginResource) as ReadWriteProperty<Any?, LiveData<Resource<User>>?>

    /**
     * Stores the login result through the delegate built with loginResource, so that handler
     * receives its outcomes.
     */
    fun setLoginResource(fetchToken: LiveData<Resource<User>>?) {
       loginResourceLiveData  = fetchToken
    }

    /**
     * Forwards the sign-up success value to signUpLoading and any error to errorMessage.
     */
    val signUpResource =
        DefaultSuccessObserver<Boolean>(
            isLoading, null,
            { value: Boolean? -> signUpLoading.postValue(value) },
            null, { error: io.lorsalin.timeflipapp_v2.data.model.Error? -> error?.let(::handleError) }, 0
        )

    private var signUpResourceLiveData: LiveData<Resource<Boolean>>? by LiveDataProperty<Boolean>(
        signUpResource
    ) as ReadWriteProperty<Any?, LiveData<Resource<Boolean>>?>

    /**
     * Forwards the resend result to emailResent.
     */
    val resendEmailResource =
        DefaultSuccessObserver<Boolean>(
            isLoading, null,
            { value: Boolean? -> emailResent.postValue(value) },
            null, { error: io.lorsalin.timeflipapp_v2.data.model.Error? -> error?.let(::handleError) }, 0
        )

    var resendEmailResourceLiveData: LiveData<Resource<Boolean>>? by LiveDataProperty<Boolean>(
        resendEmailResource
    ) as ReadWriteProperty<Any?, LiveData<Resource<Boolean>>?>

    /**
     * Sends the forgot-password result to resendEmailLoading.
     */
    val sendEmailForForgotPasswordResource =
        DefaultSuccessObserver<Boolean>(
            isLoading, null,
            { value: Boolean? -> resendEmailLoading.postValue(value) },
            null, { error: io.lorsalin.timeflipapp_v2.data.model.Error? -> error?.let(::handleError) }, 0
        )

    var sendEmailForForgotPasswordResourceLiveData: LiveData<Resource<Boolean>>? by LiveDataProperty<Boolean>(
        sendEmailForForgotPasswordResource
    ) as ReadWriteProperty<Any?, LiveData<Resource<Boolean>>?>

    /**
     * Drives the poll. A confirmed profile cancels fetchJob and posts loggedInEvent, while an
     * unconfirmed profile or any error schedules the next fetchProfile. A null profile stops the
     * poll without an event.
     */
    val fetchProfileResource =
        DefaultSuccessObserver<User>(
            isLoading, null,
            { data: User? ->
                if (data != null) {
                    when (data.emailConfirmed) {

                        true -> {
                            fetchJob?.cancel()
                            loggedInEvent.postValue(true)
                        }

                        false -> {
                            fetchProfile()
                        }
                    }
                }
            },
            null, { _: io.lorsalin.timeflipapp_v2.data.model.Error? ->
                fetchProfile()
            }, 0
        )

    private var fetchProfileResourceLiveData: LiveData<Resource<User>>? by LiveDataProperty<User>(
        fetchProfileResource
    ) as ReadWriteProperty<Any?, LiveData<Resource<User>>?>

    /** The token of the reset e-mail's link that opened the create-new-password step. */
    @JvmField var resetToken: String? = null

    /**
     * Posts the new-password result to resendSuccess.
     */
    val newPasswordResource =
        DefaultSuccessObserver<Boolean>(
            isLoading, null,
            { value: Boolean? -> resendSuccess.postValue(value) },
            null, { error: io.lorsalin.timeflipapp_v2.data.model.Error? -> error?.let(::handleError) }, 0
        )

    private var newPasswordResourceLiveData: LiveData<Resource<Boolean>>? by LiveDataProperty<Boolean>(
        newPasswordResource
    ) as ReadWriteProperty<Any?, LiveData<Resource<Boolean>>?>

    /** Sends the validated new password with the link's token; success sets resendSuccess. */
    fun sendNewPassword() {
        // A null token or password is sent as an empty string.
        newPasswordResourceLiveData = authInteractor.observeNewPassword(resetToken ?: "", passwordInput.get() ?: "")
    }

    //endregion
    fun setAuthStateNavigation(authStateNavigation: AuthMode) {
        // Posted rather than set, so callers off the main thread can switch screens.
        authStateEvent.postValue(authStateNavigation)
        // Waiting for the email to be confirmed: poll the profile until it says so
        if (authStateNavigation == AuthMode.CHECK_EMAIL) fetchProfile()
    }

    companion object {
        /**
         * Inclusive bounds of the password length accepted by validatePassword; 8 and 32 both pass
         * the length check.
         */
        private const val MIN_PASSWORD_LENGTH = 8
        private const val MAX_PASSWORD_LENGTH = 32
    }
}

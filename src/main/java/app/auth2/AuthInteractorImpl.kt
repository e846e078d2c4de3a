/*
 * Wraps account operations (e-mail and social sign-in, sign-up, e-mail confirmation, password
 * reset and change, logout and user reload) as LiveData streams of Resource values. Each observe
 * method creates a fresh MutableLiveData, launches a coroutine in this class's own scope and
 * returns the LiveData at once, before any result exists. Most of them post LOADING and then
 * SUCCESS with the service's answer. Sign-ins with a confirmed e-mail, and every user reload,
 * write the user to UserStorage, which fetchCurrentUser later reads back. The private mappers at
 * the end convert between the API, stored and domain user models.
 */
package app.auth2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.prefs.LorsaLinStorage
import app.data.task.dao.IntervalDao
import app.data.task.dao.TaskDao
import app.domain.result.Resource
import app.domain.user.UserStorage
import app.report2.AppDispatchers
import app.report2.ErrorStateHandler

import io.lorsalin.timeflipapp_v2.data.model.DataCalibration
import io.lorsalin.timeflipapp_v2.data.model.DataUser
import io.lorsalin.timeflipapp_v2.data.model.api.ApiUser
import io.lorsalin.timeflipapp_v2.domain.models.AuthType
import io.lorsalin.timeflipapp_v2.domain.models.Calibration
import io.lorsalin.timeflipapp_v2.domain.models.User

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.coroutines.CoroutineContext

/**
 * Most remote calls go through authDataSourceApi; authApi is used only to remove the messaging
 * token at logout.
 */
class AuthInteractorImpl(
    private val authDataSourceApi: AuthService,
    private val authApi: AuthService,
    private val userDataSourcePrefs: UserStorage,
    private val localStoragePrefs: LorsaLinStorage,
    private val authManager: AuthManager,
    private val intervalsDao: IntervalDao,
    private val taskDao: TaskDao
) : AuthRepository, CoroutineScope {

    /**
     * Each launch below adds its own dispatcher and error handler, and those replace the matching
     * elements of this context.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    override fun observeEmailConfirmation(email: String): LiveData<Resource<Boolean>> {
        val result = MutableLiveData<Resource<Boolean>>()

        // The coroutine runs on AppDispatchers.dispatcher (IO), so results are posted to the main
        // thread. Dispatchers.IO carries no Job, so nothing here cancels these coroutines.
        launch(AppDispatchers.dispatcher + ErrorStateHandler(result)) {
            // The request starts before LOADING is posted, so it may already be done. postValue
            // delivers only the latest pending value, so an observer can see SUCCESS without ever
            // seeing LOADING.
            val confirmEmailDeferred = async {
                authDataSourceApi.confirmEmail(email)
            }

            result.postValue(Resource(Resource.ResourceStatus.LOADING, null))

            // await rethrows a failure from the request, which ends the launch before SUCCESS is
            // posted.
            val authResponse: Boolean = confirmEmailDeferred.await()

            result.postValue(Resource(
                Resource.ResourceStatus.SUCCESS,
                authResponse
            ))
        }

        return result
    }

    override fun observeLogout(): LiveData<Resource<Boolean>> {
        val result = MutableLiveData<Resource<Boolean>>()

        launch(
            AppDispatchers.dispatcher + ErrorStateHandler(result)
        ) {
            // The cleanup steps run one after another inside a single async; if any of them
            // throws, the later ones, including clearing the session, are skipped.
            val registerDeferred = async {
                localStoragePrefs.getDevice().mac
                intervalsDao.deleteAll()
                taskDao.deleteAll()
                // This network call runs after intervals and tasks are deleted, so if it fails the
                // local data is already gone but the device name and session are kept.
                authApi.removeMessagingToken(localStoragePrefs.getPassword())
                localStoragePrefs.setDeviceName("")
                authManager.clearSession()
            }

            result.postValue(Resource(Resource.ResourceStatus.LOADING, null))

            // SUCCESS always carries true here; any failure goes to the launch's exception handler
            // instead.
            registerDeferred.await()
            result.postValue(Resource(
                Resource.ResourceStatus.SUCCESS,
                true
            ))
        }

        return result
    }

    override fun observePasswordReset(email: String): LiveData<Resource<Boolean>> {
        val result = MutableLiveData<Resource<Boolean>>()

        launch(AppDispatchers.dispatcher + ErrorStateHandler(result)) {
            val resetPasswordDeferred = async {
                authDataSourceApi.requestPasswordReset(email)
            }

            result.postValue(Resource(Resource.ResourceStatus.LOADING, null))

            val authResponse: Boolean = resetPasswordDeferred.await()

            result.postValue(Resource(
                Resource.ResourceStatus.SUCCESS,
                authResponse
            ))
        }

        return result
    }

    override fun observeNewPassword(token: String, password: String): LiveData<Resource<Boolean>> {
        val result = MutableLiveData<Resource<Boolean>>()

        launch(AppDispatchers.dispatcher + ErrorStateHandler(result)) {
            // Unlike the other calls, createNewPassword runs directly in the launch, so LOADING is
            // posted before the request starts and SUCCESS carries its Boolean answer.
            result.postValue(Resource(Resource.ResourceStatus.LOADING, null))
            result.postValue(Resource(
                Resource.ResourceStatus.SUCCESS,
                authDataSourceApi.createNewPassword(token, password)
            ))
        }

        return result
    }

    /**
     * Reads the stored user on the IO dispatcher and maps it to the domain model without any
     * network call.
     */
    override suspend fun fetchCurrentUser(): User? =
        withContext(Dispatchers.IO) {
            userDataSourcePrefs.getUser().toDomain()
        }


    override fun observeSignIn(
        email: String,
        password: String
    ): LiveData<Resource<User>> {
        val result = MutableLiveData<Resource<User>>()

        launch(AppDispatchers.dispatcher + ErrorStateHandler(result)) {
            val signInEmailDeferred = async {
                authDataSourceApi.signInWithEmail(email, password)
            }

            result.postValue(Resource(Resource.ResourceStatus.LOADING, null))

            val authResponse: ApiUser = signInEmailDeferred.await()

            // An unconfirmed account is not stored, yet it is still returned as SUCCESS, so the
            // caller receives a user whose emailConfirmed is false.
            if (authResponse.emailConfirmed) {
                userDataSourcePrefs.setUser(
                    authResponse.toData(AuthType.WEB)
                )
            }

            result.postValue(Resource(
                Resource.ResourceStatus.SUCCESS,
                authResponse.toDomain(AuthType.WEB)
            ))
        }

        return result
    }

    override fun observeSignUp(
        fullName: String,
        email: String,
        password: String
    ): LiveData<Resource<Boolean>> {
        val result = MutableLiveData<Resource<Boolean>>()

        launch(AppDispatchers.dispatcher + ErrorStateHandler(result)) {
            val registerDeferred = async {
                authDataSourceApi.signUpWithEmail(fullName, email, password)
            }

            result.postValue(Resource(Resource.ResourceStatus.LOADING, null))

            val authResponse: Boolean = registerDeferred.await()

            result.postValue(Resource(
                Resource.ResourceStatus.SUCCESS,
                authResponse
            ))
        }

        return result
    }

    override fun observeSocialSignIn(authType: AuthType, token: String?): LiveData<Resource<User>> {
        val result = MutableLiveData<Resource<User>>()

        launch(
            AppDispatchers.dispatcher + ErrorStateHandler(result)
        ) {
            val authResponseDeferred = async {
                // the first auth type signs up with the token, the second signs in
                when (authType.ordinal) {
                    0 -> {
                        authDataSourceApi.signUpWithSocialToken(token)
                    }
                    1 -> {
                        authDataSourceApi.signInWithSocialToken(token)
                    }
                    else -> throw IllegalStateException()
                }
            }

            result.postValue(Resource(Resource.ResourceStatus.LOADING, null))

            val authResponse: ApiUser = authResponseDeferred.await()
            // As in observeSignIn, only a confirmed account is stored. The authType passed in, not
            // the one in the response, is both stored and returned.
            if (authResponse.emailConfirmed) {
                userDataSourcePrefs.setUser(authResponse.toData(authType))
            }

            val user: User = authResponse.toDomain(authType)
            result.postValue(Resource(Resource.ResourceStatus.SUCCESS, user))
        }

        return result
    }

    override fun observeCurrentUser(): LiveData<Resource<User>> {
        val result = MutableLiveData<Resource<User>>()

        launch(AppDispatchers.dispatcher + ErrorStateHandler(result)) {
            // No LOADING is posted. A null response posts nothing at all, so observers get no
            // value from this call.
            val authResponse = authDataSourceApi.loadUser()
            if (authResponse != null) {
                // Unlike the sign-in paths, the user is stored whether or not the e-mail is
                // confirmed, keeping the response's own authType.
                userDataSourcePrefs.setUser(authResponse.toData())
                // A confirmed e-mail gets the session a sign-in saves, with the token the first
                // sign-in or sign-up stored
                if (authResponse.emailConfirmed) authManager.saveSession(authResponse.email, localStoragePrefs.deviceName)

                result.postValue(Resource(
                    Resource.ResourceStatus.SUCCESS,
                    authResponse.toDomain()
                ))
            }
        }

        return result
    }

    /**
     * The default keeps the response's own authType; the sign-in paths pass the type they used
     * instead.
     */
    private fun ApiUser.toData(authType: AuthType = this.authType): DataUser =
        DataUser(
            id,
            fullName,
            email,
            emailConfirmed,
            DataCalibration(calibration.deviceId, calibration.value),
            ics,
            avatar,
            authType
        )

    /**
     * Copies the same fields as toData but builds the domain Calibration, so the two mappers must
     * change together when the user shape changes.
     */
    private fun ApiUser.toDomain(authType: AuthType = this.authType): User =
        User(
            id,
            fullName,
            email,
            emailConfirmed,
            Calibration(calibration.deviceId, calibration.value),
            ics,
            avatar,
            authType
        )

    /**
     * Converts the stored model back, keeping the authType that was saved with it.
     */
    private fun DataUser.toDomain(): User =
        User(
            id,
            fullName,
            email,
            emailConfirmed,
            Calibration(calibration.deviceId, calibration.value),
            ics,
            avatar,
            authType
        )

}

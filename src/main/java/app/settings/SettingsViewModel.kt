/*
 * Backs the settings screen: it loads the signed-in user into userProfile, and on logout it
 * disconnects through lorsalinModule and then asks the repository to log out. Each repository
 * LiveData goes to a LiveDataProperty delegate built around a DefaultSuccessObserver. That
 * observer's callbacks copy results into userProfile, logoutResult or errorMessage. The progress
 * flag is handed to the logout observer, and onCleared resets both delegated sources to null.
 */
package app.settings

import kotlin.properties.ReadWriteProperty
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.LiveData
import app.auth2.AuthRepository
import app.domain.result.Resource
import app.livedata.SingleLiveEvent
import app.livedata.observers.DefaultSuccessObserver
import app.livedata.observers.LiveDataProperty
import app.lorsalin.viewmodel.LorsaLinViewModel
import io.lorsalin.timeflipapp_v2.domain.models.User
import kotlinx.coroutines.launch

class SettingsViewModel(
    private val lorsalinModule: LorsaLinViewModel,
    private val authInteractor: AuthRepository
) : ViewModel() {

    /**
     * The same flag object is passed to logoutResource and exposed as loading, so both refer to
     * one instance.
     */
    private val progress = ObservableBoolean()
    val errorMessage = SingleLiveEvent<String>()
    val logoutResult = SingleLiveEvent<Any?>()
    val userProfile = MutableLiveData<User?>()

    /** The names the settings binding reads. */
    @JvmField val loading = progress
    @JvmField val user = userProfile

    private val logoutResource = DefaultSuccessObserver<Boolean>(progress, null,
        { it: Boolean? ->
            logoutResult.value = it
        }, null, { it: io.lorsalin.timeflipapp_v2.data.model.Error? ->
            errorMessage.value = it?.message ?: it?.throwable?.message
        }, 0)

    /**
     * Null users from the profile stream are ignored, so a profile already shown stays until a
     * non-null one arrives.
     */
    private val fetchProfileResource = DefaultSuccessObserver<User?>(null, null,
        { it: User? ->
            if(it != null) {
                userProfile.value = it
            }
        }, null, null, 0x11)

    /**
     * The cast gives the delegated property a nullable LiveData type, so onCleared can assign null
     * to it.
     */
    private var logoutResourceData: LiveData<Resource<Boolean>>? by LiveDataProperty<Boolean>(logoutResource) as ReadWriteProperty<Any?, LiveData<Resource<Boolean>>?>
    private var fetchProfileResourceData: LiveData<Resource<User?>>? by LiveDataProperty<User?>(fetchProfileResource) as ReadWriteProperty<Any?, LiveData<Resource<User?>>?>

    init {
        viewModelScope.launch {
            // This direct write can store null, unlike the stream observer, which skips nulls.
            userProfile.value = authInteractor.fetchCurrentUser()
        }
        fetchProfileResourceData = authInteractor.observeCurrentUser()
    }

    /**
     * Signs out: disconnects the cube, then clears the session through the repository; the result
     * arrives in logoutResult.
     */
    fun logout() {
        lorsalinModule.disconnect()
        logoutResourceData = authInteractor.observeLogout()
    }

    override fun onCleared() {
        logoutResourceData = null
        fetchProfileResourceData = null
    }

}

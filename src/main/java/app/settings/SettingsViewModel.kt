package app.settings

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth2.AuthRepository
import app.livedata.SingleLiveEvent
import app.livedata.observers.DefaultSuccessObserver
import app.livedata.observers.LiveDataProperty
import app.lorsalin.viewmodel.LorsaLinViewModel
import io.lorsalin.timeflipapp_v2.domain.models.User
import kotlinx.coroutines.launch

/**
 * The profile is loaded once in init and then kept current by observing the repository.
 */
class SettingsViewModel(
    private val lorsalinModule: LorsaLinViewModel,
    private val authInteractor: AuthRepository
) : ViewModel() {

    private val progress = ObservableBoolean()
    private val errorMessage = SingleLiveEvent<String>()
    private val logoutResult = SingleLiveEvent<Any?>()
    private val userProfile = MutableLiveData<User?>()

    private val logoutResource = DefaultSuccessObserver<Boolean>(progress,
        onSuccessCallback = {
            logoutResult.value = it
        }, errorMessageCallback = {
            errorMessage.value = it?.message ?: it?.throwable?.message
        })

    private val fetchProfileResource = DefaultSuccessObserver<User?>(
        onSuccessCallback = {
            if(it != null) {
                userProfile.value = it
            }
        })

    private var logoutResourceData by LiveDataProperty(logoutResource)
    private var fetchProfileResourceData by LiveDataProperty(fetchProfileResource)

    init {
        viewModelScope.launch {
            userProfile.value = authInteractor.fetchCurrentUser()
        }
        fetchProfileResourceData = authInteractor.observeCurrentUser()
    }

    /**
     * Detach the observers so the repository's LiveData no longer holds references to this view
     * model.
     */
    override fun onCleared() {
        logoutResourceData?.removeObserver(logoutResource)
        fetchProfileResourceData?.removeObserver(fetchProfileResource)
    }

}

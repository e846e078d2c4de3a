/*
 * Wraps the settings data source's three calls (fetch current, fetch defaults, upload changes) as
 * LiveData of Resource. Each method returns a new LiveData at once and fills it from a coroutine,
 * posting LOADING first and then SUCCESS with the source's result. Each coroutine runs with an
 * ErrorStateHandler in its context, and that handler is given the same LiveData.
 */
package app.settings2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.domain.result.Resource
import app.report2.AppDispatchers
import app.report2.ErrorStateHandler
import io.lorsalin.timeflipapp_v2.data.model.api.SettingsRequest
import io.lorsalin.timeflipapp_v2.domain.models.Settings
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class SettingsInteractor
constructor(private val settingsDataSourceApi: SettingsDataSource)
    : SettingsLiveDataSource, CoroutineScope {

    // No Job is included, so coroutines launched here are not tied to anything that could cancel
    // them; each launch also replaces this dispatcher with AppDispatchers.dispatcher.
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    override fun getSettingsLiveData(): LiveData<Resource<Settings>> {
        val resultLiveData = MutableLiveData<Resource<Settings>>()
        launch(AppDispatchers.dispatcher + ErrorStateHandler(CoroutineExceptionHandler.Key, resultLiveData, null)) {
            // The call starts before LOADING is posted, so the two overlap. postValue delivers
            // only the latest pending value, so a fast result can reach observers without a
            // LOADING step.
            val settingsDeferred = async { settingsDataSourceApi.getSettings() }
            resultLiveData.postValue(Resource(Resource.ResourceStatus.LOADING, null))
            resultLiveData.postValue(Resource(Resource.ResourceStatus.SUCCESS,
                    settingsDeferred.await()))
        }
        return resultLiveData
    }

    override fun getDefaultSettingsLiveData(): LiveData<Resource<Settings>> {
        val resultLiveData = MutableLiveData<Resource<Settings>>()
        launch(AppDispatchers.dispatcher + ErrorStateHandler(CoroutineExceptionHandler.Key, resultLiveData, null)) {
            val settingsDeferred = async { settingsDataSourceApi.getDefaultSettings() }
            resultLiveData.postValue(Resource(Resource.ResourceStatus.LOADING, null))
            resultLiveData.postValue(Resource(Resource.ResourceStatus.SUCCESS,
                    settingsDeferred.await()))
        }
        return resultLiveData
    }

    override fun updateSettingsLiveData(request: SettingsRequest): LiveData<Resource<Boolean>> {
        val resultLiveData = MutableLiveData<Resource<Boolean>>()
        launch(AppDispatchers.dispatcher + ErrorStateHandler(CoroutineExceptionHandler.Key, resultLiveData, null)) {
            // Same order as the fetches; the Boolean from updateSettings is passed through as the
            // SUCCESS data.
            val isSuccessUpload = async { settingsDataSourceApi.updateSettings(request) }
            resultLiveData.postValue(Resource(Resource.ResourceStatus.LOADING, null))
            resultLiveData.postValue(Resource(Resource.ResourceStatus.SUCCESS,
                    isSuccessUpload.await()))
        }
        return resultLiveData
    }

}

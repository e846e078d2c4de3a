package app.firmware

import androidx.lifecycle.MutableLiveData
import app.domain.result.Resource
import io.lorsalin.timeflipapp_v2.data.model.api.FirmwareInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun getFirmware(
    scope: CoroutineScope, interactor: FirmwareInteractor, liveData: MutableLiveData<Resource<FirmwareInfo>>
) {
    // LOADING is posted before any network call. LiveData.value must be set from the main thread, so it is posted.
    liveData.postValue(Resource(Resource.ResourceStatus.LOADING, null))
    val firmwareInfoDeferred = scope.async {
        // Fetch the version first if it has not been cached yet
        if (interactor.firmwareVersion == null) interactor.firmwareVersion = interactor.firmwareDataSourceApi.fetchFirmwareVersion()
        // If the version fetch returned null, an empty version string is sent.
        interactor.firmwareDataSourceApi.fetchFirmwareInfo(interactor.firmwareVersion?.version ?: "")
    }
    // An exception from either fetch is rethrown by await, so SUCCESS is never posted.
    liveData.postValue(Resource(Resource.ResourceStatus.SUCCESS, firmwareInfoDeferred.await()))
}

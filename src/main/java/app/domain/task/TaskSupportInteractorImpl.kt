/*
 * Wraps the color-string and icon lookups in coroutines and exposes each result as LiveData of
 * Resource. Each method creates a fresh MutableLiveData and launches on the IO dispatcher, with an
 * ErrorStateHandler built around that LiveData. Inside, it starts the data-source call with async,
 * posts LOADING, awaits the call and then posts SUCCESS. Callers observe the returned LiveData,
 * and no state is shared between calls.
 */
package app.domain.task

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.prefs.IconRepository
import app.prefs.StringListProvider
import app.report2.AppDispatchers
import app.report2.ErrorStateHandler
import app.domain.result.Resource
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.data.model.Icon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class TaskSupportInteractorImpl(
    private val application: Application,
    private val colorDataSource: StringListProvider,
    private val iconDataSource: IconRepository
) : app.domain.task.IconRepository, CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    override fun getColors(): LiveData<Resource<List<String>>> {
        val errors = MutableLiveData<Resource<List<String>>>()
        // The ErrorStateHandler in this context receives any exception the block throws. It is
        // built around the same LiveData that gets LOADING and SUCCESS.
        launch(context = AppDispatchers.ioDispatcher + ErrorStateHandler(errors)) {
            val getStringsDeferred = async { colorDataSource.getStrings() }
            // LOADING is posted after async has started, so the fetch may already be running.
            // postValue can merge values posted close together, so observers may see only SUCCESS.
            errors.postValue(Resource(Resource.ResourceStatus.LOADING, null))
            val tagNames = getStringsDeferred.await()
            errors.postValue(Resource(Resource.ResourceStatus.SUCCESS, tagNames))
        }
        return errors
    }

    override fun getIcon(name: String?): LiveData<Resource<Icon>> {
        val errors = MutableLiveData<Resource<Icon>>()
        val errorHandler = ErrorStateHandler(errors)
        launch(context = AppDispatchers.ioDispatcher + errorHandler) {
            val getStringsDeferred = async { iconDataSource.getIcon(name) }
            errors.postValue(Resource(Resource.ResourceStatus.LOADING, null))
            val icon = getStringsDeferred.await()
            // A null icon throws no exception, so the handler is called directly with a Throwable
            // holding the localized not-found message.
            if (icon == null) errorHandler.handleException(
                AppDispatchers.ioDispatcher + errorHandler,
                Throwable(application.getString(R.string.task_icon_not_found_error))
            )
            else errors.postValue(Resource(Resource.ResourceStatus.SUCCESS, icon))
        }
        return errors
    }

    override fun getIcons(): LiveData<Resource<List<Icon>>> {
        val errors = MutableLiveData<Resource<List<Icon>>>()
        launch(context = AppDispatchers.ioDispatcher + ErrorStateHandler(errors)) {
            val getStringsDeferred = async { iconDataSource.getIcons() }
            errors.postValue(Resource(Resource.ResourceStatus.LOADING, null))
            val tagNames = getStringsDeferred.await()
            // Unlike getIcon, the awaited list is posted as SUCCESS without a null check.
            errors.postValue(Resource(Resource.ResourceStatus.SUCCESS, tagNames))
        }
        return errors
    }
}

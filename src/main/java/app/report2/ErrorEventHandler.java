/*
 * Acts as a coroutine exception handler that turns an uncaught failure into an ERROR
 * ProgressResource posted to a LiveData, then runs an optional callback. A ResourceException
 * supplies its message and code; any other exception leaves both null but is still attached.
 */
package app.report2;

import kotlinx.coroutines.CoroutineExceptionHandler;

import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

import app.domain.result.ProgressResource;
import app.domain.result.ResourceException;

public final class ErrorEventHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public final MutableLiveData<ProgressResource<Object>> liveData;

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        Integer code = null;
        String message = null;
        if (exception instanceof ResourceException) {
            message = exception.getMessage();
            code = ((ResourceException) exception).code;
        }

        // postValue hands the value to the main thread, so this works from any coroutine thread.
        // If several errors are posted before that thread runs, observers see only the last, and
        // the callback always runs before delivery.
        liveData.postValue(new ProgressResource<>(ProgressResource.LoadingStatus.ERROR, null, code, message, exception));
        Function0<Unit> onError = this.onError;
        if (onError != null) {
            Unit unit = onError.invoke();
        }
    }

    public final Function0<Unit> onError;

    /**
     * Construct an instance of the [ErrorEventHandler].
     *
     * @param key the context key of this handler
     * @param liveData where to publish errors
     * @param onError called after the error has been published, may be null
     */
    public ErrorEventHandler(CoroutineContext.Key<?> key, MutableLiveData liveData, Function0<Unit> onError) {
        super(key);
        this.liveData = liveData;
        this.onError = onError;
    }

    public ErrorEventHandler(MutableLiveData liveData) {
        // CoroutineExceptionHandler.Key is the key coroutines use to find a handler in their
        // context; a handler built with another key is not found that way.
        this(CoroutineExceptionHandler.Key, liveData, null);
    }

    public ErrorEventHandler(CoroutineContext.Key<?> key, MutableLiveData liveData) {
        this(key, liveData, null);
    }

}

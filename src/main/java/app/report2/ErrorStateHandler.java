/*
 * Acts as a coroutine exception handler that posts an ERROR Resource to a LiveData and then runs
 * an optional callback. A ResourceException supplies the message and code; other exceptions leave
 * both null but travel along as the cause.
 */
package app.report2;

import kotlinx.coroutines.CoroutineExceptionHandler;

import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

import app.domain.result.Resource;
import app.domain.result.ResourceException;

public final class ErrorStateHandler<T> extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public final MutableLiveData<T> liveData;

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {

        Integer code = null;
        String message = null;
        if (exception instanceof ResourceException) {
            message = exception.getMessage();
            code = ((ResourceException) exception).code;
        }

        // The cast to T is unchecked, so T must accept a Resource: a LiveData of another type
        // fails only when an observer reads the value as that type.
        liveData.postValue((T) new Resource<>(Resource.ResourceStatus.ERROR, null, code, message, exception));
        Function0<Unit> onError = this.onError;
        if (onError != null) {
            Unit unit = onError.invoke();
        }
    }

    public final Function0<Unit> onError;

    /**
     * Construct an instance of the [ErrorStateHandler].
     *
     * @param key the context key of this handler
     * @param liveData where to publish errors
     * @param onError called after the error has been published, may be null
     */
    public ErrorStateHandler(CoroutineContext.Key<?> key, MutableLiveData<T> liveData, Function0<Unit> onError) {
        super(key);
        this.liveData = liveData;
        this.onError = onError;
    }

    public ErrorStateHandler(MutableLiveData<T> liveData) {
        // Uses the standard handler key, so coroutines find this handler in their context.
        this(CoroutineExceptionHandler.Key, liveData, null);
    }

    public ErrorStateHandler(CoroutineContext.Key<?> key, MutableLiveData<T> liveData) {
        this(key, liveData, null);
    }

}

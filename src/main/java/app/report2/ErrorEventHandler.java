package app.report2;

import kotlinx.coroutines.CoroutineExceptionHandler;

import o.r;

import v.p.t;

import app.domain.result.ProgressResource;
import app.domain.result.ResourceException;

public final class ErrorEventHandler extends o.v.a implements CoroutineExceptionHandler {

    public final t<ProgressResource<Object>> liveData;

    @Override
    public void handleException(o.v.f context, Throwable exception) {
        Integer code = null;
        String message = null;
        // Only a ResourceException supplies a code and message. Any other throwable is published
        // with both null but is still attached.
        if (exception instanceof ResourceException) {
            message = exception.getMessage();
            code = ((ResourceException) exception).code;
        }

        // The error is published before onError runs. A null onError is skipped, and its result is
        // not used.
        liveData.j(new ProgressResource<>(ProgressResource.LoadingStatus.ERROR, null, code, message, exception));
        o.x.b.a onError = this.onError;
        if (onError != null) {
            r unit = (r) onError.b();
        }
    }

    public final o.x.b.a onError;

    /**
     * Construct an instance of the [ErrorEventHandler].
     *
     * @param key the context key of this handler
     * @param liveData where to publish errors
     * @param onError called after the error has been published, may be null
     */
    public ErrorEventHandler(o.v.f.b key, t liveData, o.x.b.a onError) {
        super(key);
        this.liveData = liveData;
        this.onError = onError;
    }

}

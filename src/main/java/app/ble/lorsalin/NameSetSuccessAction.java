/*
 * Success callback of the name write. It logs the name and posts it as the data of a successful
 * result.
 */
package app.ble.lorsalin;

import android.util.Log;

import app.domain.result.Resource;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NameSetSuccessAction extends Lambda implements Function0<Unit> {
    public final NameResponseHandler handler;

    public NameSetSuccessAction(NameResponseHandler nameResponseHandler) {
        super(0);
        this.handler = nameResponseHandler;
    }

    @Override
    public Unit invoke() {
        StringBuilder sb = new StringBuilder("Name set successful, value: ");
        sb.append((String) this.handler.action.nameRef.element);
        Log.d("BleLorsalinModule", sb.toString());
        // The name is read from the shared ObjectRef at this moment, so whatever element holds
        // when the response arrives is what gets posted. Unlike the other success paths, the data
        // is the name rather than Boolean.TRUE.
        this.handler.action.scope.liveData.j(new Resource<>(Resource.ResourceStatus.SUCCESS, (String) this.handler.action.nameRef.element, null, null, null, 28));
        return Unit.INSTANCE;
    }
}

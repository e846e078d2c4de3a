/*
 * Second step of the auto-pause write. It passes the response bytes to AppUtils.sendRequest with
 * command byte 5, along with success and failure callbacks that reach the scope through this
 * handler.
 */
package app.ble.lorsalin;

import app.ble2.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AutoPauseResponseHandler extends Lambda implements Function1<byte[], Unit> {
    public final AutoPauseWriteAction action;

    public AutoPauseResponseHandler(AutoPauseWriteAction autoPauseWriteAction) {
        super(1);
        this.action = autoPauseWriteAction;
    }

    @Override
    public Unit invoke(byte[] response) {
        AppUtils.sendRequest(response, (byte) 5, new AutoPauseSetSuccessAction(this), new AutoPauseSetFailureHandler(this));
        return Unit.INSTANCE;
    }
}

/*
 * Second step of the name write. It passes the device response to AppUtils.sendRequest with
 * command byte 21, plus success and failure callbacks that reach the scope and nameRef through
 * this handler.
 */
package app.ble.lorsalin;

import app.ble2.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NameResponseHandler extends Lambda implements Function1<byte[], Unit> {
    public final AutoPauseReadAction action;

    public NameResponseHandler(AutoPauseReadAction autoPauseReadAction) {
        super(1);
        this.action = autoPauseReadAction;
    }

    @Override
    public Unit invoke(byte[] response) {
        AppUtils.sendRequest(response, (byte) 21, new NameSetSuccessAction(this), new NameSetFailureHandler(this));
        return Unit.INSTANCE;
    }
}

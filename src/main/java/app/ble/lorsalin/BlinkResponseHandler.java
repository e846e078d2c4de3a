/*
 * Second step of the blink write. It passes the device response to AppUtils.sendRequest with
 * command byte 10, together with success and failure callbacks that reach the scope through this
 * handler.
 */
package app.ble.lorsalin;

import app.ble2.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BlinkResponseHandler extends Lambda implements Function1<byte[], Unit> {
    public final BlinkWriteAction action;

    public BlinkResponseHandler(BlinkWriteAction blinkWriteAction) {
        super(1);
        this.action = blinkWriteAction;
    }

    @Override
    public Unit invoke(byte[] response) {
        AppUtils.sendRequest(response, (byte) 10, new BlinkSetSuccessAction(this), new BlinkSetFailureHandler(this));
        return Unit.INSTANCE;
    }
}

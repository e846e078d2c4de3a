/*
 * Second step of the block write, started from ConnectAndSetBrightnessAction. It passes the
 * response bytes to AppUtils.sendRequest with command byte 4, plus success and failure callbacks
 * that reach the scope through this handler.
 */
package app.ble.lorsalin;

import app.ble2.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BlockResponseHandler extends Lambda implements Function1<byte[], Unit> {
    public final ConnectAndSetBrightnessAction action;

    public BlockResponseHandler(ConnectAndSetBrightnessAction connectAndSetBrightnessAction) {
        super(1);
        this.action = connectAndSetBrightnessAction;
    }

    @Override
    public Unit invoke(byte[] response) {
        AppUtils.sendRequest(response, (byte) 4, new BlockSetSuccessAction(this), new BlockSetFailureHandler(this));
        return Unit.INSTANCE;
    }
}

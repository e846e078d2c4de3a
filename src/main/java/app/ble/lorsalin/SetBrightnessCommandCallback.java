/*
 * Receives the brightness command response and passes it, with the byte 9 and new success and
 * error callbacks, to AppUtils.verifyCommandResponse.
 */
package app.ble.lorsalin;

import app.ble2.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SetBrightnessCommandCallback extends Lambda<Unit> implements Function1<byte[], Unit> {
    public final ConnectAndSetBrightnessAction owner;

    @Override
    public Unit invoke(byte[] value) {
        // Both callbacks climb back from this object through ConnectAndSetBrightnessAction to the
        // SetBrightnessTask.
        AppUtils.verifyCommandResponse(value, (byte) 9,
                new BrightnessSuccessCallback(this),
                new BrightnessErrorCallback(this));
        return Unit.INSTANCE;
    }

    public SetBrightnessCommandCallback(ConnectAndSetBrightnessAction owner) {
        super(1);
        this.owner = owner;
    }
}

/*
 * Receives the pause command response and passes it, with the byte 6 and new success and error
 * callbacks, to AppUtils.verifyCommandResponse.
 */
package app.ble.lorsalin;

import app.ble2.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SetPauseCommandCallback extends Lambda<Unit> implements Function1<byte[], Unit> {
    public final SetPauseTask owner;

    @Override
    public Unit invoke(byte[] value) {
        // The owner here is the SetPauseTask itself, so the callbacks reach it in one step.
        AppUtils.verifyCommandResponse(value, (byte) 6,
                new PauseSuccessCallback(this),
                new PauseErrorCallback(this));
        return Unit.INSTANCE;
    }

    public SetPauseCommandCallback(SetPauseTask owner) {
        super(1);
        this.owner = owner;
    }
}

/*
 * Receives the response to the all-sides settings command and passes it, with the byte -2 and new
 * success and error callbacks, to AppUtils.verifyCommandResponse, which selects the callback to
 * run.
 */
package app.ble.lorsalin;

import app.ble2.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SetAllSidesSettingsCommandCallback extends Lambda<Unit> implements Function1<byte[], Unit> {
    public final ConnectAndSetAllSidesSettingsAction owner;

    @Override
    public Unit invoke(byte[] value) {
        // Both callbacks keep this object as owner, so they can climb through
        // ConnectAndSetAllSidesSettingsAction to the task.
        AppUtils.verifyCommandResponse(value, (byte) -2,
                new AllSidesSettingsSuccessCallback(this),
                new AllSidesSettingsErrorCallback(this));
        return Unit.INSTANCE;
    }

    public SetAllSidesSettingsCommandCallback(ConnectAndSetAllSidesSettingsAction owner) {
        super(1);
        this.owner = owner;
    }
}

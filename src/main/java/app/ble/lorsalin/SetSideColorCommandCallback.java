/*
 * Receives the side-color command response and passes it, with the byte 17, to
 * AppUtils.verifyCommandResponse.
 */
package app.ble.lorsalin;

import app.ble2.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SetSideColorCommandCallback extends Lambda<Unit> implements Function1<byte[], Unit> {
    public final SetSideColorTask owner;

    @Override
    public Unit invoke(byte[] value) {
        // The success callback is new so it can reach this task, while failure uses the shared
        // stateless SideColorErrorCallback.
        AppUtils.verifyCommandResponse(value, (byte) 17,
                new SideColorSuccessCallback(this),
                SideColorErrorCallback.INSTANCE);
        return Unit.INSTANCE;
    }

    public SetSideColorCommandCallback(SetSideColorTask owner) {
        super(1);
        this.owner = owner;
    }
}

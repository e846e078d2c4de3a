/*
 * Handles a failed send of the reset command by logging it and posting an error result with an
 * IOException holding the localized command-failed text.
 */
package app.ble.lorsalin;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import java.io.IOException;

import app.domain.result.Resource;
import io.lorsalin.timeflipapp_v2.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ResetSendFailureHandler extends Lambda implements Function2<BluetoothDevice, String, Unit> {
    public final ResetScope scope;

    public ResetSendFailureHandler(ResetScope resetScope) {
        super(2);
        this.scope = resetScope;
    }

    @Override
    public Unit invoke(BluetoothDevice device, String status) {
        Log.e("BleLorsalinModule", "Command to reset device sending failed");
        v.p.t liveData = this.scope.liveData;
        Context context = this.scope.module.appContext;
        // Unlike the other failure handlers, neither the device nor the status string goes into
        // the message, so the error shows only the localized text.
        liveData.j(new Resource<>(Resource.ResourceStatus.ERROR, null, null, null, new IOException(context.getString(R.string.ble_error_command_failed))));
        return Unit.INSTANCE;
    }
}

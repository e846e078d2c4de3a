/*
 * Runs when the firmware-version read fails: logs and posts an ERROR Resource to the
 * ReadFirmwareVersionTask's resultLiveData.
 */
package app.ble.lorsalin;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import app.domain.result.Resource;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class FirmwareVersionErrorCallback extends Lambda<Unit> implements Function2<BluetoothDevice, String, Unit> {
    public final ReadFirmwareVersionTask owner;

    @Override
    public Unit invoke(BluetoothDevice bluetoothDevice, String error) {
        Log.e("BleLorsalinModule", "Read firmwareVersion failed");
        // Unlike the command error callbacks, this one carries no exception, so observers get an
        // ERROR status with no message.
        owner.resultLiveData.postValue(new Resource<>(Resource.Status.ERROR, null, null, null, null));
        return Unit.INSTANCE;
    }

    public FirmwareVersionErrorCallback(ReadFirmwareVersionTask owner) {
        super(2);
        this.owner = owner;
    }
}

/*
 * Connection-failure callback, invoked with the device that failed and a status string. It logs
 * the address, name and status under the ConnectDeviceViewModel tag, then restarts scanning on the
 * view model it was built with.
 */
package app.connection.ui;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConnectFailedHandler extends Lambda<Unit> implements Function2<BluetoothDevice, String, Unit> {
    public final ConnectDeviceViewModel viewModel;

    public ConnectFailedHandler(ConnectDeviceViewModel connectDeviceViewModel) {
        // super(2) gives the Lambda base its arity of two arguments.
        super(2);
        this.viewModel = connectDeviceViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(BluetoothDevice bluetoothDevice, String str) {
        BluetoothDevice deviceFailed = bluetoothDevice;
        String status = str;
        Intrinsics.checkNotNullParameter(deviceFailed, "deviceFailed");
        Intrinsics.checkNotNullParameter(status, "status");
        ConnectDeviceViewModel.Companion companion = ConnectDeviceViewModel.Companion;
        Log.d("ConnectDeviceViewModel", "__ FAILED connect to " + deviceFailed.getAddress() + ", " + deviceFailed.getName() + ", status: " + status);
        // Restarting the scan is the only recovery done here, and this handler does not itself
        // touch the CONNECTING state set before the attempt.
        this.viewModel.startScan();
        return Unit.INSTANCE;
    }
}

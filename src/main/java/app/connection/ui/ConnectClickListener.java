/*
 * Click handler that starts a connection to the device selected on the connect screen. With a
 * selection present, it cancels the scan expiry task and switches the view model to CONNECTING. It
 * then stops scanning, resolves the device's MAC to a BluetoothDevice and asks the BLE manager to
 * connect. The manager gets a ConnectFailedHandler, which restarts scanning if the connection
 * fails.
 */
package app.connection.ui;

import android.bluetooth.BluetoothDevice;
import android.view.View;

import app.ble.lorsalin.NrfBleManager;

import io.lorsalin.timeflipapp_v2.domain.models.BleDevice;
import io.lorsalin.timeflipapp_v2.presentation.connection.ConnectDeviceActivity;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectClickListener implements View.OnClickListener {
    public final ConnectDeviceActivity activity;

    public ConnectClickListener(ConnectDeviceActivity connectDeviceActivity) {
        this.activity = connectDeviceActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ConnectDeviceActivity connectDeviceActivity = this.activity;
        // A null selection makes the click a no-op: state, scanning and the pending expiry task
        // are left untouched.
        BleDevice bleDevice = connectDeviceActivity.getViewModel().getSelectedDevice();
        if (bleDevice != null) {
            ConnectDeviceActivity connectDeviceActivity2 = this.activity;
            // Removed first so the scan expiry task cannot run while the connection attempt is
            // under way.
            connectDeviceActivity2.handler.removeCallbacks(connectDeviceActivity2.scanExpiryTask);
            ConnectDeviceViewModel viewModel = this.activity.getViewModel();
            Objects.requireNonNull(viewModel);
            Intrinsics.checkNotNullParameter(bleDevice, "device");
            viewModel.setState(ConnectDeviceViewModel.ViewState.CONNECTING);
            // Scanning stops before connect is requested, and ConnectFailedHandler restarts it if
            // the attempt fails.
            viewModel.stopScan();
            String mac = bleDevice.getMac();
            // getRemoteDevice throws IllegalArgumentException if the stored MAC is not a valid
            // Bluetooth address.
            BluetoothDevice remoteDevice = viewModel.getBluetoothAdapter().getRemoteDevice(mac);
            NrfBleManager nrfBleManager = viewModel.getNrfBleManager();
            Intrinsics.checkNotNullExpressionValue(remoteDevice, "d");
            nrfBleManager.connect(remoteDevice, new ConnectFailedHandler(viewModel));
        }
    }
}

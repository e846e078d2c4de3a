/*
 * Turns Nordic BLE manager lifecycle callbacks into log lines and, for some events, local
 * broadcasts that carry the BluetoothDevice. Each broadcasting callback goes through
 * sendDeviceBroadcast, which uses the action string both as the Intent action and as the extra
 * key. Receivers therefore read the device back using the action name. Connecting, disconnecting,
 * bonding-required, services-discovered and error events are only logged.
 */
package app.ble.lorsalin;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class NrfCallbacksAdapter implements no.nordicsemi.android.ble.BleManagerCallbacks {
    public final Context context;

    public NrfCallbacksAdapter(Context context) {
        this.context = context;
    }

    // Sends a local broadcast with the device attached under the action name
    public final void sendDeviceBroadcast(String action, BluetoothDevice bluetoothDevice) {
        Intent intent = new Intent(action);
        // BluetoothDevice is Parcelable, which is why it can travel in the Intent as an extra.
        intent.putExtra(action, bluetoothDevice);
        // Local broadcasts stay inside this app's process and reach only receivers registered with
        // LocalBroadcastManager.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    @Override
    public void onDeviceReady(BluetoothDevice bluetoothDevice) {
        Log.d("NRFBleManagerCallbacks", "onDeviceReady");
        sendDeviceBroadcast("io.lorsalin.timeflipapp.domain.resources.BLE_DEVICE_READY", bluetoothDevice);
    }

    @Override
    public void onError(BluetoothDevice bluetoothDevice, String message, int errorCode) {
        Log.d("NRFBleManagerCallbacks", "onError");
        // The message and the numeric error code both go into the same debug line.
        Log.d("NRFBleManagerCallbacks", "Message: " + message + " Error code: " + errorCode);
    }

    @Override
    public void onServicesDiscovered(BluetoothDevice bluetoothDevice, boolean optionalServicesFound) {
        Log.d("NRFBleManagerCallbacks", "onServicesDiscovered");
    }

    @Override
    public void onDeviceNotSupported(BluetoothDevice bluetoothDevice) {
        Log.d("NRFBleManagerCallbacks", "onDeviceNotSupported");
        sendDeviceBroadcast("io.lorsalin.timeflipapp.domain.resources.BLE_DEVICE_NOT_SUPPORTED", bluetoothDevice);
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice bluetoothDevice) {
        Log.d("NRFBleManagerCallbacks", "onDeviceDisconnected");
        sendDeviceBroadcast("io.lorsalin.timeflipapp.domain.resources.BLE_DEVICE_DISCONNECTED", bluetoothDevice);
    }

    @Override
    public void onLinkLossOccurred(BluetoothDevice bluetoothDevice) {
        Log.d("NRFBleManagerCallbacks", "onLinkLossOccurred");
        // A link loss is reported exactly like a normal disconnect, so receivers get
        // BLE_DEVICE_DISCONNECTED and cannot tell the two apart. It also logs
        // "onDeviceDisconnected" after its own line.
        onDeviceDisconnected(bluetoothDevice);
    }

    @Override
    public void onDeviceDisconnecting(BluetoothDevice bluetoothDevice) {
        Log.d("NRFBleManagerCallbacks", "onDeviceDisconnecting");
    }

    @Override
    public void onBondingFailed(BluetoothDevice bluetoothDevice) {
        Log.d("NRFBleManagerCallbacks", "onBondingFailed");
        // A bonding failure gets its own broadcast, while bonding-required only logs.
        sendDeviceBroadcast("io.lorsalin.timeflipapp.domain.resources.BLE_DEVICE_BOND_FAILED", bluetoothDevice);
    }

    @Override
    public void onDeviceConnecting(BluetoothDevice bluetoothDevice) {
        Log.d("NRFBleManagerCallbacks", "onDeviceConnecting");
    }

    @Override
    public void onDeviceConnected(BluetoothDevice bluetoothDevice) {
        Log.d("NRFBleManagerCallbacks", "onDeviceConnected");
        sendDeviceBroadcast("io.lorsalin.timeflipapp.domain.resources.BLE_DEVICE_CONNECTED", bluetoothDevice);
    }

    @Override
    public void onBondingRequired(BluetoothDevice bluetoothDevice) {
        Log.d("NRFBleManagerCallbacks", "onBondingRequired");
    }

    @Override
    public void onBonded(BluetoothDevice bluetoothDevice) {
        Log.d("NRFBleManagerCallbacks", "onBonded");
        sendDeviceBroadcast("io.lorsalin.timeflipapp.domain.resources.BLE_DEVICE_BONDED", bluetoothDevice);
    }
}

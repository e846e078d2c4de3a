package app.ble.lorsalin;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Turns connection events into broadcasts. Only these events broadcast: ready, not supported,
 * disconnected, link loss, bond failed, connected and bonded. The rest only log.
 */
public final class NrfCallbacksAdapter implements z.a.a.a.y_2 {
    public final Context context;

    public NrfCallbacksAdapter(Context context) {
        this.context = context;
    }

    // Sends a local broadcast with the device attached under the action name
    public final void sendDeviceBroadcast(String action, BluetoothDevice bluetoothDevice) {
        // The extra key is the action string itself, so receivers must read the device under that
        // same string.
        Intent intent = new Intent(action);
        intent.putExtra(action, bluetoothDevice);
        v.r.a.a.a(this.context).c(intent);
    }

    @Override
    public void b(BluetoothDevice bluetoothDevice) {
        Log.d("NRFBleManagerCallbacks", "onDeviceReady");
        sendDeviceBroadcast("io.lorsalin.timeflipapp.domain.resources.BLE_DEVICE_READY", bluetoothDevice);
    }

    /**
     * Errors are logged but never broadcast, so listeners get no signal for them.
     */
    @Override
    public void c(BluetoothDevice bluetoothDevice, String message, int errorCode) {
        Log.d("NRFBleManagerCallbacks", "onError");
        Log.d("NRFBleManagerCallbacks", "Message: " + message + " Error code: " + errorCode);
    }

    @Override
    public void a(BluetoothDevice bluetoothDevice, boolean optionalServicesFound) {
        Log.d("NRFBleManagerCallbacks", "onServicesDiscovered");
    }

    @Override
    public void g(BluetoothDevice bluetoothDevice) {
        Log.d("NRFBleManagerCallbacks", "onDeviceNotSupported");
        sendDeviceBroadcast("io.lorsalin.timeflipapp.domain.resources.BLE_DEVICE_NOT_SUPPORTED", bluetoothDevice);
    }

    @Override
    public void f(BluetoothDevice bluetoothDevice) {
        Log.d("NRFBleManagerCallbacks", "onDeviceDisconnected");
        sendDeviceBroadcast("io.lorsalin.timeflipapp.domain.resources.BLE_DEVICE_DISCONNECTED", bluetoothDevice);
    }

    /**
     * Link loss reuses f, so receivers get the same DISCONNECTED broadcast and cannot tell it from
     * a normal disconnect.
     */
    @Override
    public void n(BluetoothDevice bluetoothDevice) {
        Log.d("NRFBleManagerCallbacks", "onLinkLossOccurred");
        f(bluetoothDevice);
    }

    @Override
    public void i(BluetoothDevice bluetoothDevice) {
        Log.d("NRFBleManagerCallbacks", "onDeviceDisconnecting");
    }

    @Override
    public void k(BluetoothDevice bluetoothDevice) {
        Log.d("NRFBleManagerCallbacks", "onBondingFailed");
        sendDeviceBroadcast("io.lorsalin.timeflipapp.domain.resources.BLE_DEVICE_BOND_FAILED", bluetoothDevice);
    }

    @Override
    public void h(BluetoothDevice bluetoothDevice) {
        Log.d("NRFBleManagerCallbacks", "onDeviceConnecting");
    }

    @Override
    public void l(BluetoothDevice bluetoothDevice) {
        Log.d("NRFBleManagerCallbacks", "onDeviceConnected");
        sendDeviceBroadcast("io.lorsalin.timeflipapp.domain.resources.BLE_DEVICE_CONNECTED", bluetoothDevice);
    }

    @Override
    public void m(BluetoothDevice bluetoothDevice) {
        Log.d("NRFBleManagerCallbacks", "onBondingRequired");
    }

    @Override
    public void j(BluetoothDevice bluetoothDevice) {
        Log.d("NRFBleManagerCallbacks", "onBonded");
        sendDeviceBroadcast("io.lorsalin.timeflipapp.domain.resources.BLE_DEVICE_BONDED", bluetoothDevice);
    }
}

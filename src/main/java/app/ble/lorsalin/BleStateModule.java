/*
 * Tracks whether BLE can be used and publishes one BluetoothReadiness value through stateLiveData.
 * Two receivers feed it: an in-process receiver for location-permission broadcasts and a system
 * receiver for adapter state changes. Both of them map raw state through fromAdapterState, post
 * only when the result is non-null and differs from the current value, and log the change. connect
 * posts the current state and then registers both receivers; disconnect unregisters them, so the
 * two are meant to be called as a pair. Observers attach through observeReadinessWithOwner and
 * detach through removeReadinessObserver.
 */
package app.ble.lorsalin;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.lorsalin.model.BluetoothReadiness;
import app.lorsalin.viewmodel.ConnectionController;

public final class BleStateModule implements ConnectionController {
    public final Context context;
    /**
     * Single source of readiness; it is null until connect posts the first value.
     */
    public final MutableLiveData<BluetoothReadiness> stateLiveData;
    /**
     * It is registered through LocalBroadcastManager, so only broadcasts sent from inside this app
     * reach it.
     */
    public final BroadcastReceiver locationPermissionReceiver;
    public final BroadcastReceiver bluetoothStateReceiver;

    /**
     * A missing fine-location grant outranks any adapter state. Example: with Bluetooth on and the
     * permission denied, the result is LOCATION_PERMISSION_NOT_GRANTED, not READY.
     */
    public final BluetoothReadiness fromAdapterState(int state) {
        boolean isPermissionDenied = ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED;
        if (isPermissionDenied) {
            return BluetoothReadiness.LOCATION_PERMISSION_NOT_GRANTED;
        }
        switch (state) {
            case BluetoothAdapter.STATE_CONNECTED:
            case BluetoothAdapter.STATE_ON:
                return BluetoothReadiness.READY;
            case BluetoothAdapter.STATE_DISCONNECTED:
            case BluetoothAdapter.STATE_OFF:
                return BluetoothReadiness.BLUETOOTH_NOT_ENABLED;
            // Transitional states such as STATE_TURNING_ON return null, and each caller treats
            // null as "no change to post".
            default:
                return null;
        }
    }

    public BleStateModule(Context context) {
        this.context = context;
        stateLiveData = new MutableLiveData<>();
        locationPermissionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action == null) {
                    return;
                }
                if (action.equals("io.lorsalin.timeflipapp.domain.resources.LOCATION_PERMISSION_ACCESSED")) {
                    // The mask value 1 makes currentState ignore the 0 and read the default
                    // adapter, so this re-evaluates both the permission and the live adapter
                    // state.
                    BluetoothReadiness newState = currentState(BleStateModule.this, 0, 1);
                    // Skipping an equal value keeps observers from getting repeated identical
                    // updates.
                    if (newState == null || stateLiveData.getValue() == newState) {
                        return;
                    }
                    stateLiveData.postValue(newState);
                    Log.d("BleStateModule",
                            "__ action " + intent.getAction() + "\n: state changed. new value: " + newState);
                } else if (action.equals("io.lorsalin.timeflipapp.domain.resources.LOCATION_PERMISSION_DENIED")) {
                    // A denial posts LOCATION_PERMISSION_NOT_GRANTED, whatever the adapter state is.
                    BluetoothReadiness state = BluetoothReadiness.LOCATION_PERMISSION_NOT_GRANTED;
                    if (stateLiveData.getValue() == state) {
                        return;
                    }
                    stateLiveData.postValue(state);
                    Log.d("BleStateModule", "__ action: location permission denied. LOCATION_PERMISSION_NOT_GRANTED");
                }
            }
        };
        bluetoothStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                    // An intent without the extra falls back to STATE_OFF, which maps to
                    // BLUETOOTH_NOT_ENABLED when the permission is granted.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                    BluetoothReadiness newState = fromAdapterState(state);
                    if (newState != null && stateLiveData.getValue() != newState) {
                        stateLiveData.postValue(newState);
                        Log.d("BleStateModule",
                                "__ action " + intent.getAction() + "\n: state changed. new value: " + newState);
                    }
                }
            }
        };
    }

    // Bit 0 of mask: take the state from the default Bluetooth adapter instead of the given one
    public static BluetoothReadiness currentState(BleStateModule module, int state, int mask) {
        // Example: currentState(m, 12, 0) maps the given state, while currentState(m, 0, 1)
        // discards the 0 and asks the default adapter.
        if ((mask & 1) != 0) {
            state = BluetoothAdapter.getDefaultAdapter().getState();
        }
        return module.fromAdapterState(state);
    }

    @Override
    public void connect() {
        // Posting first gives observers a value before any broadcast arrives; a null result from a
        // transitional adapter state is posted as well.
        stateLiveData.postValue(currentState(this, 0, 1));

        IntentFilter locationFilter = new IntentFilter();
        locationFilter.addAction("io.lorsalin.timeflipapp.domain.resources.LOCATION_PERMISSION_ACCESSED");
        locationFilter.addAction("io.lorsalin.timeflipapp.domain.resources.LOCATION_PERMISSION_DENIED");
        LocalBroadcastManager.getInstance(context).registerReceiver(locationPermissionReceiver, locationFilter);

        // Adapter changes are system broadcasts, so this receiver is registered on the Context,
        // unlike the local permission receiver.
        context.registerReceiver(bluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    @Override
    public void disconnect() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(locationPermissionReceiver);
        try {
            // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is
            // not registered; catching it lets disconnect run before connect or twice.
            context.unregisterReceiver(bluetoothStateReceiver);
        } catch (IllegalArgumentException exception) {
            Log.d("BleStateModule", "__ globalReceiver not register");
        }
    }

    @Override
    public BluetoothReadiness getReadiness() {
        BluetoothReadiness state = BluetoothReadiness.BLUETOOTH_NOT_ENABLED;
        // The adapter-derived value only feeds the log line; the returned value comes from
        // stateLiveData.
        BluetoothReadiness current = fromAdapterState(BluetoothAdapter.getDefaultAdapter().getState());
        Log.d("BleStateModule", "__ current state: " + (current == null ? state : current));
        BluetoothReadiness value = stateLiveData.getValue();
        // Before connect has posted anything, callers get BLUETOOTH_NOT_ENABLED.
        return value != null ? value : state;
    }

    @Override
    public void removeReadinessObserver(Observer<BluetoothReadiness> observer) {
        stateLiveData.removeObserver(observer);
    }

    @Override
    public void observeReadinessWithOwner(Observer<BluetoothReadiness> observer, LifecycleOwner owner) {
        // With an owner, LiveData drops the observer when that lifecycle is destroyed.
        if (owner != null) {
            stateLiveData.observe(owner, observer);
        } else {
            // A forever observer stays attached until removeReadinessObserver is called with the
            // same instance.
            stateLiveData.observeForever(observer);
        }
    }
}

/*
 * Contract for starting and ending a device connection and for reading or observing Bluetooth
 * readiness. Observers are registered with a lifecycle owner and can be removed individually.
 */
package app.lorsalin.viewmodel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.lorsalin.model.BluetoothReadiness;

public interface ConnectionController {
    void connect();

    void disconnect();

    void removeReadinessObserver(Observer<BluetoothReadiness> observer);

    void observeReadinessWithOwner(Observer<BluetoothReadiness> observer, LifecycleOwner owner);

    BluetoothReadiness getReadiness();
}

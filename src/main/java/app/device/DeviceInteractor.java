/*
 * Device operations. Settings writes and device changes answer through LiveData of a Resource,
 * observers for actions, connection and load status are registered against it, and the background
 * device service is started and stopped with a Context.
 */
package app.device;

import android.content.Context;

import androidx.lifecycle.LiveData;

import app.domain.result.Resource;

import app.lorsalin.model.DeviceInfo;

import io.lorsalin.timeflipapp_v2.domain.models.BleDevice;

import kotlin.Unit;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

public interface DeviceInteractor {
    LiveData<Resource<Boolean>> setBrightness(int brightness);

    LiveData<Resource<Boolean>> setBlinkInterval(int interval);

    LiveData<Resource<Boolean>> setAutoPauseDelay(int minutes);

    void registerActionReceiver(Observer<Unit> observer);

    void startDeviceService(Context context);

    LiveData<Resource<Boolean>> observeConnectionState();

    void unregisterActionReceiver(Observer<Unit> observer);

    LiveData<Resource<Boolean>> setNotificationsEnabled(boolean isEnabled);

    LiveData<Resource<Boolean>> setAutoConnect(boolean isAutoConnect);

    void setScanning(boolean isScanning);

    LiveData<Resource<Boolean>> saveDevice(BleDevice device);

    void stopDeviceService(Context context);

    LiveData<Resource<Boolean>> forgetDevice();

    /**
     * This call answers with a Resource of String rather than Boolean. In ChangeDeviceNameJob that
     * Resource is handed on only after both the database and local storage are updated.
     */
    LiveData<Resource<String>> changeDeviceName(String name);

    LiveData<Resource<DeviceInfo>> getDeviceInfo();

    /**
     * observeDevice takes a LifecycleOwner alongside the Observer, whereas removeDeviceObserver
     * takes just the Observer.
     */
    void observeDevice(Observer<LoadStatus> observer, LifecycleOwner owner);

    LiveData<Resource<Boolean>> observeSync();

    String getMac();

    /** Reads the cube's new history into intervals (TrackingViewModel, once a minute and on pushed intervals). */
    void refreshDevice();

    void removeDeviceObserver(Observer<LoadStatus> observer);

    /** Factory-resets the cube and deletes its data on the phone (the settings screen's reset). */
    LiveData<Resource<Boolean>> resetDevice();
}

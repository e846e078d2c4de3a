/*
 * Declares the operations screens use to drive a device: connection control, reading device info
 * and history, writing settings and observing device state. Many writes return LiveData wrapping a
 * Resource, so callers observe the outcome instead of receiving it as a return value; other
 * commands take Kotlin function callbacks. Most observe methods have a matching remove method.
 */
package app.lorsalin.viewmodel;

import androidx.lifecycle.LiveData;

import app.domain.result.Resource;
import app.domain.result.ProgressResource.LoadingStatus;
import app.lorsalin.model.DeviceConnectionState;
import app.lorsalin.model.DeviceInfo;
import app.lorsalin.model.DeviceStatus;
import app.lorsalin.model.DeviceUpdateType;
import app.lorsalin.model.LastHistoryEventIndex;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

/**
 * Device operations for the LorsaLin screens. Methods with an owner argument register the observer
 * together with that owner. Overloads without one take only the observer.
 */
public interface LorsaLinViewModel {
    LiveData<Resource<String>> setDeviceName(String uid);
    LiveData<Resource<DeviceInfo>> readDeviceInfo();
    void observeConnectionState(Observer<DeviceConnectionState> observer, LifecycleOwner owner);
    DeviceConnectionState getConnectionState();
    void observeBrightness(Observer<Integer> observer, LifecycleOwner owner);
    void removeDeviceTypeObserver(Observer<DeviceUpdateType> observer);
    void observeBlinkInterval(Observer<Integer> observer, LifecycleOwner owner);
    void removeCurrentSideObserver(Observer<Integer> observer);
    void observeBatteryLevel(Observer<Integer> observer, LifecycleOwner owner);
    void observeDeviceType(Observer<DeviceUpdateType> observer, LifecycleOwner owner);
    LiveData<Resource<Boolean>> setLockEnabled(boolean state);
    void resetSidesSettingsThen(Function0<Unit> action);
    void startHistorySync(int side, Function0<Unit> action);
    void setSideColor(int password, String value, Function0<Unit> action);
    LiveData<Resource<Boolean>> updateBrightness(int index);
    LiveData<Resource<Boolean>> updateBlinkInterval(int index);
    LiveData<Resource<Boolean>> setPauseEnabled(boolean state);
    void requestSideSettings(int side, Function2<? super Boolean, ? super Integer, Unit> callback);
    /**
     * The delivered LastHistoryEventIndex holds the int read big-endian from the first four bytes
     * it was built from.
     */
    void readLastHistoryEventIndex(Function1<? super LastHistoryEventIndex, Unit> callback);
    void disconnect();
    void unregisterBroadcastReceiver();
    /**
     * This connect takes a String and a flag and returns a LiveData result, unlike
     * ConnectionController.connect(), which takes nothing and returns nothing.
     */
    LiveData<Resource<Boolean>> connect(String value, boolean state);
    /**
     * Unlike the other observed values, settings state has no remove method here.
     */
    void observeSettingsState(Observer<LoadingStatus> observer, LifecycleOwner owner);
    LiveData<Resource<Boolean>> resetAllSidesSettings();
    void setSideSettings(int side, String time, boolean enabled, Integer count, Function0<Unit> callback);
    void removeBrightnessObserver(Observer<Integer> observer);
    LiveData<Resource<Boolean>> resetDevice();
    void registerBroadcastReceiver();
    void setBrightness(int side);
    void setBlinkInterval(int side);
    void setAutoPauseInterval(int duration);
    void removeBlinkIntervalObserver(Observer<Integer> observer);
    void observeCurrentSide(Observer<Integer> observer, LifecycleOwner owner);
    LoadingStatus getSettingsState();
    Integer getCurrentSide();
    /**
     * Delivers raw bytes, which ReadingHistoryEntry's byte-array constructor can decode when there
     * are at least 17 of them.
     */
    void requestHistoryEvent(int offset, Function1<? super byte[], Unit> callback);
    void removeDeviceStatusObserver(Observer<DeviceStatus> observer);
    /**
     * DeviceStatus values are immutable, so an observer can keep one without it changing later.
     */
    void observeDeviceStatus(Observer<DeviceStatus> observer, LifecycleOwner owner);
    void removeBatteryLevelObserver(Observer<Integer> observer);
    boolean isConnected();
    DeviceStatus getDeviceStatus();
    boolean isConnecting();
    void removeConnectionStateObserver(Observer<DeviceConnectionState> observer);
    LiveData<Resource<Boolean>> updateAutoPauseInterval(int index);
}

package app.lorsalin.viewmodel;

import androidx.lifecycle.LiveData;

import app.domain.result.Resource;
import app.domain.result.LoadingStatus;
import app.lorsalin.model.DeviceConnectionState;
import app.lorsalin.model.DeviceInfo;
import app.lorsalin.model.DeviceStatus;
import app.lorsalin.model.DeviceUpdateType;
import app.lorsalin.model.LastHistoryEventIndex;

import o.Unit;
import o.x.b.Function0;
import o.x.b.Function1;
import o.x.b.Function2;

import v.p.m;
import v.p.u_2;

/**
 * Device operations for the LorsaLin screens. Methods with an owner argument register the observer
 * together with that owner. Overloads without one take only the observer.
 */
public interface LorsaLinViewModel {
    LiveData<Resource<String>> observeDeviceName(String uid);
    LiveData<Resource<DeviceInfo>> observeDeviceInfo();
    void observeConnectionState(u_2<DeviceConnectionState> observer, m owner);
    DeviceConnectionState getConnectionState();
    void observeBatteryAlarm(u_2<Integer> observer, m owner);
    void observeUpdateType(u_2<DeviceUpdateType> observer);
    void observeFlipCount(u_2<Integer> observer, m owner);
    void observeFlipTime(u_2<Integer> observer);
    void observeAutoPauseTimer(u_2<Integer> observer, m owner);
    void observeEventType(u_2<DeviceUpdateType> observer, m owner);
    LiveData<Resource<Boolean>> observeBlockedState(boolean state);
    /**
     * The action is a no-argument callback. Any result must be delivered through other observers.
     */
    void runOnConnected(Function0<Unit> action);
    void runOnSideChange(int side, Function0<Unit> action);
    void writePasswordThen(int password, String value, Function0<Unit> action);
    LiveData<Resource<Boolean>> observeHistoryEntry(int index);
    LiveData<Resource<Boolean>> observeSideStatus(int index);
    LiveData<Resource<Boolean>> observePauseState(boolean state);
    void scheduleTimerCallback(int side, Function2<? super Boolean, ? super Integer, Unit> callback);
    void subscribeToLastEventIndex(Function1<? super LastHistoryEventIndex, Unit> callback);
    void connectDevice();
    void disconnectDevice();
    LiveData<Resource<Boolean>> getLiveDevicePermission(String value, boolean state);
    void observeSettings(u_2<LoadingStatus> observer, m owner);
    LiveData<Resource<Boolean>> observeSettingsSaved();
    void scheduleAlarm(int side, String time, boolean enabled, Integer count, Function0<Unit> callback);
    void observeFirmwareProgress(u_2<Integer> observer);
    LiveData<Resource<Boolean>> observeFirmwareVersion();
    void resetState();
    void setSide(int side);
    void selectSide(int side);
    void setPauseDuration(int duration);
    void observeBatteryLevel(u_2<Integer> observer);
    void observeDeviceId(u_2<Integer> observer, m owner);
    LoadingStatus getLoadingStatus();
    Integer getBatteryLevel();
    /**
     * The callback receives the raw bytes, starting at the given offset, with no decoding done
     * here.
     */
    void readHistory(int offset, Function1<? super byte[], Unit> callback);
    void observeDeviceStatus(u_2<DeviceStatus> observer);
    void observeDeviceStatusLifecycle(u_2<DeviceStatus> observer, m owner);
    void observeCurrentSide(u_2<Integer> observer);
    boolean hasPendingUpdate();
    DeviceStatus getDeviceStatus();
    boolean isPaused();
    /**
     * Unlike observeConnectionState, this takes no owner argument.
     */
    void observeConnectionStateOnly(u_2<DeviceConnectionState> observer);
    LiveData<Resource<Boolean>> loadHistoryEventState(int index);
}

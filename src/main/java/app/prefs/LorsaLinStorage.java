/*
 * Declares accessors for app and device state: the paired device's mac, password, name and current
 * side, sync status and last sync time, timer, pomodoro and billing settings, a tag, date bounds,
 * and login and connection flags. resetState is declared here as well, and what it clears depends
 * on the implementation.
 */
package app.prefs;

import io.lorsalin.timeflipapp_v2.data.model.DatesBounds;
import io.lorsalin.timeflipapp_v2.domain.models.BleDevice;

public interface LorsaLinStorage {

    String getMac();

    void setMac(String mac);

    String getPassword();

    void setPassword(String v);

    BleDevice getDevice();

    void saveDevice(BleDevice device);

    String getDeviceName();

    void setDeviceName(String name);

    boolean isPaused();

    int getSide();

    void setSide(int side);

    void setSynced(boolean v);

    boolean isSynced();

    void setDeviceAddress(String v);

    boolean isHighPriority();

    void setHighPriority(boolean v);

    boolean isTimerRunning();

    String getTag();

    void setTag(String v);

    DatesBounds getDatesBounds();

    void setBillable(boolean v);

    String getLocalId();

    long getLastSync();

    void setLastSync(long v);

    void setPomodoro(boolean v);

    int getPomodoroTime();

    void setPomodoroTime(int v);

    void setDatesBounds(DatesBounds v);

    boolean isLoggedIn();

    boolean isConnected();

    void resetState();
}

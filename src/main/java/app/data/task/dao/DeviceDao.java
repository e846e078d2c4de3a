/*
 * Declares device-row writes: an insert and per-mac updates of name and calibration.
 */
package app.data.task.dao;

import io.lorsalin.timeflipapp_v2.data.model.DataDevice;

public interface DeviceDao {

    void updateName(String name, String mac);

    void updateCalibration(String mac, int value);

    void insert(DataDevice device);
}

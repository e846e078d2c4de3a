/*
 * Declares assigned-task row access by device mac: single-row lookups, a live list per mac, two
 * deletes and an insert, as AssignedTaskDaoImpl carries out.
 */
package app.data.task.dao;

import androidx.lifecycle.LiveData;

import io.lorsalin.timeflipapp_v2.data.model.DataAssignedTask;

import java.util.List;

public interface AssignedTaskDao {

    DataAssignedTask getByMacAndLocalTaskId(String mac, String taskId);

    DataAssignedTask getBySideId(String sideId);

    LiveData<List<DataAssignedTask>> getAllByMac(final String mac);

    void deleteByMacAndLocalTaskId(String mac, String localTaskId);

    void deleteByMac(String mac);

    void insert(DataAssignedTask assignedTask);
}

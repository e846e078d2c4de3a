/*
 * Declares three read queries for tasks with assigned data: by name, all rows, and by update time.
 */
package app.data.task.dao;

import io.lorsalin.timeflipapp_v2.data.model.DataTaskWithAssigned;

import java.util.Date;
import java.util.List;

public interface TaskWithAssignedDao {

    List<DataTaskWithAssigned> findByName(String name);

    List<DataTaskWithAssigned> getAll();

    List<DataTaskWithAssigned> getByUpdatedAt(Date updatedAt);
}

/*
 * Declares task persistence: LiveData observation of all tasks or one by id, direct lookup by id
 * or local id, insert, update and wiping every task.
 */
package app.data.task.dao;

import androidx.lifecycle.LiveData;

import io.lorsalin.timeflipapp_v2.data.model.DataTask;

import java.util.List;

public interface TaskDao {

    LiveData<List<DataTask>> observeAll();

    LiveData<DataTask> observeById(long id);

    DataTask getById(long id);

    DataTask findByLocalId(String locId);

    void insert(DataTask task);

    void update(DataTask task);

    void deleteAll();
}

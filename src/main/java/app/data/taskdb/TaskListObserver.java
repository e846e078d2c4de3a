/*
 * Turns each emitted list of task rows into domain tasks with TaskDataMapper and sets the mapped
 * list on the MediatorLiveData given at construction.
 */
package app.data.taskdb;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import app.ble2.AppUtils;
import app.repository.mapper.TaskDataMapper;

import java.util.List;

public final class TaskListObserver<T> implements Observer {
    public final MediatorLiveData liveData;

    @Override
    public void onChanged(Object value) {
        List list = (List) value;
        this.liveData.setValue(AppUtils.mapList(TaskDataMapper.INSTANCE, list));
    }

    public TaskListObserver(MediatorLiveData liveData) {

        this.liveData = liveData;
    }
}

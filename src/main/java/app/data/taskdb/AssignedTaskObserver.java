/*
 * Maps each emitted list of assigned-task rows to domain objects through AssignedTaskMapper. It
 * sets the mapped list on the MediatorLiveData it was built with and logs that list.
 */
package app.data.taskdb;

import android.util.Log;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import app.ble2.AppUtils;
import app.repository.mapper.AssignedTaskMapper;

import java.util.List;

public final class AssignedTaskObserver<T> implements Observer {

    public final MediatorLiveData liveData;

    @Override
    public void onChanged(Object value) {
        List list = (List) value;

        AssignedTaskMapper mapper = AssignedTaskMapper.INSTANCE;
        this.liveData.setValue(AppUtils.mapList(mapper, list));
        // mapList runs a second time here only to build the log text.
        Log.d("TaskDataSourceDbImpl", "__ added to dbo AssignedTask " + String.valueOf(AppUtils.mapList(mapper, list)));
    }

    public AssignedTaskObserver(MediatorLiveData liveData) {

        this.liveData = liveData;
    }
}

/*
 * Converts a list of data-layer assigned tasks into domain AssignedTask values and, for each one,
 * subscribes a new TaskColorObserver to that task's record from the owner interactor's task DAO. A
 * null list is ignored, and an empty list subscribes nothing.
 */
package app.device;

import androidx.lifecycle.LiveData;

import io.lorsalin.timeflipapp_v2.data.model.DataAssignedTask;
import io.lorsalin.timeflipapp_v2.domain.models.AssignedTask;

import java.util.Iterator;
import java.util.List;

import app.ui.util.OneShotObserver;

import o.x.c.k;

import v.p.m;
import v.p.u_2;

public final class AssignedTasksObserver<T> implements u_2<T> {
    public final DeviceInteractorImpl owner;

    public AssignedTasksObserver(DeviceInteractorImpl deviceInteractorImpl) {
        this.owner = deviceInteractorImpl;
    }

    @Override
    public final void d(T t) {
        Iterable list$iv = (List) t;
        if (list$iv != null) {
            Iterator it$iv = list$iv.iterator();
            while (it$iv.hasNext()) {
                Object item$iv = it$iv.next();
                DataAssignedTask it = (DataAssignedTask) item$iv;
                k.e(it, "input");
                // The side id is stored as a string and parsed here. A non-numeric side id makes
                // Integer.parseInt throw NumberFormatException, which also skips the remaining
                // tasks in the list.
                AssignedTask task = new AssignedTask(it.getMac(), Integer.parseInt(it.getSideId()), it.getTaskId(), it.getLocalTaskId());
                LiveData input$iv = this.owner.taskDao.observeTaskById(task.getTaskId());
                LiveData liveDataTask = input$iv;
                m lifecycleOwner = this.owner;
                // A fresh TaskColorObserver for each task keeps each subscription bound to that
                // task's own side id.
                TaskColorObserver observer$iv = new TaskColorObserver(task, this.owner);
                k.e(liveDataTask, "$this$observeOnce");
                k.e(lifecycleOwner, "lifecycleOwner");
                k.e(observer$iv, "observer");
                // observe the assigned task only once
                liveDataTask.f(lifecycleOwner, new OneShotObserver(liveDataTask, observer$iv));
            }
        }
    }
}

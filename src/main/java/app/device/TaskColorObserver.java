/*
 * Receives the task record for one assigned task and, when it is present, applies the record's
 * color and pomodoro settings to the owner interactor's observed state for that task's side. A
 * null record changes nothing.
 */
package app.device;

import io.lorsalin.timeflipapp_v2.data.model.DataTask;
import io.lorsalin.timeflipapp_v2.domain.models.AssignedTask;

import app.ble2.AppUtils;

import v.p.u_2;

public final class TaskColorObserver<T> implements u_2<T> {
    public final AssignedTask task;
    public final DeviceInteractorImpl owner;

    public TaskColorObserver(AssignedTask taskId, DeviceInteractorImpl owner) {
        this.task = taskId;
        this.owner = owner;
    }

    @Override
    public final void d(T t) {
        DataTask it$iv = (DataTask) t;
        if (it$iv != null) {
            AppUtils.applyTaskColor$default(this.owner.observeState, this.task.getSideId(), it$iv.getColor(), it$iv.isPomodoro(), it$iv.getPomodoroTime(), null, 16, null);
        }
    }
}

/*
 * Runnable that records the TaskActivity's root view height in its pendingIndex field.
 * ColorPickerShower and IconPickerShower read that field as the root height when computing the
 * sheet's peek height.
 */
package app.task.edit;

import android.view.View;

import io.lorsalin.timeflipapp_v2.presentation.tasks.task.TaskActivity;

import kotlin.jvm.internal.Intrinsics;

public final class RootHeightSetter implements Runnable {
    public final TaskActivity activity;

    @Override
    public final void run() {
        TaskActivity taskActivity = this.activity;
        View view = TaskActivity.getBinding(taskActivity).getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "binding.root");
        taskActivity.pendingIndex = view.getHeight();
    }

    public RootHeightSetter(TaskActivity taskActivity) {
        this.activity = taskActivity;
    }
}

/*
 * Scroll listener that collapses the TaskActivity's bottom sheet when its first argument is
 * positive and otherwise runs the activity's pickerDismissAction.
 */
package app.task.edit;

import io.lorsalin.timeflipapp_v2.presentation.tasks.task.TaskActivity;

import app.ui.util.ScrollListener;

public final class SheetVisibilityListener implements ScrollListener {
    public boolean visible;
    public final TaskActivity activity;

    @Override
    public void onScrolled(int i, int i2) {
        // visible keeps the last result: 5 gives true, while 0 or -3 gives false.
        this.visible = i > 0;
        if (this.visible) {
            this.activity.collapseBottomSheet();
        } else {
            this.activity.pickerDismissAction.invoke();
        }
    }

    public SheetVisibilityListener(TaskActivity taskActivity) {
        this.activity = taskActivity;
    }
}

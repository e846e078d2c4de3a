/*
 * Runnable that sets the TaskActivity's bottom sheet layout height to the root view's height minus
 * actionBarSize.
 */
package app.task.edit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import io.lorsalin.timeflipapp_v2.presentation.tasks.task.TaskActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SheetHeightUpdater implements Runnable {
    public final TaskActivity activity;

    @Override
    public final void run() {
        LinearLayout linearLayout = TaskActivity.getBinding(this.activity).bottomSheetLayout;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.bottomSheetLayout");
        ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
        View view = TaskActivity.getBinding(this.activity).getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "binding.root");
        // The layout params are changed in place; with root height 2000 and actionBarSize 150 the
        // sheet becomes 1850 pixels tall.
        layoutParams.height = view.getHeight() - this.activity.actionBarSize;
        // Without this request the new height would not take effect until some other layout pass.
        TaskActivity.getBinding(this.activity).bottomSheetLayout.requestLayout();
    }

    public SheetHeightUpdater(TaskActivity taskActivity) {
        this.activity = taskActivity;
    }
}

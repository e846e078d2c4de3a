/*
 * Function reference bound to a TaskActivity that handles a picked Icon. It passes the icon to the
 * view model's applyIcon and then collapses the bottom sheet, in that order.
 */
package app.task.edit;

import io.lorsalin.timeflipapp_v2.data.model.Icon;
import io.lorsalin.timeflipapp_v2.presentation.tasks.task.TaskActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class IconPickedHandler extends FunctionReferenceImpl implements Function1<Icon, Unit> {
    @Override
    public Object invoke(Object obj) {
        Icon icon = (Icon) obj;
        // A null icon throws here, so neither the view model nor the sheet changes.
        Intrinsics.checkNotNullParameter(icon, "p1");
        TaskActivity taskActivity = (TaskActivity) this.receiver;
        taskActivity.getViewModel().applyIcon(icon);
        taskActivity.collapseBottomSheet();
        return Unit.INSTANCE;
    }

    public IconPickedHandler(TaskActivity taskActivity) {
        super(1, taskActivity, TaskActivity.class, "onIconPicked",
                "onIconPicked(Lio/lorsalin/timeflipapp_v2/data/model/Icon;)V", 0);
    }
}

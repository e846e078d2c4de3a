/*
 * Kotlin function reference bound to a TaskActivity that handles a picked colour string. It
 * applies the colour through the activity's view model and then collapses the bottom sheet.
 */
package app.task.edit;

import io.lorsalin.timeflipapp_v2.presentation.tasks.task.TaskActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class ColorPickedHandler extends FunctionReferenceImpl implements Function1<String, Unit> {
    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        // A null colour throws here, before the view model or the sheet is touched.
        Intrinsics.checkNotNullParameter(str, "p1");
        TaskActivity taskActivity = (TaskActivity) this.receiver;
        taskActivity.getViewModel().applyColor(str, true);
        taskActivity.collapseBottomSheet();
        return Unit.INSTANCE;
    }

    public ColorPickedHandler(TaskActivity taskActivity) {
        super(1, taskActivity, TaskActivity.class, "onColorPicked", "onColorPicked(Ljava/lang/String;)V", 0);
    }
}

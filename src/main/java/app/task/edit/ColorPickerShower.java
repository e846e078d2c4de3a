/*
 * Function reference bound to a TaskActivity that opens the colour picker. If the view model
 * already holds a colour list, it switches the shared pickerAdapter to colour mode and loads that
 * list. If not, it registers the activity's colorsObserver to wait for the list. In both cases it
 * then sets the bottom sheet's peek height and collapses the sheet. The height comes from
 * pendingIndex, which RootHeightSetter fills with the root view's height.
 */
package app.task.edit;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.lorsalin.timeflipapp_v2.presentation.tasks.task.TaskActivity;

import app.databinding.TaskFragmentBinding;
import app.task.picker.PickerAdapter;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class ColorPickerShower extends FunctionReferenceImpl implements Function0<Unit> {
    @Override
    public Object invoke() {
        TaskActivity taskActivity = (TaskActivity) this.receiver;
        List<String> list = taskActivity.getViewModel().colors.getValue();
        if (list != null) {
            PickerAdapter modeAdapter = taskActivity.pickerAdapter;
            if (modeAdapter == null) {
                // pickerAdapter is a lateinit property, so reaching this branch means it was never
                // set, and this call throws.
                Intrinsics.throwUninitializedPropertyAccessException("pickerAdapter");
                throw null;
            }
            modeAdapter.setMode(PickerAdapter.PickerMode.COLORS);
            PickerAdapter adapter = taskActivity.pickerAdapter;
            if (adapter != null) {
                adapter.setItems(list);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("pickerAdapter");
                throw null;
            }
        } else {
            // The activity is passed as lifecycle owner, so colorsObserver gets the list only
            // while the activity is active.
            taskActivity.getViewModel().colors.observe(taskActivity, taskActivity.colorsObserver);
        }
        BottomSheetBehavior<LinearLayout> bottomSheetBehavior = taskActivity.bottomSheetBehavior;
        if (bottomSheetBehavior != null) {
            float rootHeight = taskActivity.pendingIndex;
            TaskFragmentBinding binding = taskActivity.binding;
            if (binding != null) {
                View view = binding.dividerOne;
                Intrinsics.checkNotNullExpressionValue(view, "binding.dividerOne");
                // Peek height is root height minus the divider's Y minus actionBarSize, truncated
                // to int: 2000 - 600.5 - 150 = 1249.5, giving 1249.
                bottomSheetBehavior.setPeekHeight((int) ((rootHeight - view.getY()) - taskActivity.actionBarSize));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        BottomSheetBehavior<LinearLayout> bottomSheetBehavior2 = taskActivity.bottomSheetBehavior;
        if (bottomSheetBehavior2 != null) {
            // 4 is BottomSheetBehavior.STATE_COLLAPSED, so the sheet rests at the peek height just
            // set.
            bottomSheetBehavior2.setState(4);
        }
        return Unit.INSTANCE;
    }

    public ColorPickerShower(TaskActivity taskActivity) {
        super(0, taskActivity, TaskActivity.class, "showColorPicker", "showColorPicker()V", 0);
    }
}

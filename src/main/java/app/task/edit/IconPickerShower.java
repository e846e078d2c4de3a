/*
 * Function reference bound to a TaskActivity that opens the icon picker. It replaces the view
 * model's icons LiveData with a new one from the icon repository. It then sets the bottom sheet's
 * peek height, measured from dividerTwo, and collapses the sheet, sizing it the same way as the
 * colour picker.
 */
package app.task.edit;

import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.LiveData;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.lorsalin.timeflipapp_v2.data.model.Icon;
import io.lorsalin.timeflipapp_v2.presentation.tasks.task.TaskActivity;

import app.databinding.TaskFragmentBinding;
import app.domain.result.Resource;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class IconPickerShower extends FunctionReferenceImpl implements Function0<Unit> {
    @Override
    public Object invoke() {
        TaskActivity taskActivity = (TaskActivity) this.receiver;
        // Loads the icons and stores them in the view model's delegated icons property
        TaskEditViewModel viewModel = taskActivity.getViewModel();
        LiveData<Resource<List<Icon>>> icons = viewModel.iconRepository.getIcons();
        // Each call stores the LiveData just returned by getIcons, replacing whatever the
        // delegated property held before.
        viewModel.iconsDelegate.setValue(TaskEditViewModel.$$delegatedProperties[1], icons);
        BottomSheetBehavior<LinearLayout> bottomSheetBehavior = taskActivity.bottomSheetBehavior;
        if (bottomSheetBehavior != null) {
            float rootHeight = taskActivity.pendingIndex;
            TaskFragmentBinding binding = taskActivity.binding;
            if (binding != null) {
                View view = binding.dividerTwo;
                Intrinsics.checkNotNullExpressionValue(view, "binding.dividerTwo");
                // With root height 2000, dividerTwo at Y 900 and actionBarSize 150, the peek
                // height is 950; a lower divider gives a shorter peek.
                bottomSheetBehavior.setPeekHeight((int) ((rootHeight - view.getY()) - taskActivity.actionBarSize));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        BottomSheetBehavior<LinearLayout> bottomSheetBehavior2 = taskActivity.bottomSheetBehavior;
        if (bottomSheetBehavior2 != null) {
            // State 4 is STATE_COLLAPSED; if bottomSheetBehavior is null the sheet is left as it
            // is.
            bottomSheetBehavior2.setState(4);
        }
        return Unit.INSTANCE;
    }

    public IconPickerShower(TaskActivity taskActivity) {
        super(0, taskActivity, TaskActivity.class, "showIconPicker", "showIconPicker()V", 0);
    }
}

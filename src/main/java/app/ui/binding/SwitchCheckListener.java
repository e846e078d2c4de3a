/*
 * On each check change, copies the new state into the TaskMenuSwitchView and then tells data
 * binding the value changed.
 */
package app.ui.binding;

import android.widget.CompoundButton;

import io.lorsalin.timeflipapp_v2.presentation.tasks.task.TaskMenuSwitchView;
import androidx.databinding.InverseBindingListener;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
   public final InverseBindingListener callback;
   public final TaskMenuSwitchView switchView;

   public SwitchCheckListener(TaskMenuSwitchView switchView, InverseBindingListener callback) {
      this.switchView = switchView;
      this.callback = callback;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean checked) {
      this.switchView.setSwitched(checked);
      // Runs after setSwitched, so when the binding reacts the view already holds the new state.
      this.callback.onChange();
   }
}

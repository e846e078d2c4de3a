/*
 * Handles taps in the settings popup menu. Disconnect and reset each open a confirmation dialog
 * whose OK action is the matching action class bound to the same fragment, so nothing reaches the
 * device until the user confirms. Rename instead shows RenameDeviceDialog in the fragment's child
 * fragment manager.
 */
package app.settings;

import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;

import app.ble2.AppUtils;
import io.lorsalin.timeflipapp_v2.R;
import io.lorsalin.timeflipapp_v2.presentation.settings.RenameDeviceDialog;
import io.lorsalin.timeflipapp_v2.presentation.settings.SettingsFragment;

public final class SettingsMenuItemListener implements PopupMenu.OnMenuItemClickListener {
  @Override
  public final boolean onMenuItemClick(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.option_disconnect: {
        // If no AppCompatActivity can be found from the fragment's activity, no dialog is shown
        // and the click is still consumed.
        AppCompatActivity activity = AppUtils.findActivity(fragment.getActivity());
        if (activity != null) {
          // mask 32: the negative action falls back to its default
          AppUtils.showDialog(activity, R.string.settings_main_disconnect_title,
              R.string.settings_main_disconnect_message, R.string.ok, R.string.cancel,
              new ObserveFirstToggleAction(fragment), null, 32);
        }
        break;
      }
      case R.id.option_reset: {
        AppCompatActivity activity = AppUtils.findActivity(fragment.getActivity());
        if (activity != null) {
          AppUtils.showDialog(activity, R.string.settings_main_reset_title,
              R.string.settings_main_reset_message, R.string.ok, R.string.cancel,
              new ObserveResetStateAction(fragment), null, 32);
        }
        break;
      }
      case R.id.option_rename:
        new RenameDeviceDialog().show(fragment.getChildFragmentManager(), null);
        break;
      default:
        break;
    }
    // Returns true for every id, unknown ones included, so the popup treats each click as handled.
    return true;
  }

  public SettingsMenuItemListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  public final SettingsFragment fragment;
}

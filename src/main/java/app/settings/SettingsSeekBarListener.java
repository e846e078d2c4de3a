/*
 * Tracks the seek bar position while it is dragged and commits it only on release. The last
 * progress is raised to the view model's minimum, published to seekBarValue, and then sent to the
 * device as brightness.
 */
package app.settings;

import android.widget.SeekBar;

import io.lorsalin.timeflipapp_v2.presentation.settings.SettingsFragment;

public final class SettingsSeekBarListener implements SeekBar.OnSeekBarChangeListener {
  public final SettingsFragment owner;

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Stored on every change, whether from the user or from code, so the release handler reads the
    // latest position.
    this.progress = progress;
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    SettingsFragment fragment = owner;
    SettingsDeviceViewModel viewModel = fragment.getSettingsViewModel();
    int value = progress;
    // Whatever needsFirmwareUpdate returns is used as the floor; for example, a release at 4 with
    // a floor of 10 sends 10 to both seekBarValue and the device.
    int minValue = viewModel.needsFirmwareUpdate();
    // never go below the view model's minimum
    if (value < minValue) {
      value = minValue;
    }
    viewModel.seekBarValue.setValue(value);
    viewModel.deviceManager.setBrightness(value);
  }

  public int progress;

  public SettingsSeekBarListener(SettingsFragment owner) {
    this.owner = owner;
  }
}

package app.settings;

import androidx.lifecycle.LiveData;

import app.domain.result.Resource;
import io.lorsalin.timeflipapp_v2.presentation.settings.SettingsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Confirm action for the reset dialog. It asks the device manager to reset and stores the returned
 * LiveData in the view model's resetDeviceData property.
 */
public final class ObserveResetStateAction extends Lambda<Unit> implements Function0<Unit> {
  @Override
  public Unit invoke() {
    SettingsDeviceViewModel viewModel = fragment.getSettingsViewModel();
    LiveData<Resource<Boolean>> data = viewModel.deviceManager.resetDevice();
    viewModel.setResetDeviceData(data);
    return Unit.INSTANCE;
  }

  public ObserveResetStateAction(SettingsFragment fragment) {
    super(0);
    this.fragment = fragment;
  }

  public final SettingsFragment fragment;
}

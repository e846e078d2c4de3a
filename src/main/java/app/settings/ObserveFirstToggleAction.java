package app.settings;

import androidx.lifecycle.LiveData;

import app.domain.result.Resource;
import io.lorsalin.timeflipapp_v2.presentation.settings.SettingsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Confirm action for the disconnect dialog. It starts a disconnect and stores the returned
 * LiveData in the settings view model's delegated disconnectDeviceData property.
 */
public final class ObserveFirstToggleAction extends Lambda<Unit> implements Function0<Unit> {
  @Override
  public Unit invoke() {
    SettingsDeviceViewModel viewModel = fragment.getSettingsViewModel();
    LiveData<Resource<Boolean>> data = viewModel.deviceManager.forgetDevice();
    viewModel.setDisconnectDeviceData(data);
    return Unit.INSTANCE;
  }

  public ObserveFirstToggleAction(SettingsFragment fragment) {
    super(0);
    this.fragment = fragment;
  }

  public final SettingsFragment fragment;
}

package app.settings;

import androidx.lifecycle.LiveData;

import app.common.event.Event;
import io.lorsalin.timeflipapp_v2.presentation.settings.SettingsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Confirm action that ends the device view model's session before disconnecting.
 */
public final class ObserveSecondToggleAction extends Lambda<Unit> implements Function0<Unit> {
  @Override
  public Unit invoke() {
    DeviceViewModel viewModel = fragment.getDeviceViewModel();
    viewModel.session.end();
    LiveData<Event<Boolean>> data = viewModel.deviceManager.disconnect();
    // The disconnect LiveData is stored in the device view model's own disconnectResult, at
    // property index 0.
    viewModel.disconnectResult.setValue(DeviceViewModel.$$delegatedProperties[0], data);
    return Unit.INSTANCE;
  }

  public ObserveSecondToggleAction(SettingsFragment fragment) {
    super(0);
    this.fragment = fragment;
  }

  public final SettingsFragment fragment;
}

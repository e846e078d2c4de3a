/*
 * Confirm action that, when invoked with no arguments, fetches the fragment's device view model
 * and calls its logout, returning Unit so it can be used wherever a Kotlin Function0 is expected.
 */
package app.settings;

import io.lorsalin.timeflipapp_v2.presentation.settings.SettingsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ObserveSecondToggleAction extends Lambda<Unit> implements Function0<Unit> {
  @Override
  public Unit invoke() {
    SettingsViewModel viewModel = fragment.getDeviceViewModel();
    viewModel.logout();
    return Unit.INSTANCE;
  }

  public ObserveSecondToggleAction(SettingsFragment fragment) {
    super(0);
    this.fragment = fragment;
  }

  public final SettingsFragment fragment;
}

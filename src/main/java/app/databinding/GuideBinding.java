/*
 * Keeps the four buttons of the guide layout as fields and exposes the second one under a
 * settings-tab name. The icons and labels passed to the constructor are not kept.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class GuideBinding extends ViewDataBinding {
  public final Button primaryButton;

  public final Button secondaryButton;

  public final Button tertiaryButton;

  public final Button quaternaryButton;

  /**
   * Only the four Button parameters are stored; the three images and three labels are dropped
   * after the super call.
   */
  public GuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button primaryButton, Button secondaryButton, Button tertiaryButton, Button quaternaryButton,
      ImageView iconBluetooth, ImageView iconFlip, ImageView iconDevice, TextView labelBluetooth,
      TextView labelFlip, TextView labelDevice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.quaternaryButton = quaternaryButton;
  }

  /** The copy button of the calendar link (btn_copy), under the name the settings tab reads. */
  public Button getSummarySettingsIntegrationCopy() {
    return secondaryButton;
  }
}

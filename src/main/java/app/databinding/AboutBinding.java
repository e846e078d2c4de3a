/*
 * Holds the about screen's views once they are found in its layout: the FAQ, guide and support
 * buttons and the version label. Two getters return the support and guide buttons under other
 * names, and subclasses supply the binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AboutBinding extends ViewDataBinding {
  public final Button faqButton;

  public final TextView versionText;

  public final Button guideButton;

  public final Button supportButton;

  /**
   * appIcon and labelApp are accepted so the argument list matches the view array, but they are
   * not stored.
   */
  public AboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button faqButton, Button guideButton, Button supportButton, ImageView appIcon,
      TextView labelApp, TextView versionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.faqButton = faqButton;
    this.guideButton = guideButton;
    this.supportButton = supportButton;
    this.versionText = versionText;
  }

  // The names the settings tab reads these by.

  public Button getSettingsSupportContactSupport() {
    return supportButton;
  }

  public Button getSummarySettingsSupportTutorial() {
    return guideButton;
  }
}

/*
 * Declares the views of an update screen and the UpdateViewModel slot that drives them. Subclasses
 * implement setViewModel to store the model in mViewModel and schedule a rebind. getViewModel only
 * reads that field, which stays null until a model is set.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.firmware.update.UpdateViewModel;

public abstract class SettingsBinding2 extends ViewDataBinding {
  public final ImageView backImage;

  public final ImageView closeImage;

  public final TextView descriptionText;

  public final TextView subtitleText;

  public final TextView infoText;

  public final TextView footerText;

  public final TextView titleText;

  public final Button saveButton;

  public final Toolbar toolbar;

  public final TextView versionText;

  /**
   * The field is public and not final; each setViewModel call replaces it, and each bind pass
   * reads it at the start.
   */
  public UpdateViewModel mViewModel;

  public final ProgressBar progressBar;

  /**
   * Eleven views arrive in the order of the subclass's view array, and each one is stored once in
   * its final field.
   */
  public SettingsBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImage, ImageView closeImage, TextView descriptionText, TextView subtitleText,
      TextView infoText, ProgressBar progressBar, Button saveButton, TextView titleText,
      TextView versionText, TextView footerText, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.closeImage = closeImage;
    this.descriptionText = descriptionText;
    this.subtitleText = subtitleText;
    this.infoText = infoText;
    this.progressBar = progressBar;
    this.saveButton = saveButton;
    this.titleText = titleText;
    this.versionText = versionText;
    this.footerText = footerText;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(UpdateViewModel viewModel);

  public UpdateViewModel getViewModel() {
    return mViewModel;
  }
}

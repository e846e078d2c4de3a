/*
 * Keeps the update screen's views in step with an UpdateViewModel. Three of the model's
 * observables, isError, percentText and isUpdating, are registered as local fields 0 to 2. A
 * change to any of them, a new model or a call to invalidateAll sets a bit in mDirtyFlags and
 * schedules a rebind. executeBindings then takes and clears those bits under the lock and
 * refreshes only the views that depend on them: isError sets the visibility of three views,
 * isUpdating sets seven, and percentText fills infoText.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.binding.TextViewExtensionsKt;
import app.firmware.update.UpdateViewModel;

import io.lorsalin.timeflipapp_v2.R;
import io.lorsalin.timeflipapp_v2.BR;

public class SettingsBindingImpl extends SettingsBinding2  {

  /**
   * Only the toolbar, at slot 11, is found by layout id; slots 0 to 10 come from binding tags.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 11);
  }
  /**
   * The bits are 0x1 for isError, 0x2 for percentText, 0x4 for isUpdating, 0x8 for a replaced
   * model and 0x10 for a full invalidation; the constructor replaces the all-ones start value.
   */
  public long mDirtyFlags = -1L;
  public final LinearLayout container;

  public SettingsBindingImpl(DataBindingComponent eContainer, View view) {
    this(eContainer, view, ViewDataBinding.mapBindings(eContainer, view, 12, null, sViewsWithIds));
  }
  private SettingsBindingImpl(DataBindingComponent eContainer, View view, Object[] bindings) {
    // There are three local fields, one for each observable registered through updateRegistration
    // in executeBindings.
    super(eContainer, view, 3
        , (ImageView) bindings[9]
        , (ImageView) bindings[5]
        , (TextView) bindings[7]
        , (TextView) bindings[6]
        , (TextView) bindings[3]
        , (ProgressBar) bindings[4]
        , (Button) bindings[10]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        , (TextView) bindings[8]
        , (Toolbar) bindings[11]
        );
    this.backImage.setTag(null);
    this.closeImage.setTag(null);
    this.descriptionText.setTag(null);
    this.subtitleText.setTag(null);
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    this.infoText.setTag(null);
    this.progressBar.setTag(null);
    this.saveButton.setTag(null);
    this.titleText.setTag(null);
    this.versionText.setTag(null);
    this.footerText.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting 0x10 alone is enough, because every group mask in executeBindings includes it,
        // so all view groups are refreshed.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot that was passed to updateRegistration, so 0, 1 and 2 stand for
    // isError, percentText and isUpdating; any other id is ignored and returns false.
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelIsError((ObservableBoolean) object, fieldId);
        case 1 :
            return onChangeViewModelPercentText((ObservableField<String>) object, fieldId);
        case 2 :
            return onChangeViewModelIsUpdating((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelIsError(ObservableBoolean ViewModelIsError, int fieldId) {
    // fieldId 0 is the whole-value change that set reports on these observables. Any other id
    // leaves the flags alone and returns false.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelPercentText(ObservableField<String> ViewModelPercentText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelIsUpdating(ObservableBoolean ViewModelIsUpdating, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(UpdateViewModel ViewModel) {
    // This marks 0x8 rather than the separate bits. Every group mask includes 0x8, so the next
    // pass re-reads all three observables from the new model and moves their registrations.
    this.mViewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.viewModel);
    requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // The model is read once, after the flags are taken, so a model set during this pass is picked
    // up by the next pass through its own 0x8 bit.
    UpdateViewModel viewModel = mViewModel;
    ObservableBoolean viewModelIsError = null;
    boolean viewModelIsErrorG = false;
    ObservableField<String> viewModelPercentText = null;
    ObservableBoolean viewModelIsUpdating = null;
    boolean viewModelIsUpdatingG = false;
    String viewModelPercentTextF = null;

    // 0x1f is the union of all five bits; inside it, each block re-reads one observable when its
    // own bit, 0x8 or 0x10 is set.
    if ((dirtyFlags & 0x1fL) != 0) {

        if ((dirtyFlags & 0x19L) != 0) {

                // With no model, the observable stays null, updateRegistration drops the old
                // listener, and the value falls back to false.
                if (viewModel != null) {
                    viewModelIsError = viewModel.isError;
                }
                updateRegistration(0, viewModelIsError);

                if (viewModelIsError != null) {
                    viewModelIsErrorG = viewModelIsError.get();
                }
        }
        // For example, a change to percentText sets 0x2. 0x2 & 0x1a is nonzero, while 0x2 & 0x19
        // and 0x2 & 0x1c are zero, so only this block and the infoText update run.
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    viewModelPercentText = viewModel.getPercentText();
                }
                updateRegistration(1, viewModelPercentText);

                if (viewModelPercentText != null) {
                    viewModelPercentTextF = (String) viewModelPercentText.get();
                }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    viewModelIsUpdating = viewModel.isUpdating;
                }
                updateRegistration(2, viewModelIsUpdating);

                if (viewModelIsUpdating != null) {
                    viewModelIsUpdatingG = viewModelIsUpdating.get();
                }
        }
    }
    // The apply steps reuse the masks of the read blocks, so a view is touched only when the value
    // it shows was just re-read.
    if ((dirtyFlags & 0x19L) != 0) {
        TextViewExtensionsKt.bindVisibility(this.backImage, viewModelIsErrorG);
        TextViewExtensionsKt.bindVisibility(this.saveButton, viewModelIsErrorG);
        TextViewExtensionsKt.bindVisibility(this.footerText, viewModelIsErrorG);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
        TextViewExtensionsKt.bindVisibility(this.closeImage, viewModelIsUpdatingG);
        TextViewExtensionsKt.bindVisibility(this.descriptionText, viewModelIsUpdatingG);
        TextViewExtensionsKt.bindVisibility(this.subtitleText, viewModelIsUpdatingG);
        TextViewExtensionsKt.bindVisibility(this.infoText, viewModelIsUpdatingG);
        TextViewExtensionsKt.bindVisibility(this.progressBar, viewModelIsUpdatingG);
        TextViewExtensionsKt.bindVisibility(this.titleText, viewModelIsUpdatingG);
        TextViewExtensionsKt.bindVisibility(this.versionText, viewModelIsUpdatingG);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
        // The text passed here is null when the model or its percentText is null.
        TextViewBindingAdapter.setText(this.infoText, viewModelPercentTextF);
    }
}

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any id other than viewModel returns false and leaves the current model in place.
    if (BR.viewModel == variableId) {
      setViewModel((UpdateViewModel) variable);
      return true;
    }
    return false;
  }
}

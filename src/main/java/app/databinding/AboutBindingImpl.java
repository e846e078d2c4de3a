/*
 * Binds the about screen, which has no data variable. The constructor finds the views once, and
 * then a single dirty bit triggers one pass that gives the FAQ button its link and fills in the
 * version label. Nothing is observed, so another pass happens only after invalidateAll is called
 * again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.binding.UrlExtensionsKt;

import io.lorsalin.timeflipapp_v2.R;

public class AboutBindingImpl extends AboutBinding  {

  /**
   * Holds the array slots of views found by layout id; slots 0 to 2 are not listed here, and
   * mapBindings fills them from the views' binding tags.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.icon_lorsalin, 3);
    sViewsWithIds.put(R.id.label_app, 4);
    sViewsWithIds.put(R.id.btn_support, 5);
    sViewsWithIds.put(R.id.btn_guide, 6);
  }
  /**
   * The constructor's invalidateAll replaces this all-ones start value with 0x1, the only bit this
   * class reads.
   */
  public long mDirtyFlags = -1L;
  public final ConstraintLayout container;

  public AboutBindingImpl(DataBindingComponent eContainer, View view) {
    this(eContainer, view, ViewDataBinding.mapBindings(eContainer, view, 7, null, sViewsWithIds));
  }
  private AboutBindingImpl(DataBindingComponent eContainer, View view, Object[] bindings) {
    // There are zero local fields because no observable is registered, and the array slots are
    // reordered into the superclass order, so slot 2 becomes faqButton and slot 1 becomes
    // versionText.
    super(eContainer, view, 0
        , (Button) bindings[2]
        , (Button) bindings[6]
        , (Button) bindings[5]
        , (ImageView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[1]
        );
    this.faqButton.setTag(null);
    this.container = (ConstraintLayout) bindings[0];
    this.container.setTag(null);
    this.versionText.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }

    // Only invalidateAll sets 0x1, so the link and the label, which come from resources and
    // constants, are applied once per invalidation.
    if ((dirtyFlags & 0x1L) != 0) {
            UrlExtensionsKt.setOpenUrl(this.faqButton, this.faqButton.getResources().getString(R.string.settings_about_link_faq));

            // The label is formatted from the resource pattern with the two fixed arguments shown.
            TextViewBindingAdapter.setText(this.versionText,     this.versionText.getResources().getString(R.string.settings_about_version, "2.3.1",     49));
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}

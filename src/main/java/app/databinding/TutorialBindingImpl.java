/*
 * Shows or hides the tutorial's navigation buttons from one Boolean variable. setHidden stores the
 * value, sets a dirty bit and schedules a rebind. executeBindings takes the bits under the lock;
 * when the variable changed or a full invalidation is pending, it sets next and skip to invisible
 * or visible and passes the value for prevButton to bindVisibility. No observables are registered,
 * so onFieldChange ignores every change.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import app.ui.binding.TextViewExtensionsKt;

import io.lorsalin.timeflipapp_v2.R;

import me.relex.circleindicator.CircleIndicator;

public class TutorialBindingImpl extends TutorialBinding  {

  /**
   * Only the view pager (slot 4) and the page indicator (slot 5) are found by layout id; slots 0
   * to 3 come from binding tags.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tutorialViewPager, 4);
    sViewsWithIds.put(R.id.pageIndicator, 5);
  }
  /**
   * The bits are 0x1 when hidden changes and 0x2 for a full invalidation; the constructor replaces
   * the all-ones start value.
   */
  public long mDirtyFlags = -1L;
  public final ConstraintLayout container;

  public TutorialBindingImpl(DataBindingComponent eContainer, View view) {
    this(eContainer, view, ViewDataBinding.mapBindings(eContainer, view, 6, null, sViewsWithIds));
  }
  private TutorialBindingImpl(DataBindingComponent eContainer, View view, Object[] bindings) {
    super(eContainer, view, 0
        , (Button) bindings[2]
        , (Button) bindings[3]
        , (CircleIndicator) bindings[5]
        , (Button) bindings[1]
        , (ViewPager) bindings[4]
        );
    this.nextButton.setTag(null);
    this.prevButton.setTag(null);
    this.container = (ConstraintLayout) bindings[0];
    this.container.setTag(null);
    this.skipButton.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
  public void setHidden(Boolean Hidden) {
    this.mHidden = Hidden;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(6);
    requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    Boolean Hidden = mHidden;
    boolean HiddenGetValue = false;
    int Hidden1GoneInt0Int = 0;

    // For example, setHidden(true) sets 0x1, so 0x1 & 0x3 is nonzero, HiddenGetValue is true, and
    // next and skip become INVISIBLE. setHidden(null) gives false, so they become VISIBLE.
    if ((dirtyFlags & 0x3L) != 0) {
      // null counts as not hidden
      HiddenGetValue = (Hidden) == (null) ? (false) : (Hidden);
      if ((dirtyFlags & 0x3L) != 0) {
          if(HiddenGetValue) {
              dirtyFlags |= 0x8L;
          }
          else {
              dirtyFlags |= 0x4L;
          }
      }
        Hidden1GoneInt0Int = ((HiddenGetValue) ? (View.INVISIBLE) : (View.VISIBLE));
    }
    if ((dirtyFlags & 0x3L) != 0) {
        this.nextButton.setVisibility(Hidden1GoneInt0Int);
        // prevButton receives the raw Boolean, including null, rather than the null-checked value
        // the other two buttons use.
        TextViewExtensionsKt.bindVisibility(this.prevButton, Hidden);
        this.skipButton.setVisibility(Hidden1GoneInt0Int);
    }
}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other variable id is refused with false, and mHidden stays unchanged.
        if (io.lorsalin.timeflipapp_v2.BR.hidden == variableId) {
            setHidden((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}

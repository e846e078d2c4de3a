/*
 * Holds the tutorial screen's next, previous and skip buttons and a nullable hidden flag that
 * subclasses bind through setHidden. The page indicator and view pager passed in are not kept.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import me.relex.circleindicator.CircleIndicator;

public abstract class TutorialBinding extends ViewDataBinding {
  public final Button nextButton;

  public final Button prevButton;

  public final Button skipButton;

  /**
   * The flag is boxed, so it can be null as well as true or false, and it stays null until
   * setHidden is called.
   */
  public Boolean mHidden;

  public TutorialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button nextButton, Button prevButton, CircleIndicator pageIndicator, Button skipButton,
      ViewPager tutorialViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextButton = nextButton;
    this.prevButton = prevButton;
    this.skipButton = skipButton;
  }

  public Boolean getHidden() {
      return mHidden;
  }

  public abstract void setHidden(Boolean hidden);
}

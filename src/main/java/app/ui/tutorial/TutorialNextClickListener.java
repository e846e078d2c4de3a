/*
 * Moves the tutorial's ViewPager forward one page per click and stops at the last page. It finds
 * the pager through the activity's cached view lookup and derives the last index from the
 * adapter's count. It advances only while the current item is before that index.
 */
package app.ui.tutorial;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import io.lorsalin.timeflipapp_v2.R;
import io.lorsalin.timeflipapp_v2.presentation.tutorial.TutorialActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Triggers a transition through the pages of the tutorial
 */
public final class TutorialNextClickListener implements View.OnClickListener {

    public final TutorialActivity activity;

    public TutorialNextClickListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ViewPager pager = (ViewPager) this.activity.findCachedView(R.id.tutorialViewPager);
        Intrinsics.checkNotNullExpressionValue(pager, "tutorialViewPager");
        int currentItem = pager.getCurrentItem();
        ViewPager countPager = (ViewPager) this.activity.findCachedView(R.id.tutorialViewPager);
        Intrinsics.checkNotNullExpressionValue(countPager, "tutorialViewPager");
        PagerAdapter adapter = countPager.getAdapter();
        // With no adapter the count is treated as 0, so lastIndex is -1 and the click does
        // nothing. With a four-page adapter lastIndex is 3: clicks on pages 0 to 2 advance, and a
        // click on page 3 does nothing.
        int lastIndex = (adapter != null ? adapter.getCount() : 0) - 1;
        if (currentItem < lastIndex) {
            ViewPager targetPager = (ViewPager) this.activity.findCachedView(R.id.tutorialViewPager);
            Intrinsics.checkNotNullExpressionValue(targetPager, "tutorialViewPager");
            ViewPager currentPager = (ViewPager) this.activity.findCachedView(R.id.tutorialViewPager);
            Intrinsics.checkNotNullExpressionValue(currentPager, "tutorialViewPager");
            // The current item is read again from the pager rather than reused from the check
            // above.
            targetPager.setCurrentItem(currentPager.getCurrentItem() + 1);
        }
    }
}

/*
 * Keeps the tutorial binding's hidden flag in step with the selected page. Each selection sets
 * hidden to true on the last page and to false on every other page. Scroll progress and
 * scroll-state events are ignored.
 */
package app.ui.tutorial;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import io.lorsalin.timeflipapp_v2.R;
import io.lorsalin.timeflipapp_v2.presentation.tutorial.TutorialActivity;

import app.databinding.TutorialBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Detects the end of the tutorial and updates the binding accordingly
 */
public final class TutorialPageChangeListener implements ViewPager.OnPageChangeListener {

    public final TutorialActivity activity;

    public TutorialPageChangeListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // no-op
    }

    @Override
    public void onPageSelected(int position) {
        TutorialBinding binding = this.activity.binding;
        // The activity's binding must be assigned before any page is selected. Otherwise this
        // throws Kotlin's uninitialized-property exception naming binding.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ViewPager pager = (ViewPager) this.activity.findCachedView(R.id.tutorialViewPager);
        Intrinsics.checkNotNullExpressionValue(pager, "tutorialViewPager");
        PagerAdapter adapter = pager.getAdapter();
        // With four pages, selecting position 3 sets hidden to true and positions 0 to 2 set it to
        // false. With no adapter the target is -1, so hidden is always false.
        binding.setHidden(position == (adapter != null ? adapter.getCount() : 0) - 1);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // no-op
    }
}

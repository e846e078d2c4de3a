/*
 * Provides the tutorial's four pages to a ViewPager, creating a new fragment for positions 0 to 3
 * in order; getCount reports 4.
 */
package app.ui.tutorial;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.lorsalin.timeflipapp_v2.presentation.tutorial.TutorialFourFragment;
import io.lorsalin.timeflipapp_v2.presentation.tutorial.TutorialOneFragment;
import io.lorsalin.timeflipapp_v2.presentation.tutorial.TutorialThreeFragment;
import io.lorsalin.timeflipapp_v2.presentation.tutorial.TutorialTwoFragment;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.FragmentPagerAdapter;

public final class TutorialPagerAdapter extends FragmentPagerAdapter {

    public TutorialPagerAdapter(FragmentManager fragmentManager) {
        // The flag 1 means only the current fragment is resumed; the others stay started.
        super(fragmentManager, 1);
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return (Fragment) (new TutorialOneFragment());
            case 1:
                return (Fragment) (new TutorialTwoFragment());
            case 2:
                return (Fragment) (new TutorialThreeFragment());
            case 3:
                return (Fragment) (new TutorialFourFragment());
            default:
                // Positions outside 0 to 3 fall back to the first page's fragment instead of
                // failing.
                return (Fragment) (new TutorialOneFragment());
        }
    }

    @Override
    public int getCount() {
        // Must match the cases above. The next-button and page-change listeners read the adapter
        // count, so changing it shifts where the pager stops and which page sets hidden.
        return 4;
    }
}

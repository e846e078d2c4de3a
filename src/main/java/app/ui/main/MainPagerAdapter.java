/*
 * Supplies the main screen's four pages to a ViewPager. getItem builds a new tracking, report,
 * tasks or settings fragment for the given index, and getCount fixes the number of pages at 4.
 */
package app.ui.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.lorsalin.timeflipapp_v2.presentation.report.ReportFragment;
import io.lorsalin.timeflipapp_v2.presentation.settings.SettingsFragment;
import io.lorsalin.timeflipapp_v2.presentation.tasks.TasksFragment;
import io.lorsalin.timeflipapp_v2.presentation.tracking.TrackingFragment;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The pager adapter, which provides the pages to the view pager widget.
 */
public final class MainPagerAdapter extends FragmentPagerAdapter {

    public MainPagerAdapter(FragmentManager fm) {
        // The 1 passed to FragmentPagerAdapter is the behaviour flag under which only the current
        // fragment reaches the resumed state.
        super(fm, 1);
        Intrinsics.checkNotNullParameter(fm, "fm");
    }

    @Override
    public Fragment getItem(int position) {
        switch(position) {
        case 0:
            return (Fragment)(new TrackingFragment());
        case 1:
            return (Fragment)(new ReportFragment());
        case 2:
            return (Fragment)(new TasksFragment());
        // Every index other than 0 to 2 yields the settings fragment. This covers page 3 and any
        // out-of-range value.
        default:
            return (Fragment)(new SettingsFragment());
        }
    }

    @Override
    public int getCount() {
        // Must stay in step with the switch: raising it without adding a case would repeat the
        // settings page.
        return 4;
    }
}

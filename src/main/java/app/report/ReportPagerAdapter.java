/*
 * Supplies the two report pages, time and money, to a ViewPager. Page titles are read from string
 * resources through the stored context.
 */
package app.report;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.lorsalin.timeflipapp_v2.R;
import io.lorsalin.timeflipapp_v2.presentation.report.ReportInfoFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class ReportPagerAdapter extends FragmentPagerAdapter {
    public final Context context;

    public ReportPagerAdapter(Context context, FragmentManager fm) {
        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is
        // resumed.
        super(fm, 1);
        this.context = context;
    }

    /**
     * Position 0 is the TIME page and position 1 the MONEY page, each a ReportInfoFragment with the
     * tasks' icons.
     */
    @NonNull
    @Override
    public Fragment getItem(int position) {
        return ReportInfoFragment.Factory.newInstance(position == 0 ? ReportMode.TIME : ReportMode.MONEY, true);
    }

    @Override
    public int getCount() {
        // Fixed page count, matching the two modes that getItem maps positions to.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Context ctx = context;
        // Returns null titles when no context is held; any position other than 0 gets the money
        // title.
        return ctx != null ? ctx.getString(position == 0 ? R.string.report_time : R.string.report_money) : null;
    }
}

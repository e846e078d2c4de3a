package app.report.list;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.report.ReportMode;
import io.lorsalin.timeflipapp_v2.R;
import io.lorsalin.timeflipapp_v2.presentation.report.ReportInfoFragment;

/**
 * The report's two pages (app.report.ReportPagerAdapter) on the fragment library's real names: the
 * first commit's adapter extends it under shrunk names (v.m.b.y_2, v.m.b.q, c/e) and lacks getItem,
 * so it stays out of the build (see pom.xml). Position 0 is the TIME page, position 1 the MONEY
 * page, each a ReportInfoFragment with the tasks' icons; the tab layout takes the titles.
 */
public final class ReportPagerAdapter extends FragmentPagerAdapter {
    public final Context context;

    public ReportPagerAdapter(Context context, FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return ReportInfoFragment.Factory.newInstance(position == 0 ? ReportMode.TIME : ReportMode.MONEY, true);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Context ctx = context;
        // Any position other than 0 gets the money title. Without a context, the title is null.
        return ctx != null ? ctx.getString(position == 0 ? R.string.report_time : R.string.report_money) : null;
    }
}

package app.report;

import android.content.Context;

import io.lorsalin.timeflipapp_v2.R;

import v.m.b.q;
import v.m.b.y_2;

public final class ReportPagerAdapter extends y_2 {
    public final Context context;

    public ReportPagerAdapter(Context context, q fm) {
        super(fm, 1);
        this.context = context;
    }

    @Override
    public int c() {
        // There are two pages: position 0 is the time page and position 1 is the money page.
        return 2;
    }

    @Override
    public CharSequence e(int position) {
        Context ctx = context;
        // Any position other than 0 gets the money title. Without a context, the title is null.
        return ctx != null ? ctx.getString(position == 0 ? R.string.report_time : R.string.report_money) : null;
    }
}

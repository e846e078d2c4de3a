/*
 * Gives concrete report-screen bindings one shared place for their views and model. The
 * constructor forwards the component, the root and the observed-field count to ViewDataBinding,
 * and keeps the nested binding, the tabs and the pager in final fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.report.ReportViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the tab layout, the pager and the nested TrackingItemBinding for the app bar.
 * Subclasses supply them and implement setViewModel for ReportViewModel.
 */
public abstract class TabbedPagerBinding extends ViewDataBinding {


    public final TrackingItemBinding appBarBinding;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    /**
     * Starts out null, and getViewModel returns it unchanged.
     */
    public ReportViewModel mViewModel;

    public TabbedPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBarLayout
        , TrackingItemBinding appBarBinding
        , TabLayout tabLayout
        , ViewPager viewPager
    ) {
        // _localFieldCount is the number of observable registration slots the subclass uses.
        super(_bindingComponent, _root, _localFieldCount);

        this.appBarBinding = appBarBinding;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
    public ReportViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(ReportViewModel viewModel);
}

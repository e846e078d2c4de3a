/*
 * Abstract holder for the main screen's bottom navigation, view pager and progress bar, plus the
 * ConnectivityViewModel that the concrete binding observes.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import app.ui.main.ConnectivityViewModel;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;

public abstract class NavigationBinding extends ViewDataBinding {


    public final AHBottomNavigation navigation;
    public final AHBottomNavigationViewPager pager;
    public final ProgressBar progressBar;
    /**
     * Starts out null. MainActivityBinding's setViewModel writes it, and getViewModel returns it
     * unchanged.
     */
    public ConnectivityViewModel mViewModel;

    public NavigationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AHBottomNavigation navigation
        , AHBottomNavigationViewPager pager
        , ProgressBar progressBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);


        this.navigation = navigation;
        this.pager = pager;
        this.progressBar = progressBar;
    }
    public ConnectivityViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * MainActivityBinding stores the model in mViewModel, marks it dirty and schedules a rebind.
     */
    public abstract void setViewModel(ConnectivityViewModel viewModel);
}

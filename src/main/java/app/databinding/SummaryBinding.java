/*
 * Abstract binding for the settings screen, built from fragment_settings. It holds a
 * SettingsViewModel, several views and the AboutBinding, GuideBinding and SettingsBase fields. The
 * static inflate delegates to DataBindingUtil, so the concrete class comes from the binding
 * mapper. The getter and setter pairs at the end give the settings tab other names: each returns
 * one stored field or forwards to the abstract setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.settings.SettingsViewModel;
import io.lorsalin.timeflipapp_v2.R;

public abstract class SummaryBinding  extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    /**
     * Returned as is by getSettingsMenu; whether setViewModel fills it depends on the concrete
     * subclass.
     */
    public SettingsViewModel mViewModel;
    // views
    public final ImageButton backButton;
    public final AboutBinding controlLayoutLayoutCompat;
    public final ImageView logoImage;
    public final SettingsBase logoTitleText;
    public final ProgressBar progressBar;
    public final TextView stateIndicatorText;
    public final TextView textViewInfo;
    public final GuideBinding timeTextLayout;

    static {
        DEFAULT_VALUE = 0;
    }

    public SummaryBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            ImageButton backButton,
            Guideline guideline,
            ImageView logoImage,
            AboutBinding controlLayoutLayoutCompat,
            GuideBinding timeTextLayout,
            SettingsBase logoTitleText,
            ProgressBar progressBar,
            TextView stateIndicatorText,
            TextView textViewInfo
    ) {
        // Only the component, root and observed-field count go to ViewDataBinding; the views and
        // nested bindings are copied into the final fields below.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.logoImage = logoImage;
        this.controlLayoutLayoutCompat = controlLayoutLayoutCompat;
        this.timeTextLayout = timeTextLayout;
        this.logoTitleText = logoTitleText;
        this.progressBar = progressBar;
        this.stateIndicatorText = stateIndicatorText;
        this.textViewInfo = textViewInfo;
    }
    public abstract void setViewModel(SettingsViewModel viewModel);

    /** fragment_settings inflated through the app's binding mapper (FragmentSettingsBinding). */
    public static SummaryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The generic return is inferred as SummaryBinding; with attachToRoot true the inflated
        // view is added to root, and with false root may be null.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_settings, root, attachToRoot);
    }

    // The names the settings tab (SettingsFragment, SettingsClickListener) reads these by.

    public SettingsViewModel getSettingsMenu() {
        // Null until a model has been stored in mViewModel.
        return mViewModel;
    }

    public void setSettingsMenu(SettingsViewModel viewModel) {
        // Goes through the abstract setViewModel rather than writing mViewModel here, so whatever
        // the subclass does on set also happens.
        setViewModel(viewModel);
    }

    /** The logout button. */
    public ImageButton getSummarySettingsMenu() {
        // The same object as backButton.
        return backButton;
    }

    /** The line that tells how the user signed in. */
    public TextView getTvLogger() {
        // The same object as stateIndicatorText.
        return stateIndicatorText;
    }

    public SettingsBase getLayoutMain() {
        // Returns the logoTitleText field.
        return logoTitleText;
    }

    public GuideBinding getSettingsIntegrationLayout() {
        // Returns the timeTextLayout field.
        return timeTextLayout;
    }

    public AboutBinding getSettingsSupportLayout() {
        // Returns the controlLayoutLayoutCompat field.
        return controlLayoutLayoutCompat;
    }
}

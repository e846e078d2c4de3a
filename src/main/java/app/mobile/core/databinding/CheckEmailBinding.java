/*
 * A data-binding base for the check-email screen that holds the toolbar and the AuthViewModel the
 * subclass's setViewModel stores.
 */
package app.mobile.core.databinding;

import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import app.auth.AuthViewModel;

/**
 * Base of fragment_check_email: the toolbar; the resend button is looked up by id.
 */
public abstract class CheckEmailBinding extends ViewDataBinding {
    public final Toolbar toolbar;

    /**
     * This stays null until setViewModel runs, and getViewModel returns it as stored.
     */
    public AuthViewModel mViewModel;

    public CheckEmailBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }

    public AuthViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(AuthViewModel viewModel);
}

/*
 * A data-binding base for the new-password screen that holds the toolbar, the new password field
 * and its confirmation, and the AuthViewModel that the subclass's setViewModel stores in
 * mViewModel.
 */
package app.mobile.core.databinding;

import android.view.View;
import android.widget.EditText;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import app.auth.AuthViewModel;

/**
 * Base of fragment_create_new_password: the toolbar, the new password and its confirmation; the continue button is looked up by id.
 */
public abstract class CreateNewPasswordBinding extends ViewDataBinding {
    public final Toolbar toolbar;

    public final EditText confirmPassword;

    public final EditText newPassword;

    public AuthViewModel mViewModel;

    /**
     * The subclass passes in the views, and this base only keeps them. mViewModel stays null until
     * setViewModel runs, and getViewModel returns whatever was last stored.
     */
    public CreateNewPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, EditText confirmPassword, EditText newPassword) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.confirmPassword = confirmPassword;
        this.newPassword = newPassword;
    }

    public AuthViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(AuthViewModel viewModel);
}

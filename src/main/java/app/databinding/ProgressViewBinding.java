/*
 * Abstract binding base for the progress layout. It holds the progress bar and the AuthViewModel
 * field that ContainerProgressBinding reads during binding, and leaves setModel to that subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import app.auth.AuthViewModel;

public abstract class ProgressViewBinding extends ViewDataBinding {
    public AuthViewModel mModel;

    public final ProgressBar progressBar;

    public ProgressViewBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
    }

    public AuthViewModel getModel() {

        return mModel;

    }


    public abstract void setModel(AuthViewModel model);
}

/*
 * Holds the save button, name input and toolbar of an editor screen, together with the
 * AuthViewModel a subclass binds through setViewModel; the constructor stores the three views and
 * passes the binding component, root and watched-field count up to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.auth.AuthViewModel;

public abstract class EditorScreenBaseBinding extends ViewDataBinding {
    public final Button saveButton;
    public final TextInputEditText nameInput;
    public final Toolbar toolbar;
    public AuthViewModel viewModel;

    public abstract void setViewModel(AuthViewModel authViewModel);

    public EditorScreenBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, Button saveButton2, TextInputEditText nameInput2, Toolbar toolbar2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.saveButton = saveButton2;
        this.nameInput = nameInput2;
        this.toolbar = toolbar2;
    }
}

/*
 * Declares the sign-up screen's views, which are a submit button, three text inputs and a toolbar,
 * along with the AuthViewModel slot behind them. setViewModel is left to subclasses, and
 * getViewModel returns mViewModel, which is null until a model is set.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.auth.AuthViewModel;

import com.google.android.material.textfield.TextInputEditText;

public abstract class SignUpBinding extends ViewDataBinding {
  public final Button submitButton;

  public final Toolbar toolbar;

  public AuthViewModel mViewModel;

  /**
   * All five views are stored; the input fields are declared below the constructor but are still
   * final and are assigned once here.
   */
  public SignUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitButton, TextInputEditText firstNameInput, TextInputEditText lastNameInput,
      TextInputEditText emailInput, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.firstNameInput = firstNameInput;
    this.lastNameInput = lastNameInput;
    this.emailInput = emailInput;
    this.toolbar = toolbar;
  }

  public final TextInputEditText firstNameInput;

  public final TextInputEditText lastNameInput;

  public final TextInputEditText emailInput;

  public AuthViewModel getViewModel() {
      return mViewModel;
  }

  public abstract void setViewModel(AuthViewModel viewModel);
}

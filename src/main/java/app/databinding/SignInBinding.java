/*
 * Declares the sign-in form's views and the AuthViewModel slot that drives them: the e-mail and
 * password fields with their layouts, a scroll view and five buttons. Subclasses implement
 * setViewModel, and getViewModel returns mViewModel, which stays null until a model is set.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import app.auth.AuthViewModel;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class SignInBinding extends ViewDataBinding {
  public final TextInputLayout emailLayout;

  public final Button signInButton;

  public final TextInputLayout passwordLayout;

  public final Button signUpButton;

  public final Button googleButton;

  public final Button guestButton;

  public final Button forgotButton;

  /**
   * setViewModel replaces this field, and both the bind pass and the two text watchers read it.
   */
  public AuthViewModel mViewModel;

  /**
   * Fourteen views arrive; the three containers and the title image are dropped after the super
   * call, and the other ten are stored.
   */
  public SignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentContainer, TextInputEditText emailInput, TextInputLayout emailLayout,
      Button signInButton, TextInputEditText passwordInput, TextInputLayout passwordLayout,
      ScrollView scrollView, Button signUpButton, LinearLayout signInContainer, Button forgotButton,
      Button googleButton, Button guestButton, LinearLayout socialsContainer, ImageView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.signInButton = signInButton;
    this.passwordInput = passwordInput;
    this.passwordLayout = passwordLayout;
    this.scrollView = scrollView;
    this.signUpButton = signUpButton;
    this.forgotButton = forgotButton;
    this.googleButton = googleButton;
    this.guestButton = guestButton;
  }

  /**
   * These are declared below the constructor but are still final fields that the constructor
   * assigns exactly once.
   */
  public final TextInputEditText emailInput;

  public final TextInputEditText passwordInput;

  public final ScrollView scrollView;

  public AuthViewModel getViewModel() {
      return mViewModel;
  }

  public abstract void setViewModel(AuthViewModel viewModel);
}

package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import app.auth.AuthViewModel;
import app.ui.binding.TextInputExtensionsKt;
import app.ui.binding.TextViewExtensionsKt;
import app.ui.util.TextChangeListener;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.karumi.dexter.R;

public class SignInBindingImpl extends SignInBinding  {

  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // title's id comes from the imported R class and the other three from the app package's R. The
    // constructor casts slots 10 to 13 by these numbers.
    sViewsWithIds.put(R.id.title, 10);
    sViewsWithIds.put(io.lorsalin.timeflipapp_v2.R.id.contentContainer, 11);
    sViewsWithIds.put(io.lorsalin.timeflipapp_v2.R.id.socialsContainer, 12);
    sViewsWithIds.put(io.lorsalin.timeflipapp_v2.R.id.signInContainer, 13);
  }
  // pushes the edited e-mail text back into the view model
  public v.k.g emailWatcher = new v.k.g() {
     @Override
    public void a() {
      String callbackArg_0 = v.h.b.d.v(emailInput);
      AuthViewModel viewModel = mViewModel;
      // If the view model or its emailInput holder is null, nothing is written and the typed text
      // is not stored anywhere.
      boolean viewModelEmailInputF = (viewModel != null);
      v.k.j_2<String> viewModelEmailInput = null;

      if (viewModelEmailInputF) {
        viewModelEmailInput = viewModel.emailInput;

        viewModelEmailInputF = (viewModelEmailInput != null);
        if (viewModelEmailInputF) {
          viewModelEmailInput.f(callbackArg_0);
        }
      }
    }
  };
  // pushes the edited password text back into the view model
  public v.k.g passwordWatcher = new v.k.g() {
     @Override
    public void a() {
      String callbackArg_0 = v.h.b.d.v(passwordInput);
      AuthViewModel viewModel = mViewModel;
      // Same rule as the e-mail watcher: a null model or passwordInput holder means the edit is
      // dropped.
      boolean viewModelPasswordInputF = (viewModel != null);
      v.k.j_2<String> viewModelPasswordInput = null;

      if (viewModelPasswordInputF) {
        viewModelPasswordInput = viewModel.passwordInput;

        viewModelPasswordInputF = (viewModelPasswordInput != null);
        if (viewModelPasswordInputF) {
          viewModelPasswordInput.f(callbackArg_0);
        }
      }
    }
  };
  /**
   * Bits 0x1 to 0x40 follow the observable slots 0 to 6 in u(). 0x80 is the view model itself and
   * 0x100 the full rebind from o(). 0x1ff covers all nine.
   */
  public long mDirtyFlags = -1L;

  public SignInBindingImpl(v.k.e eContainer, View view) {
    // 14 slots: indexes 0 to 9 are the tagged views from the layout, and 10 to 13 come from
    // sViewsWithIds.
    this(eContainer, view, ViewDataBinding.t(eContainer, view, 14, null, sViewsWithIds));
  }
  private SignInBindingImpl(v.k.e eContainer, View view, Object[] bindings) {
    // 7 observable fields are watched, matching cases 0 to 6 in u().
    super(eContainer, view, 7
        , (LinearLayout) bindings[11]
        , (TextInputEditText) bindings[4]
        , (TextInputLayout) bindings[3]
        , (Button) bindings[9]
        , (TextInputEditText) bindings[6]
        , (TextInputLayout) bindings[5]
        , (ScrollView) bindings[0]
        , (Button) bindings[7]
        , (LinearLayout) bindings[13]
        , (Button) bindings[1]
        , (Button) bindings[2]
        , (Button) bindings[8]
        , (LinearLayout) bindings[12]
        , (ImageView) bindings[10]
        );
    this.emailInput.setTag(null);
    this.emailLayout.setTag(null);
    this.signInButton.setTag(null);
    this.passwordInput.setTag(null);
    this.passwordLayout.setTag(null);
    this.scrollView.setTag(null);
    this.signUpButton.setTag(null);
    this.forgotButton.setTag(null);
    this.googleButton.setTag(null);
    this.guestButton.setTag(null);
    view.setTag(io.lorsalin.timeflipapp_v2.R.id.dataBinding, this);
    o();
  }

  @Override
  public void o() {
    synchronized(this) {
        // This replaces pending bits with 0x100 only. Every section mask includes 0x100, so all
        // views are refreshed and the watchers are attached.
        mDirtyFlags = 0x100L;
    }
    z();
  }

  @Override
  public boolean n() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean u(int localFieldId, Object object, int fieldId) {
    // Each case sets its own field's dirty bit, and only when fieldId is 0. Any other fieldId, or
    // an unknown slot, returns false and marks nothing.
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelIsLoading((v.k.i) object, fieldId);
        case 1 :
            return onChangeViewModelEmailError((v.k.j_2<String>) object, fieldId);
        case 2 :
            return onChangeViewModelEmailInput((v.k.j_2<String>) object, fieldId);
        case 3 :
            return onChangeViewModelViewErrorClearer((v.k.j_2<TextChangeListener>) object, fieldId);
        case 4 :
            return onChangeViewModelPasswordError((v.k.j_2<String>) object, fieldId);
        case 5 :
            return onChangeViewModelPasswordInput((v.k.j_2<String>) object, fieldId);
        case 6 :
            return onChangeViewModelIsFormEnabled((v.k.i) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelIsLoading(v.k.i ViewModelIsLoading, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelEmailError(v.k.j_2<String> ViewModelEmailError, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelEmailInput(v.k.j_2<String> ViewModelEmailInput, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelViewErrorClearer(v.k.j_2<TextChangeListener> ViewModelViewErrorClearer, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelPasswordError(v.k.j_2<String> ViewModelPasswordError, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelPasswordInput(v.k.j_2<String> ViewModelPasswordInput, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelIsFormEnabled(v.k.i ViewModelIsFormEnabled, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(AuthViewModel ViewModel) {
    this.mViewModel = ViewModel;
    // 0x80 is part of every section mask from 0x181 to 0x1c0, so swapping the model re-reads every
    // observable.
    synchronized(this) {
        mDirtyFlags |= 0x80L;
    }
    d(13);
    z();
  }

  @Override
  public void g() {
    long dirtyFlags = 0;
    // Take and clear the bits together, so a change arriving mid-pass is kept for the next pass.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    AuthViewModel viewModel = mViewModel;
    v.k.i viewModelIsLoading = null;
    boolean viewModelIsLoadingG = false;
    v.k.j_2<String> viewModelEmailError = null;
    v.k.i viewModelIsFormEnabled = null;
    v.k.j_2<TextChangeListener> viewModelViewErrorClearer = null;
    TextChangeListener viewModelViewErrorClearerG = null;
    v.k.j_2<String> viewModelEmailInput = null;
    String viewModelPasswordErrorF = null;
    boolean viewModelIsFormEnabledG = false;
    v.k.j_2<String> viewModelPasswordInput = null;
    String viewModelEmailErrorF = null;
    boolean viewModelIsLoadingGNotViewModelIsLoadingG = false;
    v.k.j_2<String> viewModelPasswordError = null;
    String viewModelEmailInputF = null;
    String viewModelPasswordInputF = null;

    // 0x1ff covers every bit. This outer check only skips the reads when nothing is dirty.
    if ((dirtyFlags & 0x1ffL) != 0) {

        // Each section mask is 0x180 plus one field bit. For example, 0x181 means full rebind, new
        // view model, or isLoading changed.
        if ((dirtyFlags & 0x181L) != 0) {

                if (viewModel != null) {
                    viewModelIsLoading = viewModel.isLoading;
                }
                // The slot is passed to D before the null check, so a missing model or holder
                // still reaches D, as null.
                D(0, viewModelIsLoading);

                // Without a model or holder the flag stays false, so the buttons below end up
                // enabled.
                if (viewModelIsLoading != null) {
                    viewModelIsLoadingG = viewModelIsLoading.g;
                }

                // the buttons are disabled while loading
                viewModelIsLoadingGNotViewModelIsLoadingG = !viewModelIsLoadingG;
        }
        if ((dirtyFlags & 0x182L) != 0) {

                if (viewModel != null) {
                    viewModelEmailError = viewModel.emailError;
                }
                D(1, viewModelEmailError);

                if (viewModelEmailError != null) {
                    viewModelEmailErrorF = (String) viewModelEmailError.g;
                }
        }
        if ((dirtyFlags & 0x184L) != 0) {

                if (viewModel != null) {
                    viewModelEmailInput = viewModel.emailInput;
                }
                D(2, viewModelEmailInput);

                if (viewModelEmailInput != null) {
                    viewModelEmailInputF = (String) viewModelEmailInput.g;
                }
        }
        if ((dirtyFlags & 0x188L) != 0) {

                if (viewModel != null) {
                    viewModelViewErrorClearer = viewModel.viewErrorClearer;
                }
                D(3, viewModelViewErrorClearer);

                if (viewModelViewErrorClearer != null) {
                    viewModelViewErrorClearerG = (TextChangeListener) viewModelViewErrorClearer.g;
                }
        }
        if ((dirtyFlags & 0x190L) != 0) {

                if (viewModel != null) {
                    viewModelPasswordError = viewModel.passwordError;
                }
                D(4, viewModelPasswordError);

                if (viewModelPasswordError != null) {
                    viewModelPasswordErrorF = (String) viewModelPasswordError.g;
                }
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

                if (viewModel != null) {
                    viewModelPasswordInput = viewModel.passwordInput;
                }
                D(5, viewModelPasswordInput);

                if (viewModelPasswordInput != null) {
                    viewModelPasswordInputF = (String) viewModelPasswordInput.g;
                }
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

                if (viewModel != null) {
                    viewModelIsFormEnabled = viewModel.isFormEnabled;
                }
                D(6, viewModelIsFormEnabled);

                if (viewModelIsFormEnabled != null) {
                    viewModelIsFormEnabledG = viewModelIsFormEnabled.g;
                }
        }
    }
    if ((dirtyFlags & 0x184L) != 0) {
        v.h.b.d.I(this.emailInput, viewModelEmailInputF);
    }
    if ((dirtyFlags & 0x188L) != 0) {
        // Both inputs get the same listener. It is null when the model or its viewErrorClearer
        // holder is missing.
        TextViewExtensionsKt.bindTextChanges(this.emailInput, viewModelViewErrorClearerG);
        TextViewExtensionsKt.bindTextChanges(this.passwordInput, viewModelViewErrorClearerG);
    }
    // The watchers are attached only when o() has set 0x100, which the constructor does. A new
    // view model alone does not re-attach them.
    if ((dirtyFlags & 0x100L) != 0) {
        v.h.b.d.J(this.emailInput, null, null, null, emailWatcher);
        v.h.b.d.J(this.passwordInput, null, null, null, passwordWatcher);
    }
    if ((dirtyFlags & 0x182L) != 0) {
        TextInputExtensionsKt.setErrorIfEnabled(this.emailLayout, viewModelEmailErrorF);
    }
    // Each button's enabled state is the negated isLoading value.
    if ((dirtyFlags & 0x181L) != 0) {
        this.signInButton.setEnabled(viewModelIsLoadingGNotViewModelIsLoadingG);
        this.signUpButton.setEnabled(viewModelIsLoadingGNotViewModelIsLoadingG);
        this.forgotButton.setEnabled(viewModelIsLoadingGNotViewModelIsLoadingG);
        this.googleButton.setEnabled(viewModelIsLoadingGNotViewModelIsLoadingG);
        this.guestButton.setEnabled(viewModelIsLoadingGNotViewModelIsLoadingG);
    }
    if ((dirtyFlags & 0x1c0L) != 0) {
        // Visibility follows isFormEnabled, separately from the enabled state set above. A null
        // model or holder passes false.
        TextViewExtensionsKt.bindVisibility(this.signInButton, viewModelIsFormEnabledG);
        TextViewExtensionsKt.bindVisibility(this.guestButton, viewModelIsFormEnabledG);
    }
    if ((dirtyFlags & 0x1a0L) != 0) {
        v.h.b.d.I(this.passwordInput, viewModelPasswordInputF);
    }
    if ((dirtyFlags & 0x190L) != 0) {
        TextInputExtensionsKt.setErrorIfEnabled(this.passwordLayout, viewModelPasswordErrorF);
    }
}
}

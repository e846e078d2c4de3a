/*
 * Keeps the sign-in form and an AuthViewModel in step in both directions. Seven of the model's
 * observables are registered as local fields 0 to 6. A change to any of them, a new model or a
 * call to invalidateAll sets a bit in mDirtyFlags and schedules a rebind. executeBindings takes
 * and clears those bits under the lock, re-reads only the affected observables and applies them:
 * input text, error messages, an error-clearing listener, and which buttons are enabled and
 * visible. In the other direction, two InverseBindingListeners copy what the user types into the
 * e-mail and password fields back into the model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.auth.AuthViewModel;
import app.ui.binding.TextInputExtensionsKt;
import app.ui.binding.TextViewExtensionsKt;
import app.ui.util.TextChangeListener;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import io.lorsalin.timeflipapp_v2.R;

public class SignInBindingImpl extends SignInBinding  {

  /**
   * Only the title and the three containers are found by layout id, at slots 10 to 13; slots 0 to
   * 9 come from binding tags.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 10);
    sViewsWithIds.put(io.lorsalin.timeflipapp_v2.R.id.contentContainer, 11);
    sViewsWithIds.put(io.lorsalin.timeflipapp_v2.R.id.socialsContainer, 12);
    sViewsWithIds.put(io.lorsalin.timeflipapp_v2.R.id.signInContainer, 13);
  }
  // pushes the edited e-mail text back into the view model
  public InverseBindingListener emailWatcher = new InverseBindingListener() {
     @Override
    public void onChange() {
      // Reads the field's current text and writes it into emailInput; if there is no model or the
      // field is null, the edit is dropped.
      String callbackArg_0 = TextViewBindingAdapter.getTextString(emailInput);
      AuthViewModel viewModel = mViewModel;
      boolean viewModelEmailInputF = (viewModel != null);
      ObservableField<String> viewModelEmailInput = null;

      if (viewModelEmailInputF) {
        viewModelEmailInput = viewModel.getEmailInput();

        viewModelEmailInputF = (viewModelEmailInput != null);
        if (viewModelEmailInputF) {
          viewModelEmailInput.set(callbackArg_0);
        }
      }
    }
  };
  // pushes the edited password text back into the view model
  public InverseBindingListener passwordWatcher = new InverseBindingListener() {
     @Override
    public void onChange() {
      // Works like the e-mail watcher, but for the password field and passwordInput; nothing is
      // written when the model or the field is null.
      String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordInput);
      AuthViewModel viewModel = mViewModel;
      boolean viewModelPasswordInputF = (viewModel != null);
      ObservableField<String> viewModelPasswordInput = null;

      if (viewModelPasswordInputF) {
        viewModelPasswordInput = viewModel.getPasswordInput();

        viewModelPasswordInputF = (viewModelPasswordInput != null);
        if (viewModelPasswordInputF) {
          viewModelPasswordInput.set(callbackArg_0);
        }
      }
    }
  };
  /**
   * The bits are 0x1 isLoading, 0x2 emailError, 0x4 emailInput, 0x8 viewErrorClearer, 0x10
   * passwordError, 0x20 passwordInput, 0x40 isFormEnabled, 0x80 a replaced model and 0x100 a full
   * invalidation. The constructor's invalidateAll replaces the all-ones start value.
   */
  public long mDirtyFlags = -1L;

  public SignInBindingImpl(DataBindingComponent eContainer, View view) {
    this(eContainer, view, ViewDataBinding.mapBindings(eContainer, view, 14, null, sViewsWithIds));
  }
  private SignInBindingImpl(DataBindingComponent eContainer, View view, Object[] bindings) {
    // There are seven local fields, one for each observable registered in executeBindings. The
    // array slots are reordered into the superclass order; for example, slot 0, the root, becomes
    // the scroll view and slot 9 becomes the sign-in button.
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
    setRootTag(view);
    // This sets 0x100, so the first pass binds every view and also attaches the two text watchers.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x100 is part of every group mask and is the only bit that attaches the text watchers,
        // so a later invalidateAll attaches them again as well.
        mDirtyFlags = 0x100L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slots 0 to 6 match the updateRegistration calls: isLoading, emailError, emailInput,
    // viewErrorClearer, passwordError, passwordInput and isFormEnabled. Unknown ids return false.
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelIsLoading((ObservableBoolean) object, fieldId);
        case 1 :
            return onChangeViewModelEmailError((ObservableField<String>) object, fieldId);
        case 2 :
            return onChangeViewModelEmailInput((ObservableField<String>) object, fieldId);
        case 3 :
            return onChangeViewModelViewErrorClearer((ObservableField<TextChangeListener>) object, fieldId);
        case 4 :
            return onChangeViewModelPasswordError((ObservableField<String>) object, fieldId);
        case 5 :
            return onChangeViewModelPasswordInput((ObservableField<String>) object, fieldId);
        case 6 :
            return onChangeViewModelIsFormEnabled((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelIsLoading(ObservableBoolean ViewModelIsLoading, int fieldId) {
    // Each handler reacts only to fieldId 0, the whole-value change that set reports on these
    // observables. It ORs in its own bit and returns true, so a rebind follows.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelEmailError(ObservableField<String> ViewModelEmailError, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelEmailInput(ObservableField<String> ViewModelEmailInput, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelViewErrorClearer(ObservableField<TextChangeListener> ViewModelViewErrorClearer, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelPasswordError(ObservableField<String> ViewModelPasswordError, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelPasswordInput(ObservableField<String> ViewModelPasswordInput, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelIsFormEnabled(ObservableBoolean ViewModelIsFormEnabled, int fieldId) {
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
    // This marks 0x80, which every group mask includes, so the next pass re-reads all seven
    // observables from the new model and moves their registrations. The watchers read mViewModel
    // directly, so they follow the new model at once.
    this.mViewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(13);
    requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // The model is read once, after the flags are taken, and a model set during the pass gets its
    // own 0x80 bit for the next pass.
    AuthViewModel viewModel = mViewModel;
    ObservableBoolean viewModelIsLoading = null;
    boolean viewModelIsLoadingG = false;
    ObservableField<String> viewModelEmailError = null;
    ObservableBoolean viewModelIsFormEnabled = null;
    ObservableField<TextChangeListener> viewModelViewErrorClearer = null;
    TextChangeListener viewModelViewErrorClearerG = null;
    ObservableField<String> viewModelEmailInput = null;
    String viewModelPasswordErrorF = null;
    boolean viewModelIsFormEnabledG = false;
    ObservableField<String> viewModelPasswordInput = null;
    String viewModelEmailErrorF = null;
    boolean viewModelIsLoadingGNotViewModelIsLoadingG = false;
    ObservableField<String> viewModelPasswordError = null;
    String viewModelEmailInputF = null;
    String viewModelPasswordInputF = null;

    // 0x1ff is the union of all nine bits; each block below re-reads one observable when its own
    // bit, 0x80 or 0x100 is set.
    if ((dirtyFlags & 0x1ffL) != 0) {

        if ((dirtyFlags & 0x181L) != 0) {

                // With no model, the observable stays null, updateRegistration drops the old
                // listener, and the value keeps its default of false.
                if (viewModel != null) {
                    viewModelIsLoading = viewModel.isLoading();
                }
                updateRegistration(0, viewModelIsLoading);

                if (viewModelIsLoading != null) {
                    viewModelIsLoadingG = viewModelIsLoading.get();
                }

                // the buttons are disabled while loading
                viewModelIsLoadingGNotViewModelIsLoadingG = !viewModelIsLoadingG;
        }
        if ((dirtyFlags & 0x182L) != 0) {

                if (viewModel != null) {
                    viewModelEmailError = viewModel.getEmailError();
                }
                updateRegistration(1, viewModelEmailError);

                if (viewModelEmailError != null) {
                    viewModelEmailErrorF = (String) viewModelEmailError.get();
                }
        }
        // For example, typing in the e-mail field makes the watcher call set, which reports
        // fieldId 0, so 0x4 is set. 0x4 & 0x184 is nonzero and the other masks miss it, so only
        // this block and the emailInput setText run.
        if ((dirtyFlags & 0x184L) != 0) {

                if (viewModel != null) {
                    viewModelEmailInput = viewModel.getEmailInput();
                }
                updateRegistration(2, viewModelEmailInput);

                if (viewModelEmailInput != null) {
                    viewModelEmailInputF = (String) viewModelEmailInput.get();
                }
        }
        // The error-clearer is a TextChangeListener held in an observable, so replacing it in the
        // model rebinds both inputs.
        if ((dirtyFlags & 0x188L) != 0) {

                if (viewModel != null) {
                    viewModelViewErrorClearer = viewModel.getViewErrorClearer();
                }
                updateRegistration(3, viewModelViewErrorClearer);

                if (viewModelViewErrorClearer != null) {
                    viewModelViewErrorClearerG = (TextChangeListener) viewModelViewErrorClearer.get();
                }
        }
        if ((dirtyFlags & 0x190L) != 0) {

                if (viewModel != null) {
                    viewModelPasswordError = viewModel.getPasswordError();
                }
                updateRegistration(4, viewModelPasswordError);

                if (viewModelPasswordError != null) {
                    viewModelPasswordErrorF = (String) viewModelPasswordError.get();
                }
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

                if (viewModel != null) {
                    viewModelPasswordInput = viewModel.getPasswordInput();
                }
                updateRegistration(5, viewModelPasswordInput);

                if (viewModelPasswordInput != null) {
                    viewModelPasswordInputF = (String) viewModelPasswordInput.get();
                }
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

                if (viewModel != null) {
                    viewModelIsFormEnabled = viewModel.isFormEnabled();
                }
                updateRegistration(6, viewModelIsFormEnabled);

                if (viewModelIsFormEnabled != null) {
                    viewModelIsFormEnabledG = viewModelIsFormEnabled.get();
                }
        }
    }
    if ((dirtyFlags & 0x184L) != 0) {
        // setText compares the new value with the current text first, so writing back a value the
        // watcher just copied from this field does not fire the watcher again.
        TextViewBindingAdapter.setText(this.emailInput, viewModelEmailInputF);
    }
    if ((dirtyFlags & 0x188L) != 0) {
        TextViewExtensionsKt.bindTextChanges(this.emailInput, viewModelViewErrorClearerG);
        TextViewExtensionsKt.bindTextChanges(this.passwordInput, viewModelViewErrorClearerG);
    }
    if ((dirtyFlags & 0x100L) != 0) {
        // The watchers are attached only on a full invalidation (0x100), not on every pass; they
        // read mViewModel when they run, so a model change does not require attaching them again.
        TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, emailWatcher);
        TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordWatcher);
    }
    if ((dirtyFlags & 0x182L) != 0) {
        TextInputExtensionsKt.setErrorIfEnabled(this.emailLayout, viewModelEmailErrorF);
    }
    if ((dirtyFlags & 0x181L) != 0) {
        // All five buttons share one enabled value, the negation of isLoading; with no model,
        // isLoading reads false and the buttons are enabled.
        this.signInButton.setEnabled(viewModelIsLoadingGNotViewModelIsLoadingG);
        this.signUpButton.setEnabled(viewModelIsLoadingGNotViewModelIsLoadingG);
        this.forgotButton.setEnabled(viewModelIsLoadingGNotViewModelIsLoadingG);
        this.googleButton.setEnabled(viewModelIsLoadingGNotViewModelIsLoadingG);
        this.guestButton.setEnabled(viewModelIsLoadingGNotViewModelIsLoadingG);
    }
    if ((dirtyFlags & 0x1c0L) != 0) {
        // Only signInButton and guestButton follow isFormEnabled for visibility, while their
        // enabled state comes from the isLoading step above.
        TextViewExtensionsKt.bindVisibility(this.signInButton, viewModelIsFormEnabledG);
        TextViewExtensionsKt.bindVisibility(this.guestButton, viewModelIsFormEnabledG);
    }
    if ((dirtyFlags & 0x1a0L) != 0) {
        TextViewBindingAdapter.setText(this.passwordInput, viewModelPasswordInputF);
    }
    if ((dirtyFlags & 0x190L) != 0) {
        TextInputExtensionsKt.setErrorIfEnabled(this.passwordLayout, viewModelPasswordErrorF);
    }
}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false and leaves the current model in place.
        if (io.lorsalin.timeflipapp_v2.BR.viewModel == variableId) {
            setViewModel((AuthViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}

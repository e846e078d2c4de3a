package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.auth.AuthViewModel;
import app.ui.binding.TextInputExtensionsKt;
import app.ui.binding.TextViewExtensionsKt;
import app.ui.util.TextChangeListener;
import io.lorsalin.timeflipapp_v2.R;

/**
 * Binds the profile-edit layout to an AuthViewModel in both directions. View model values go into
 * three text fields, error texts into three input layouts and the loading state into the submit
 * button, while the watchers below write edits back. Pending changes are bits in dirtyFlags,
 * listed at the end of the class.
 */
public class ProfileEditBinding extends SignUpBinding {

    /**
     * Maps view ids to their index in the bindings array for views that carry an id but no binding
     * expression; here only the toolbar.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.toolbar, 8);
    }

    // views
    public final LinearLayout rootLayout;
    public final TextInputLayout firstInputLayout;
    public final TextInputLayout secondInputLayout;
    public final TextInputLayout thirdInputLayout;
    public v.k.g nameWatcher = new v.k.g() {

        @Override
        public void a() {
            // Pushes the edited text back into the view model
            String user_input = v.h.b.d.v(firstNameInput);
            AuthViewModel vm = viewModel;
            // Does nothing while there is no view model or its observable is null, so edits made
            // before setViewModel are not stored.
            if (((vm) != null) && ((vm.emailInput) != null)) {
                vm.emailInput.f(user_input);
            }
        }
    };
    public v.k.g detailWatcher = new v.k.g() {

        @Override
        public void a() {
            // Pushes the edited text back into the view model
            String user_input = v.h.b.d.v(lastNameInput);
            AuthViewModel vm = viewModel;
            if (((vm) != null) && ((vm.lastNameInput) != null)) {
                vm.lastNameInput.f(user_input);
            }
        }
    };
    public v.k.g valueWatcher = new v.k.g() {

        @Override
        public void a() {
            // Pushes the edited text back into the view model
            String user_input = v.h.b.d.v(emailInput);
            AuthViewModel vm = viewModel;
            if (((vm) != null) && ((vm.passwordInput) != null)) {
                vm.passwordInput.f(user_input);
            }
        }
    };
    /**
     * All bits are set only until the constructor's call to o() replaces them with 0x200, the
     * full-invalidation bit.
     */
    public long dirtyFlags = -1;

    public ProfileEditBinding(v.k.e bindingComponent, View root) {
        // 9 is the bindings array length; it must exceed the highest index read below, 8 for the
        // toolbar.
        this(bindingComponent, root, ViewDataBinding.t(bindingComponent, root, 9, null, viewIds));
    }

    // bindings holds the layout's views, indexed as in viewIds
    private ProfileEditBinding(v.k.e bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observed fields and must match cases 0 to 7 in u() and the indices
        // passed to D() in g().
        super(bindingComponent, root, 8
                , ((Button) bindings[7])
                , ((TextInputEditText) bindings[4])
                , ((TextInputEditText) bindings[2])
                , ((TextInputEditText) bindings[6])
                , ((Toolbar) bindings[8])
        );
        // Views holding binding expressions have their tag cleared once captured; the toolbar,
        // found through viewIds, is left as is.
        this.submitButton.setTag(null);
        this.firstNameInput.setTag(null);
        this.lastNameInput.setTag(null);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.firstInputLayout = ((TextInputLayout) bindings[1]);
        this.firstInputLayout.setTag(null);
        this.secondInputLayout = ((TextInputLayout) bindings[3]);
        this.secondInputLayout.setTag(null);
        this.thirdInputLayout = ((TextInputLayout) bindings[5]);
        this.thirdInputLayout.setTag(null);
        this.emailInput.setTag(null);
        // Registers this binding on the root view under R.id.dataBinding so it can be found from
        // that view.
        root.setTag(R.id.dataBinding, this);
        // Marks everything stale so the first pass sets every view and attaches the watchers.
        this.o();
    }

    @Override
    public boolean u(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {

            case 0:
            {
                return onChangeViewModelIsLoading((v.k.i) object, fieldId);
            }
            case 1:
            {
                return onChangeViewModelLastNameError((v.k.j_2<String>) object, fieldId);
            }
            case 2:
            {
                return onChangeViewModelLastNameInput((v.k.j_2<String>) object, fieldId);
            }
            case 3:
            {
                return onChangeViewModelEmailError((v.k.j_2<String>) object, fieldId);
            }
            case 4:
            {
                return onChangeViewModelEmailInput((v.k.j_2<String>) object, fieldId);
            }
            case 5:
            {
                return onChangeViewModelViewErrorClearer((v.k.j_2<TextChangeListener>) object, fieldId);
            }
            case 6:
            {
                return onChangeViewModelPasswordError((v.k.j_2<String>) object, fieldId);
            }
            case 7:
            {
                return onChangeViewModelPasswordInput((v.k.j_2<String>) object, fieldId);
            }
        }
        return false;
    }

    /**
     * Every handler below reacts only to fieldId 0 and sets one bit, 1 shifted left by its local
     * id; for example local field 4 sets 0x10. Other field ids return false.
     */
    private boolean onChangeViewModelIsLoading(v.k.i isLoading, int fieldId) {
        if (fieldId == 0) {
            // dirtyFlags is only read or written under this lock, as in g(), n(), o() and
            // setViewModel().
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLastNameError(v.k.j_2<String> lastNameError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLastNameInput(v.k.j_2<String> lastNameInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmailError(v.k.j_2<String> emailError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmailInput(v.k.j_2<String> emailInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelViewErrorClearer(v.k.j_2<TextChangeListener> viewErrorClearer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPasswordError(v.k.j_2<String> passwordError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPasswordInput(v.k.j_2<String> passwordInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean n() {
        synchronized(this) {
                if (dirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public void o() {
        synchronized(this) {
                dirtyFlags = 0x200L;
        }
        z();
    }

    @Override
    public void setViewModel(AuthViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x100L;
        }
        d(13);
        z();
    }

    @Override
    public void g() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock; changes flagged while this pass runs set fresh
            // bits and are handled on the next pass rather than lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AuthViewModel viewModel = this.viewModel;
        v.k.j_2<String> viewModelEmailError = null;
        v.k.j_2<String> viewModelEmailInput = null;
        v.k.j_2<TextChangeListener> viewModelViewErrorClearer = null;
        v.k.j_2<String> viewModelPasswordInput = null;
        v.k.j_2<String> viewModelLastNameError = null;
        v.k.j_2<String> viewModelLastNameInput = null;
        v.k.j_2<String> viewModelPasswordError = null;
        v.k.i viewModelIsLoading = null;
        String viewModelLastNameErrorGetValue = null;
        String viewModelLastNameInputGetValue = null;
        String viewModelEmailErrorGetValue = null;
        String viewModelEmailInputGetValue = null;
        TextChangeListener viewModelViewErrorClearerGetValue = null;
        String viewModelPasswordErrorGetValue = null;
        String viewModelPasswordInputGetValue = null;
        boolean viewModelIsLoadingGetValue = false;

        // 0x3ff covers bits 0 to 9, so any pending change enters the read phase.
        if ((dirtyFlags & 0x3ffL) != 0) {

            // Each mask is the field's own bit plus 0x100 and 0x200; for example 0x301 = 0x200 |
            // 0x100 | 0x1, so isLoading is re-read when it changed, when the view model was
            // replaced, or on full invalidation.
            if ((dirtyFlags & 0x301L) != 0) {

                    if((viewModel) == null)
                        viewModelIsLoading = null;
                    else
                        viewModelIsLoading = viewModel.isLoading;


                D(0, viewModelIsLoading);


                // With no view model or no isLoading the value stays false, so after negation the
                // button is enabled.
                if((viewModelIsLoading) != null)
                    viewModelIsLoadingGetValue = viewModelIsLoading.g;
                // the submit button is enabled only while not loading
                viewModelIsLoadingGetValue = !viewModelIsLoadingGetValue;
            }
            if ((dirtyFlags & 0x302L) != 0) {

                if((viewModel) == null)
                    viewModelLastNameError = null;
                else
                    viewModelLastNameError = viewModel.lastNameError;


                D(1, viewModelLastNameError);


                if((viewModelLastNameError) == null)
                    viewModelLastNameErrorGetValue = null;
                else
                    viewModelLastNameErrorGetValue = viewModelLastNameError.g;
            }
            if ((dirtyFlags & 0x304L) != 0) {

                if((viewModel) == null)
                    viewModelLastNameInput = null;
                else
                    viewModelLastNameInput = viewModel.lastNameInput;


                D(2, viewModelLastNameInput);


                if((viewModelLastNameInput) == null)
                    viewModelLastNameInputGetValue = null;
                else
                    viewModelLastNameInputGetValue = viewModelLastNameInput.g;
            }
            if ((dirtyFlags & 0x308L) != 0) {

                if((viewModel) == null)
                    viewModelEmailError = null;
                else
                    viewModelEmailError = viewModel.emailError;


                D(3, viewModelEmailError);


                if((viewModelEmailError) == null)
                    viewModelEmailErrorGetValue = null;
                else
                    viewModelEmailErrorGetValue = viewModelEmailError.g;
            }
            if ((dirtyFlags & 0x310L) != 0) {

                if((viewModel) == null)
                    viewModelEmailInput = null;
                else
                    viewModelEmailInput = viewModel.emailInput;


                D(4, viewModelEmailInput);


                if((viewModelEmailInput) == null)
                    viewModelEmailInputGetValue = null;
                else
                    viewModelEmailInputGetValue = viewModelEmailInput.g;
            }
            if ((dirtyFlags & 0x320L) != 0) {

                if((viewModel) == null)
                    viewModelViewErrorClearer = null;
                else
                    viewModelViewErrorClearer = viewModel.viewErrorClearer;


                D(5, viewModelViewErrorClearer);


                if((viewModelViewErrorClearer) == null)
                    viewModelViewErrorClearerGetValue = null;
                else
                    viewModelViewErrorClearerGetValue = viewModelViewErrorClearer.g;
            }
            if ((dirtyFlags & 0x340L) != 0) {

                if((viewModel) == null)
                    viewModelPasswordError = null;
                else
                    viewModelPasswordError = viewModel.passwordError;


                D(6, viewModelPasswordError);


                if((viewModelPasswordError) == null)
                    viewModelPasswordErrorGetValue = null;
                else
                    viewModelPasswordErrorGetValue = viewModelPasswordError.g;
            }
            if ((dirtyFlags & 0x380L) != 0) {

                if((viewModel) == null)
                    viewModelPasswordInput = null;
                else
                    viewModelPasswordInput = viewModel.passwordInput;


                D(7, viewModelPasswordInput);


                if((viewModelPasswordInput) == null)
                    viewModelPasswordInputGetValue = null;
                else
                    viewModelPasswordInputGetValue = viewModelPasswordInput.g;
            }
        }
        // The write phase uses the same masks as the reads, so a view is set only when its value
        // was recomputed above.
        if ((dirtyFlags & 0x301L) != 0) {

            this.submitButton.setEnabled(viewModelIsLoadingGetValue);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            v.h.b.d.I(this.firstNameInput, viewModelEmailInputGetValue);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            TextViewExtensionsKt.bindTextChanges(this.firstNameInput, viewModelViewErrorClearerGetValue);
            TextViewExtensionsKt.bindTextChanges(this.lastNameInput, viewModelViewErrorClearerGetValue);
            TextViewExtensionsKt.bindTextChanges(this.emailInput, viewModelViewErrorClearerGetValue);
        }
        // Watchers are attached only on full invalidation, once per o(), not on every value
        // change.
        if ((dirtyFlags & 0x200L) != 0) {

            v.h.b.d.J(this.firstNameInput, null, null, null, this.nameWatcher);
            v.h.b.d.J(this.lastNameInput, null, null, null, this.detailWatcher);
            v.h.b.d.J(this.emailInput, null, null, null, this.valueWatcher);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            v.h.b.d.I(this.lastNameInput, viewModelLastNameInputGetValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            TextInputExtensionsKt.setErrorIfEnabled(this.firstInputLayout, viewModelLastNameErrorGetValue);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            TextInputExtensionsKt.setErrorIfEnabled(this.secondInputLayout, viewModelEmailErrorGetValue);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            TextInputExtensionsKt.setErrorIfEnabled(this.thirdInputLayout, viewModelPasswordErrorGetValue);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            v.h.b.d.I(this.emailInput, viewModelPasswordInputGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.isLoading
        flag 1 (0x2L): viewModel.lastNameError
        flag 2 (0x4L): viewModel.lastNameInput
        flag 3 (0x8L): viewModel.emailError
        flag 4 (0x10L): viewModel.emailInput
        flag 5 (0x20L): viewModel.viewErrorClearer
        flag 6 (0x40L): viewModel.passwordError
        flag 7 (0x80L): viewModel.passwordInput
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): all bindings invalidated
    flag mapping end*/
}

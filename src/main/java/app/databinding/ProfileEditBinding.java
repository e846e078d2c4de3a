/*
 * Binds a profile form to an AuthViewModel in both directions. Eight observable fields of the view
 * model are local fields 0 to 7. A change reported through onFieldChange sets that field's bit in
 * dirtyFlags, setViewModel sets bit 8 and invalidateAll sets bit 9. executeBindings takes and
 * clears the flags under the lock, re-reads and re-registers only the fields whose own bit or bits
 * 8 and 9 are set, then writes text, errors, text-change handlers and the submit button state. In
 * the other direction the three InverseBindingListener watchers copy typed text back into the view
 * model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.auth.AuthViewModel;
import app.ui.binding.TextInputExtensionsKt;
import app.ui.binding.TextViewExtensionsKt;
import app.ui.util.TextChangeListener;
import io.lorsalin.timeflipapp_v2.R;

public class ProfileEditBinding extends SignUpBinding {

    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Only the toolbar is found by id, at slot 8. Slots 0 to 7 are not listed here and come
        // from the other views mapBindings collects, with slot 0 being the root LinearLayout.
        viewIds.put(R.id.toolbar, 8);
    }

    // views
    public final LinearLayout rootLayout;
    /**
     * The three TextInputLayout wrappers show the error texts: this one gets getLastNameError, the
     * second gets getEmailError and the third gets getPasswordError.
     */
    public final TextInputLayout firstInputLayout;
    public final TextInputLayout secondInputLayout;
    public final TextInputLayout thirdInputLayout;
    /**
     * Each watcher reads one input and writes the view model field that executeBindings writes
     * back into that same input: firstNameInput pairs with getEmailInput, lastNameInput with
     * getLastNameInput and emailInput with getPasswordInput. With no view model or a null field
     * the edit is dropped.
     */
    public InverseBindingListener nameWatcher = new InverseBindingListener() {

        @Override
        public void onChange() {
            // Pushes the edited text back into the view model
            String user_input = TextViewBindingAdapter.getTextString(firstNameInput);
            // The view model is read once into a local, so the null check and the write use the
            // same instance.
            AuthViewModel vm = mViewModel;
            if (((vm) != null) && ((vm.getEmailInput()) != null)) {
                vm.getEmailInput().set(user_input);
            }
        }
    };
    public InverseBindingListener detailWatcher = new InverseBindingListener() {

        @Override
        public void onChange() {
            // Pushes the edited text back into the view model
            String user_input = TextViewBindingAdapter.getTextString(lastNameInput);
            AuthViewModel vm = mViewModel;
            if (((vm) != null) && ((vm.getLastNameInput()) != null)) {
                vm.getLastNameInput().set(user_input);
            }
        }
    };
    public InverseBindingListener valueWatcher = new InverseBindingListener() {

        @Override
        public void onChange() {
            // Pushes the edited text back into the view model
            String user_input = TextViewBindingAdapter.getTextString(emailInput);
            AuthViewModel vm = mViewModel;
            if (((vm) != null) && ((vm.getPasswordInput()) != null)) {
                vm.getPasswordInput().set(user_input);
            }
        }
    };
    /**
     * Holds bits 0 to 9 as listed in the flag mapping below. The initial -1 is replaced by 0x200
     * when the constructor calls invalidateAll.
     */
    public long dirtyFlags = -1;

    public ProfileEditBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots, matching the highest index, 8, used by the constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIds));
    }

    // bindings holds the layout's views, indexed as in viewIds
    private ProfileEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the local field count: one per observable field read in executeBindings,
        // matching onFieldChange cases 0 to 7.
        super(bindingComponent, root, 8
                , ((Button) bindings[7])
                , ((TextInputEditText) bindings[4])
                , ((TextInputEditText) bindings[2])
                , ((TextInputEditText) bindings[6])
                , ((Toolbar) bindings[8])
        );
        // Clears the tags on the views the constructor received, so they no longer carry the
        // markers mapBindings matched.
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
        setRootTag(root);
        // Sets bit 9 and requests a rebind, so the first pass also attaches the three text
        // watchers.
        this.invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change of local field N to the handler that sets bit 1 shifted left by N. An
        // unknown id returns false and marks nothing dirty.
        switch (localFieldId) {

            case 0:
            {
                // The casts rely on each id receiving the object that executeBindings registered
                // under it through updateRegistration.
                return onChangeViewModelIsLoading((ObservableBoolean) object, fieldId);
            }
            case 1:
            {
                return onChangeViewModelLastNameError((ObservableField<String>) object, fieldId);
            }
            case 2:
            {
                return onChangeViewModelLastNameInput((ObservableField<String>) object, fieldId);
            }
            case 3:
            {
                return onChangeViewModelEmailError((ObservableField<String>) object, fieldId);
            }
            case 4:
            {
                return onChangeViewModelEmailInput((ObservableField<String>) object, fieldId);
            }
            case 5:
            {
                return onChangeViewModelViewErrorClearer((ObservableField<TextChangeListener>) object, fieldId);
            }
            case 6:
            {
                return onChangeViewModelPasswordError((ObservableField<String>) object, fieldId);
            }
            case 7:
            {
                return onChangeViewModelPasswordInput((ObservableField<String>) object, fieldId);
            }
        }
        return false;
    }

    /**
     * Only fieldId 0, a change of the whole observable, marks the bit; any other fieldId returns
     * false. The other seven handlers follow the same rule, each with its own bit.
     */
    private boolean onChangeViewModelIsLoading(ObservableBoolean isLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLastNameError(ObservableField<String> lastNameError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLastNameInput(ObservableField<String> lastNameInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmailError(ObservableField<String> emailError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmailInput(ObservableField<String> emailInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelViewErrorClearer(ObservableField<TextChangeListener> viewErrorClearer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPasswordError(ObservableField<String> passwordError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPasswordInput(ObservableField<String> passwordInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (dirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing pending bits with bit 9. Every mask in
                // executeBindings includes 0x200, so one pass then refreshes every binding.
                dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(AuthViewModel viewModel) {
        // Bit 8 (0x100) is in every value mask but not in the watcher mask. All eight observables
        // are therefore looked up again and re-registered, while the text watchers stay as they
        // are.
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(13);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and zeroes the flags under the lock; any later change sets fresh bits and
            // causes another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once for the whole pass; a setViewModel during it sets bit 8 again for the next
        // pass.
        AuthViewModel viewModel = this.mViewModel;
        ObservableField<String> viewModelEmailError = null;
        ObservableField<String> viewModelEmailInput = null;
        ObservableField<TextChangeListener> viewModelViewErrorClearer = null;
        ObservableField<String> viewModelPasswordInput = null;
        ObservableField<String> viewModelLastNameError = null;
        ObservableField<String> viewModelLastNameInput = null;
        ObservableField<String> viewModelPasswordError = null;
        ObservableBoolean viewModelIsLoading = null;
        String viewModelLastNameErrorGetValue = null;
        String viewModelLastNameInputGetValue = null;
        String viewModelEmailErrorGetValue = null;
        String viewModelEmailInputGetValue = null;
        TextChangeListener viewModelViewErrorClearerGetValue = null;
        String viewModelPasswordErrorGetValue = null;
        String viewModelPasswordInputGetValue = null;
        boolean viewModelIsLoadingGetValue = false;

        // 0x3ff covers bits 0 to 9, so with no bit set nothing is read or written.
        if ((dirtyFlags & 0x3ffL) != 0) {

            // 0x301 is bit 0 plus bits 8 and 9: an isLoading change, a new view model or a full
            // invalidation. For example, a lastNameError change alone leaves 0x2, which passes
            // only the 0x302 tests, so only that error is re-read and only firstInputLayout is
            // written.
            if ((dirtyFlags & 0x301L) != 0) {

                    if((viewModel) == null)
                        viewModelIsLoading = null;
                    else
                        viewModelIsLoading = viewModel.isLoading();


                // Points local field 0 at the current observable, or at nothing when the view
                // model is null, so its later changes arrive through onFieldChange case 0.
                updateRegistration(0, viewModelIsLoading);


                // With no view model or no observable the value stays false, which the negation
                // turns into true, so the button is enabled.
                if((viewModelIsLoading) != null)
                    viewModelIsLoadingGetValue = viewModelIsLoading.get();
                // the submit button is enabled only while not loading
                viewModelIsLoadingGetValue = !viewModelIsLoadingGetValue;
            }
            if ((dirtyFlags & 0x302L) != 0) {

                if((viewModel) == null)
                    viewModelLastNameError = null;
                else
                    viewModelLastNameError = viewModel.getLastNameError();


                updateRegistration(1, viewModelLastNameError);


                // A null view model or null field gives a null error, which is passed on as is to
                // setErrorIfEnabled.
                if((viewModelLastNameError) == null)
                    viewModelLastNameErrorGetValue = null;
                else
                    viewModelLastNameErrorGetValue = viewModelLastNameError.get();
            }
            if ((dirtyFlags & 0x304L) != 0) {

                if((viewModel) == null)
                    viewModelLastNameInput = null;
                else
                    viewModelLastNameInput = viewModel.getLastNameInput();


                updateRegistration(2, viewModelLastNameInput);


                if((viewModelLastNameInput) == null)
                    viewModelLastNameInputGetValue = null;
                else
                    viewModelLastNameInputGetValue = viewModelLastNameInput.get();
            }
            if ((dirtyFlags & 0x308L) != 0) {

                if((viewModel) == null)
                    viewModelEmailError = null;
                else
                    viewModelEmailError = viewModel.getEmailError();


                updateRegistration(3, viewModelEmailError);


                if((viewModelEmailError) == null)
                    viewModelEmailErrorGetValue = null;
                else
                    viewModelEmailErrorGetValue = viewModelEmailError.get();
            }
            if ((dirtyFlags & 0x310L) != 0) {

                if((viewModel) == null)
                    viewModelEmailInput = null;
                else
                    viewModelEmailInput = viewModel.getEmailInput();


                updateRegistration(4, viewModelEmailInput);


                if((viewModelEmailInput) == null)
                    viewModelEmailInputGetValue = null;
                else
                    viewModelEmailInputGetValue = viewModelEmailInput.get();
            }
            if ((dirtyFlags & 0x320L) != 0) {

                if((viewModel) == null)
                    viewModelViewErrorClearer = null;
                else
                    viewModelViewErrorClearer = viewModel.getViewErrorClearer();


                updateRegistration(5, viewModelViewErrorClearer);


                if((viewModelViewErrorClearer) == null)
                    viewModelViewErrorClearerGetValue = null;
                else
                    viewModelViewErrorClearerGetValue = viewModelViewErrorClearer.get();
            }
            if ((dirtyFlags & 0x340L) != 0) {

                if((viewModel) == null)
                    viewModelPasswordError = null;
                else
                    viewModelPasswordError = viewModel.getPasswordError();


                updateRegistration(6, viewModelPasswordError);


                if((viewModelPasswordError) == null)
                    viewModelPasswordErrorGetValue = null;
                else
                    viewModelPasswordErrorGetValue = viewModelPasswordError.get();
            }
            if ((dirtyFlags & 0x380L) != 0) {

                if((viewModel) == null)
                    viewModelPasswordInput = null;
                else
                    viewModelPasswordInput = viewModel.getPasswordInput();


                updateRegistration(7, viewModelPasswordInput);


                if((viewModelPasswordInput) == null)
                    viewModelPasswordInputGetValue = null;
                else
                    viewModelPasswordInputGetValue = viewModelPasswordInput.get();
            }
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // Uses the value computed in the 0x301 block. Both tests use the same mask, so the
            // value has always been computed when this runs.
            this.submitButton.setEnabled(viewModelIsLoadingGetValue);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            // The setText here and the lookup above both use 0x310 (bit 4 plus bits 8 and 9), so
            // the value written is the one just read.
            TextViewBindingAdapter.setText(this.firstNameInput, viewModelEmailInputGetValue);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            // The same getViewErrorClearer listener, possibly null, is bound to all three inputs.
            TextViewExtensionsKt.bindTextChanges(this.firstNameInput, viewModelViewErrorClearerGetValue);
            TextViewExtensionsKt.bindTextChanges(this.lastNameInput, viewModelViewErrorClearerGetValue);
            TextViewExtensionsKt.bindTextChanges(this.emailInput, viewModelViewErrorClearerGetValue);
        }
        // Bit 9 alone gates this block, so the watchers are attached on invalidateAll and not on
        // each field change or setViewModel.
        if ((dirtyFlags & 0x200L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.firstNameInput, null, null, null, this.nameWatcher);
            TextViewBindingAdapter.setTextWatcher(this.lastNameInput, null, null, null, this.detailWatcher);
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, this.valueWatcher);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            TextViewBindingAdapter.setText(this.lastNameInput, viewModelLastNameInputGetValue);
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

            TextViewBindingAdapter.setText(this.emailInput, viewModelPasswordInputGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.isLoading()
        flag 1 (0x2L): viewModel.getLastNameError()
        flag 2 (0x4L): viewModel.getLastNameInput()
        flag 3 (0x8L): viewModel.getEmailError()
        flag 4 (0x10L): viewModel.getEmailInput()
        flag 5 (0x20L): viewModel.getViewErrorClearer()
        flag 6 (0x40L): viewModel.getPasswordError()
        flag 7 (0x80L): viewModel.getPasswordInput()
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): all bindings invalidated
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is accepted. It is routed through setViewModel so the flag and
        // rebind happen; any other id returns false.
        if (io.lorsalin.timeflipapp_v2.BR.viewModel == variableId) {
            setViewModel((AuthViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}

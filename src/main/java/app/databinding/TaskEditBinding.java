/*
 * Binds an AuthViewModel to an edit screen with a name field, a save button and a text-input
 * layout, in both directions: executeBindings pushes the view model's loading flag, email input,
 * error clearer and email error onto those views, and mTextListener pushes the field's text back
 * into emailInput. Each observed member and the view model itself own one bit in mDirtyFlags.
 * onFieldChange and setViewModel set bits and request a rebind, and executeBindings reads and
 * clears the bits and then refreshes only the views tied to them. The constructor must end with
 * invalidateAll so the first pass binds everything, including the text watcher.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.auth.AuthViewModel;
import app.ui.binding.TextInputExtensionsKt;
import app.ui.binding.TextViewExtensionsKt;
import app.ui.util.TextChangeListener;
import io.lorsalin.timeflipapp_v2.R;

public class TaskEditBinding extends EditorScreenBaseBinding  {

    /**
     * Views with no binding expression are found by id; the toolbar lands in binding slot 4, which
     * is the slot passed to the base constructor as the Toolbar.
     */
    public static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.toolbar, 4);
    }
    // views
    public final TextInputLayout mboundView1;
    public final LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    public InverseBindingListener mTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // push the edited text back into viewModel.emailInput
            String callbackArg_0 = TextViewBindingAdapter.getTextString(TaskEditBinding.this.nameInput);
            AuthViewModel vm = TaskEditBinding.this.viewModel;
            // Despite its name this is a plain null check on the view model.
            boolean vmHasErrors = vm != null;
            if(vmHasErrors) {
                ObservableField<String> vm0 = vm.getEmailInput();
                boolean vm0HasErrors = vm0 != null;
                if(vm0HasErrors) {
                    vm0.set(callbackArg_0);
                }
            }
        }
    };

    public TaskEditBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 5-slot array: slots 0 to 3 come from tagged views in the layout and
        // slot 4 comes from sViewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewIds));
    }
    private TaskEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observables tracked by local field ids 0 to 3 in onFieldChange; the
        // slot order matters, since slot 3 must be the save button and slot 2 the name field.
        super(bindingComponent, root, 4
            , (Button) bindings[3]
            , (TextInputEditText) bindings[2]
            , (Toolbar) bindings[4]
            );
        // The layout tags used only to locate these views are cleared, and setRootTag then marks
        // the root with this binding.
        this.saveButton.setTag(null);
        this.nameInput.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextInputLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit so the first executeBindings refreshes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the invalidate-all bit; every mask in executeBindings includes it, so
                // every read and write branch runs.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial all-ones value of mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(AuthViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x10 marks a new view model; each per-member mask includes it, so all four members
            // are re-read, but the text watcher is not re-attached because that waits for 0x20.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the updateRegistration slots in executeBindings: 0 isLoading, 1
        // emailInput, 2 viewErrorClearer, 3 emailError. Returning true tells the base class a
        // rebind is needed; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLoading((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelEmailInput((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelViewErrorClearer((ObservableField<TextChangeListener>) object, fieldId);
            case 3 :
                return onChangeViewModelEmailError((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(ObservableBoolean ViewModelIsLoading, int fieldId) {
        // fieldId 0 is the notification for the whole observable; other property ids leave the
        // flags untouched and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmailInput(ObservableField<String> ViewModelEmailInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelViewErrorClearer(ObservableField<TextChangeListener> ViewModelViewErrorClearer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmailError(ObservableField<String> ViewModelEmailError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so a change arriving during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AuthViewModel viewModel = this.viewModel;
        String viewModelEmailInputGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGet1 = false;
        ObservableBoolean viewModelIsLoading = null;
        ObservableField<String> viewModelEmailError = null;
        boolean viewModelIsLoadingGet = false;
        ObservableField<TextChangeListener> viewModelViewErrorClearer = null;
        String viewModelEmailErrorGet = null;
        TextChangeListener viewModelViewErrorClearerGet = null;
        ObservableField<String> viewModelEmailInput = null;

        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is isLoading (0x1), the view model (0x10) and invalidate-all (0x20). For
            // example, a loading change alone gives dirtyFlags 0x1, which matches here and in the
            // save-button write but skips the other three read blocks.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLoading
                        viewModelIsLoading = viewModel.isLoading();
                    }
                    // Re-registering slot 0 with the current observable, or with null, moves the
                    // change listener when the view model or its member is replaced.
                    updateRegistration(0, viewModelIsLoading);

                    // With no view model or no isLoading the value stays false, so the save button
                    // ends up enabled; it is disabled only while isLoading holds true.
                    if (viewModelIsLoading != null) {
                        // read viewModel.isLoading.get()
                        viewModelIsLoadingGet = viewModelIsLoading.get();
                    }
                    // read !viewModel.isLoading.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGet1 = !viewModelIsLoadingGet;
            }
            if ((dirtyFlags & 0x32L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.emailInput
                        viewModelEmailInput = viewModel.getEmailInput();
                    }
                    updateRegistration(1, viewModelEmailInput);


                    if (viewModelEmailInput != null) {
                        // read viewModel.emailInput.get()
                        viewModelEmailInputGet = viewModelEmailInput.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.viewErrorClearer
                        viewModelViewErrorClearer = viewModel.getViewErrorClearer();
                    }
                    updateRegistration(2, viewModelViewErrorClearer);


                    if (viewModelViewErrorClearer != null) {
                        // read viewModel.viewErrorClearer.get()
                        viewModelViewErrorClearerGet = viewModelViewErrorClearer.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.emailError
                        viewModelEmailError = viewModel.getEmailError();
                    }
                    updateRegistration(3, viewModelEmailError);


                    if (viewModelEmailError != null) {
                        // read viewModel.emailError.get()
                        viewModelEmailErrorGet = viewModelEmailError.get();
                    }
            }
        }
        // All view writes come after every read, and each write uses the same mask as its read
        // block, so a view is only touched when its source was re-read.
        if ((dirtyFlags & 0x31L) != 0) {

            this.saveButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGet1);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindingAdapter.setText(this.nameInput, viewModelEmailInputGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            TextViewExtensionsKt.bindTextChanges(this.nameInput, viewModelViewErrorClearerGet);
        }
        // The watcher is attached only on the invalidate-all bit, so the watcher that feeds
        // mTextListener is installed on the first pass and after invalidateAll, not on each text
        // change.
        if ((dirtyFlags & 0x20L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, mTextListener);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // mboundView1 is the TextInputLayout around the name field; the error string goes to
            // it, not to the EditText.
            TextInputExtensionsKt.setErrorIfEnabled(this.mboundView1, viewModelEmailErrorGet);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isLoading
        flag 1 (0x2L): viewModel.emailInput
        flag 2 (0x4L): viewModel.viewErrorClearer
        flag 3 (0x8L): viewModel.emailError
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidate all
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable id is accepted; any other id returns false and changes
        // nothing.
        boolean variableSet = true;
        if (io.lorsalin.timeflipapp_v2.BR.viewModel == variableId) {
            setViewModel((AuthViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}

/*
 * Keeps two password EditTexts and four view model fields in sync in both directions.
 * executeBindings pushes field values and error texts into the views, while two inverse listeners
 * copy each edited text back. Changes reach the binding through onFieldChange, which turns an
 * observed field's slot into a dirty bit, and requestRebind schedules the pass that consumes those
 * bits. Each ObservableField is registered in its slot during executeBindings, so a field swapped
 * in by a new view model is observed from the next pass on.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.auth.AuthViewModel;
import io.lorsalin.timeflipapp_v2.BR;
import io.lorsalin.timeflipapp_v2.R;
import app.mobile.core.databinding.CreateNewPasswordBinding;

/**
 * fragment_create_new_password: the new password is two-way bound to viewModel.passwordInput and
 * its confirmation to viewModel.firstNameInput (the fields validatePasswords checks), and each
 * field shows its error (passwordError, firstNameError). Local fields 0 to 3 map to bits 0 to 3;
 * bit 4 (0x10) marks a replaced view model and bit 5 (0x20) a full rebind.
 */
public class FragmentCreateNewPasswordBinding extends CreateNewPasswordBinding {
    /**
     * Slots 1 to 3 of the four-entry bindings array receive the toolbar and the two inputs; slot 0
     * is the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.confirmPassword, 2);
        sViewsWithIds.put(R.id.newPassword, 3);
    }

    public final LinearLayout rootLayout;
    public long mDirtyFlags = -1;

    // push the edited texts back into the view model
    public final InverseBindingListener newPasswordWatcher = () -> {
        // Reads mViewModel at change time, so text typed while no view model is set is dropped
        // rather than stored.
        AuthViewModel vm = mViewModel;
        if (vm != null) vm.getPasswordInput().set(TextViewBindingAdapter.getTextString(newPassword));
    };

    public final InverseBindingListener confirmPasswordWatcher = () -> {
        AuthViewModel vm = mViewModel;
        if (vm != null) vm.getFirstNameInput().set(TextViewBindingAdapter.getTextString(confirmPassword));
    };

    public FragmentCreateNewPasswordBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentCreateNewPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 tells the base to reserve four observed-field slots, matching the four
        // registrations made in executeBindings.
        super(bindingComponent, root, 4, (Toolbar) bindings[1], (EditText) bindings[2], (EditText) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((AuthViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(AuthViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-field changes (BR._all) in slots 0 to 3 count. The slot number is the bit, so
        // a passwordError change in slot 2 sets 0x4.
        if (fieldId != BR._all || localFieldId < 0 || localFieldId > 3) return false;
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change arriving during the pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AuthViewModel viewModel = mViewModel;
        // With no view model every field is null, so the registrations below drop their old
        // observers and the views get null text and no error.
        ObservableField<String> passwordInput = viewModel == null ? null : viewModel.getPasswordInput();
        ObservableField<String> firstNameInput = viewModel == null ? null : viewModel.getFirstNameInput();
        ObservableField<String> passwordError = viewModel == null ? null : viewModel.getPasswordError();
        ObservableField<String> firstNameError = viewModel == null ? null : viewModel.getFirstNameError();
        // Each mask is the field's own bit plus 0x30. A new view model or a full rebind reapplies
        // all four, while a lone passwordError change (0x4) matches only 0x34 and leaves both
        // texts untouched.
        if ((dirtyFlags & 0x31L) != 0) {
            updateRegistration(0, passwordInput);
            TextViewBindingAdapter.setText(newPassword, passwordInput == null ? null : passwordInput.get());
        }
        if ((dirtyFlags & 0x32L) != 0) {
            updateRegistration(1, firstNameInput);
            TextViewBindingAdapter.setText(confirmPassword, firstNameInput == null ? null : firstNameInput.get());
        }
        if ((dirtyFlags & 0x34L) != 0) {
            updateRegistration(2, passwordError);
            newPassword.setError(passwordError == null ? null : passwordError.get());
        }
        if ((dirtyFlags & 0x38L) != 0) {
            updateRegistration(3, firstNameError);
            confirmPassword.setError(firstNameError == null ? null : firstNameError.get());
        }
        // the watchers are attached once, on the full rebind
        if ((dirtyFlags & 0x20L) != 0) {
            TextViewBindingAdapter.setTextWatcher(newPassword, null, null, null, newPasswordWatcher);
            TextViewBindingAdapter.setTextWatcher(confirmPassword, null, null, null, confirmPasswordWatcher);
        }
    }
}

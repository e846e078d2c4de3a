/*
 * Binds the isConnected flag of a ConnectivityViewModel to the main screen's progress bar. The
 * bottom navigation and the pager are only looked up by id, not bound. A change to isConnected or
 * a new view model sets a dirty bit and requests a rebind, and executeBindings then rereads the
 * flag and updates the bar. dirtyFlags is read and written under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;

import app.ui.binding.TextViewExtensionsKt;
import app.ui.main.ConnectivityViewModel;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;

import io.lorsalin.timeflipapp_v2.R;

public class MainActivityBinding extends NavigationBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps the pager and the bottom navigation to slots 2 and 3 of the 4-slot array. Slot 0 is
        // the root and slot 1 is the progress bar.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pager_fragments, 2);
        sViewsWithIds.put(R.id.nav_bottom, 3);
    }
    // views
    public final CoordinatorLayout rootLayout;

    /**
     * Bit 0x1 means isConnected changed, 0x2 means the view model was replaced and 0x4 means a
     * full refresh. invalidateAll in the constructor replaces the -1 start value.
     */
    public long dirtyFlags = -1L;

    public MainActivityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private MainActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single registration slot, used for isConnected.
        super(bindingComponent, root, 1
                , (AHBottomNavigation) bindings[3]
                , (AHBottomNavigationViewPager) bindings[2]
                , (ProgressBar) bindings[1]);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        // Stores this binding on the root view so it can be found from that view, then schedules
        // the first full pass.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registration. Any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsConnected((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsConnected(ObservableBoolean viewModelIsConnected, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ConnectivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 lies inside the 0x7 mask, so a new view model moves the registration to its
            // isConnected and refreshes the bar.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ConnectivityViewModel viewModel = mViewModel;
        ObservableBoolean viewModelIsConnected = null;
        boolean viewModelIsConnectedGet = false;

        // All three bits share mask 0x7, so any change rereads the field. A null view model or a
        // null isConnected passes false to bindVisibility.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.isConnected
                viewModelIsConnected = viewModel.isConnected;
            }
            updateRegistration(0, viewModelIsConnected);

            if (viewModelIsConnected != null) {
                viewModelIsConnectedGet = viewModelIsConnected.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewExtensionsKt.bindVisibility(this.progressBar, viewModelIsConnectedGet);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted. Any other id returns false, and a value of the
        // wrong type throws in the cast.
        if (io.lorsalin.timeflipapp_v2.BR.viewModel == variableId) {
            setViewModel((ConnectivityViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}

/*
 * Binds the integration guide layout. The constructor locates eleven views through mapBindings,
 * hands ten of them to GuideBinding and keeps the root constraint layout. No observable fields or
 * variables are tracked, so dirtyFlags only carries the single invalidate bit. invalidateAll sets
 * that bit and schedules a rebind, and executeBindings clears it under the lock and then gives
 * three buttons their link strings from resources.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.ui.binding.UrlExtensionsKt;
import io.lorsalin.timeflipapp_v2.R;

public class IntegrationBinding extends GuideBinding {

    /**
     * Maps layout view ids to slots in the bindings array. Slots 0 to 3 are absent here and are
     * filled from the other views mapBindings collects, with slot 0 being the root layout.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.icon_lorsalin, 4);
        viewIds.put(R.id.icon_plus, 5);
        viewIds.put(R.id.icon_calendar, 6);
        viewIds.put(R.id.label_integration, 7);
        viewIds.put(R.id.label_integration_hint, 8);
        viewIds.put(R.id.btn_copy, 9);
        viewIds.put(R.id.label_howto, 10);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Starts as -1 with every bit set, so hasPendingBindings reports true even before
     * invalidateAll runs.
     */
    public long dirtyFlags = -1;

    public IntegrationBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, viewIds));
    }

    // bindings holds the layout's views, indexed as in viewIds
    private IntegrationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , ((Button) bindings[2])
                , ((Button) bindings[9])
                , ((Button) bindings[1])
                , ((Button) bindings[3])
                , ((ImageView) bindings[6])
                , ((ImageView) bindings[5])
                , ((ImageView) bindings[4])
                , ((TextView) bindings[10])
                , ((TextView) bindings[7])
                , ((TextView) bindings[8])
        );
        // Clearing these tags removes the markers mapBindings used to find the views, before
        // setRootTag ties the root to this binding.
        this.primaryButton.setTag(null);
        this.tertiaryButton.setTag(null);
        this.quaternaryButton.setTag(null);
        this.rootLayout = ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed inside the lock, so an invalidateAll that runs
            // concurrently is either seen now or left set for the next pass, never lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            UrlExtensionsKt.setOpenUrl(this.primaryButton, this.primaryButton.getResources().getString(R.string.settings_integration_link_apple));
            UrlExtensionsKt.setOpenUrl(this.tertiaryButton, this.tertiaryButton.getResources().getString(R.string.settings_integration_link_google));
            UrlExtensionsKt.setOpenUrl(this.quaternaryButton, this.quaternaryButton.getResources().getString(R.string.settings_integration_link_outlook));
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Stores nothing and returns true whatever the variable id.
        return true;
    }
}

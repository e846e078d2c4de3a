/*
 * Binds a layout whose only mapped view is an ItemReportInfoView. It has no variables and no
 * observed fields, so its pass only clears the dirty bit.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import io.lorsalin.timeflipapp_v2.R;
import io.lorsalin.timeflipapp_v2.presentation.report.ItemReportInfoView;

public class ReportInfoItemBinding extends ReportInfoBinding  {

    /**
     * Bit 0x1 is set by o(), including the call from the constructor, and cleared by g(). n()
     * reports any nonzero value as pending.
     */
    public long dirtyFlags = -1L;

    public ReportInfoItemBinding(v.k.e bindingComponent, View root) {
        // The 0 means no registration slots. Slot 0 of the one-slot array is passed as infoView.
        super(bindingComponent, root, 0,
                (ItemReportInfoView) ViewDataBinding.t(bindingComponent, root, 1, null, null)[0]);
        this.infoView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        o();
    }

    @Override
    public void o() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        z();
    }

    @Override
    public boolean n() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean u(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void g() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}

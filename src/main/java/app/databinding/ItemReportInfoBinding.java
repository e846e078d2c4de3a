package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import io.lorsalin.timeflipapp_v2.presentation.report.ItemReportInfoView;

/**
 * The binding of item_report_info (one report row), on the data-binding library's real names.
 * ReportInfoItemBinding, the first commit's binding of this layout, names the library by shrunk
 * names (v.k.e, ViewDataBinding.t, o/z/n/u/g) on 8 lines, so it stays out of the build (see
 * pom.xml); this class does the same: the row is the layout's only view (ItemReportInfoView) and
 * nothing is observed.
 */
public class ItemReportInfoBinding extends ReportInfoBinding {

    private long mDirtyFlags = -1L;

    public ItemReportInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, (ItemReportInfoView) mapBindings(bindingComponent, root, 1, null, null)[0]);
        this.infoView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}

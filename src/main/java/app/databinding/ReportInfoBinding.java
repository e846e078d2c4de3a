/*
 * Abstract binding base for a report info layout that exposes its ItemReportInfoView as a final
 * field and declares no model variable.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import io.lorsalin.timeflipapp_v2.presentation.report.ItemReportInfoView;

public abstract class ReportInfoBinding extends ViewDataBinding {
    public final ItemReportInfoView infoView;

    public ReportInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, ItemReportInfoView infoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.infoView = infoView;
    }
}

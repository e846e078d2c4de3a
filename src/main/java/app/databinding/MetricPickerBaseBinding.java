/*
 * Holds the two NumberPickers and the PageCacheViewModel that a subclass such as
 * DurationPickerBinding binds to them through setMetric.
 */
package app.databinding;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.cache.viewmodel.PageCacheViewModel;

public abstract class MetricPickerBaseBinding extends ViewDataBinding {
    public final NumberPicker hourPicker;
    public final NumberPicker minutePicker;
    /**
     * Null until setMetric runs; the subclass then sends 0 to both pickers.
     */
    public PageCacheViewModel metric;

    public abstract void setMetric(PageCacheViewModel pageCacheViewModel);

    public MetricPickerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView hourLabel, NumberPicker hourPicker2, TextView minuteLabel, NumberPicker minutePicker2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hourPicker = hourPicker2;
        this.minutePicker = minutePicker2;
    }
}

/*
 * Abstract base of one settings row: it holds the row's title and value text views and the last
 * title and value passed in, which the getters return and which stay null until the subclass's
 * setters store them.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base of layout_settings_picker, one settings row: its title and the value picked for it.
 */
public abstract class PickerBinding extends ViewDataBinding {
    public final TextView titleText;

    public final TextView valueText;

    public String mTitle;

    public String mRowValue;

    public PickerBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, TextView valueText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.valueText = valueText;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Implementations store the title in mTitle and schedule a rebind.
     */
    public abstract void setTitle(String title);

    public String getRowValue() {
        return mRowValue;
    }

    public abstract void setRowValue(String rowValue);
}

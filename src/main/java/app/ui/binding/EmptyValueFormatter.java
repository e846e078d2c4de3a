/*
 * Chart value formatter that returns an empty string for every entry; it keeps no state, so the
 * one INSTANCE can serve all charts.
 */
package app.ui.binding;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public final class EmptyValueFormatter implements IValueFormatter {
    public static final EmptyValueFormatter INSTANCE = new EmptyValueFormatter();

    @Override
    public final String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return "";
    }
}

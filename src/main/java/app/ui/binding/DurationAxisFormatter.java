package app.ui.binding;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import app.ui.util.DateBoundsProvider;
import io.lorsalin.timeflipapp_v2.data.model.Duration;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The statistic chart's x labels: position i is the day of durations' element i, shown as its
 * short weekday and day of the month ("Mon 12"); a position outside the list has no label.
 */
public final class DurationAxisFormatter implements IAxisValueFormatter {
    private final List<Duration> durations;
    private final SimpleDateFormat format;

    public DurationAxisFormatter(BarChart chart, List<Duration> durations) {
        this.durations = durations;
        this.format = new SimpleDateFormat("EEE d", DateBoundsProvider.getLocale(chart.getContext()));
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = (int) value;
        if (durations == null || index < 0 || index >= durations.size()) {
            return "";
        }
        return format.format(new Date(durations.get(index).getStartedAt()));
    }
}

package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

/**
 * Stand-in for MPAndroidChart 3.0.3 (com.github.PhilJay:MPAndroidChart, served only by JitPack):
 * a bar chart drawn plainly. Each entry of the first data set is one solid bar in the set's
 * colour, side by side across the whole width (no scrolling), its height scaled to the largest
 * value; the highlighted bar is drawn in HIGHLIGHT_COLOR with the marker above it; the x axis'
 * labels go under the bars in its text colour. No axis lines, grid, description or legend. A tap
 * on a bar highlights it and reports it to the select listener; a tap on the highlighted bar or
 * beside all bars clears the highlight and reports nothing selected.
 * Only the members the app calls.
 */
public class BarChart extends View {
    /** The stand-in's colour of the highlighted bar. */
    public static final int HIGHLIGHT_COLOR = Color.DKGRAY;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private Highlight highlight;
    private OnChartValueSelectedListener listener;
    private IMarker marker;
    /**
     * The visible range and the scale, fit-bars and auto min/max settings are only stored and
     * never read, so the chart never scrolls or zooms and adds no padding, unlike MPAndroidChart.
     */
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private boolean scaleEnabled = true;
    private boolean fitBars;
    private boolean autoScaleMinMax;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public IMarker getMarker() {
        return marker;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        autoScaleMinMax = enabled;
    }

    /** New data; the highlight stays (highlightValue(null, ..) clears it). */
    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /** Highlights h (null clears), telling the select listener when callListener is set. */
    public void highlightValue(Highlight h, boolean callListener) {
        highlight = h;
        if (callListener && listener != null) {
            BarEntry entry = h == null ? null : entryAt((int) h.getX());
            if (entry == null) {
                listener.onNothingSelected();
            } else {
                listener.onValueSelected(entry, h);
            }
        }
        invalidate();
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
    }

    private List<BarEntry> entries() {
        if (data == null || data.getDataSets().isEmpty()) return null;
        IBarDataSet set = data.getDataSets().get(0);
        return set instanceof BarDataSet ? ((BarDataSet) set).getValues() : null;
    }

    private BarEntry entryAt(int index) {
        List<BarEntry> entries = entries();
        return entries == null || index < 0 || index >= entries.size() ? null : entries.get(index);
    }

    private float labelHeight() {
        return xAxis.isEnabled() && xAxis.getValueFormatter() != null ? paint.getFontSpacing() + 4 : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<BarEntry> entries = entries();
        if (entries == null || entries.isEmpty()) return;
        paint.setTextSize(10 * getResources().getDisplayMetrics().density);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float slot = (getWidth() - getPaddingRight() - left) / entries.size();
        float bottom = getHeight() - getPaddingBottom() - labelHeight();
        float max = 0;
        for (BarEntry entry : entries) max = Math.max(max, entry.getY());
        List<Integer> colors = ((BarDataSet) data.getDataSets().get(0)).getColors();
        int color = colors.isEmpty() ? Color.BLACK : colors.get(0);
        float barWidth = slot * data.getBarWidth();
        IAxisValueFormatter formatter = xAxis.getValueFormatter();
        for (int i = 0; i < entries.size(); i++) {
            BarEntry entry = entries.get(i);
            // Bar i is placed by its index in the list, not by the entry's x value as in
            // MPAndroidChart, and highlights are matched to bars by index in the same way.
            float centre = left + slot * i + slot / 2;
            // The largest value reaches the top and negative values sit at the bottom, whereas
            // MPAndroidChart scales bars to its y axis range with space on top and draws negative
            // bars below the zero line.
            float barTop = max > 0 ? bottom - (bottom - top) * Math.max(entry.getY(), 0) / max : bottom;
            boolean highlighted = highlight != null && (int) highlight.getX() == i;
            paint.setColor(highlighted ? HIGHLIGHT_COLOR : color);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(centre - barWidth / 2, barTop, centre + barWidth / 2, bottom, paint);
            if (labelHeight() > 0) {
                paint.setColor(xAxis.getTextColor());
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(formatter.getFormattedValue(i, xAxis), centre, bottom + paint.getFontSpacing(), paint);
            }
            if (highlighted && marker != null) {
                marker.refreshContent(entry, highlight);
                marker.draw(canvas, centre, barTop);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a tap is handled; the library's drag, fling and pinch gestures are not.
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() != MotionEvent.ACTION_UP) return false;
        List<BarEntry> entries = entries();
        int index = -1;
        if (entries != null && !entries.isEmpty()) {
            float slot = (getWidth() - getPaddingRight() - getPaddingLeft()) / (float) entries.size();
            float x = event.getX() - getPaddingLeft();
            if (x >= 0 && slot > 0) index = (int) (x / slot);
        }
        BarEntry entry = entryAt(index);
        boolean again = highlight != null && entry != null && (int) highlight.getX() == index;
        highlightValue(entry == null || again ? null : new Highlight(index), true);
        performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}

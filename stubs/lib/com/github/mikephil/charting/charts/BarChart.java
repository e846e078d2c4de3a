package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Stand-in for MPAndroidChart 3.0.3 (com.github.PhilJay:MPAndroidChart, served only by JitPack): a bar chart that holds its data, x axis, highlight and select listener; it draws nothing.
 * Only the members the app calls.
 */
public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private BarData data;
    private Highlight highlight;
    private OnChartValueSelectedListener listener;
    private float visibleXRangeMaximum = Float.MAX_VALUE;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setData(BarData data) {
        this.data = data;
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
        if (callListener && listener != null && h == null) {
            listener.onNothingSelected();
        }
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
    }
}

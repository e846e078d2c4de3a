package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Stand-in for MPAndroidChart 3.0.3 (served only by JitPack): the marker shown over a selected entry.
 * Only the members the app calls, and the drawing the chart asks of it.
 */
public interface IMarker {
    void refreshContent(Entry e, Highlight highlight);

    /** Draws the marker with its bottom centre at (posX, posY). */
    void draw(Canvas canvas, float posX, float posY);
}

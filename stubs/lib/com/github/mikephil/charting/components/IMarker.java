package com.github.mikephil.charting.components;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Stand-in for MPAndroidChart 3.0.3 (served only by JitPack): the marker shown over a selected entry.
 * Only the members the app calls.
 */
public interface IMarker {
    void refreshContent(Entry e, Highlight highlight);
}

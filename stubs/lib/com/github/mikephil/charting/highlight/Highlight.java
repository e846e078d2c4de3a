package com.github.mikephil.charting.highlight;

/** Stand-in for MPAndroidChart 3.0.3 (com.github.PhilJay:MPAndroidChart, served only by JitPack): a highlighted chart position. Only the members the app calls. */
public class Highlight {
    private final float x;

    public Highlight(float x) {
        this.x = x;
    }

    public float getX() {
        return x;
    }
}

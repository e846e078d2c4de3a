package com.devs.vectorchildfinder;

import android.content.res.ColorStateList;
import android.widget.ImageView;

/**
 * Stand-in for the library's copy of VectorDrawableCompat: only its path type, with the colour
 * setters the app calls (see VectorChildFinder).
 */
public class VectorDrawableCompat {

    public static class VFullPath {
        private final String pathName;
        private final ImageView imageView;
        private int fillColor;
        private int strokeColor;

        VFullPath(String pathName, ImageView imageView) {
            this.pathName = pathName;
            this.imageView = imageView;
        }

        public String getPathName() {
            return pathName;
        }

        public int getFillColor() {
            return fillColor;
        }

        public void setFillColor(int fillColor) {
            this.fillColor = fillColor;
            imageView.setImageTintList(ColorStateList.valueOf(fillColor));
        }

        public int getStrokeColor() {
            return strokeColor;
        }

        public void setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
        }
    }
}

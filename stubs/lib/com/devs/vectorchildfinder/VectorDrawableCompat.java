package com.devs.vectorchildfinder;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.PathParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the library's copy of VectorDrawableCompat (see VectorChildFinder): a drawable of
 * filled and stroked paths, each of which can be recoloured through its VFullPath.
 */
public class VectorDrawableCompat extends Drawable {
    private final float density;
    private float widthDp = 24, heightDp = 24, viewportWidth = 24, viewportHeight = 24;
    private final List<VFullPath> paths = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    VectorDrawableCompat(float density) {
        this.density = density;
    }

    void setSize(float widthDp, float heightDp, float viewportWidth, float viewportHeight) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
    }

    VFullPath addPath(String name, String pathData, int fillColor, int strokeColor, float strokeWidth) {
        VFullPath path = new VFullPath(this, name, PathParser.createPathFromPathData(pathData), fillColor, strokeColor, strokeWidth);
        paths.add(path);
        return path;
    }

    @Override
    public int getIntrinsicWidth() {
        return Math.round(widthDp * density);
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.round(heightDp * density);
    }

    /**
     * Paths are only scaled from the viewport to the bounds; unlike VectorDrawableCompat, no group
     * transforms, clip paths, fill or stroke alpha, fill type, or line caps and joins are applied.
     */
    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        canvas.translate(getBounds().left, getBounds().top);
        canvas.scale(getBounds().width() / viewportWidth, getBounds().height() / viewportHeight);
        for (VFullPath path : paths) {
            if (path.fillColor != 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(path.fillColor);
                canvas.drawPath(path.path, paint);
            }
            if (path.strokeColor != 0 && path.strokeWidth > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(path.strokeWidth);
                paint.setColor(path.strokeColor);
                canvas.drawPath(path.path, paint);
            }
        }
        canvas.restoreToCount(save);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    /**
     * No tint is supported here, unlike the library's VectorDrawableCompat, so setting a tint on
     * this drawable has no effect.
     */
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /** One path of the vector, by its android:name; its colours redraw the drawable. */
    public static class VFullPath {
        private final VectorDrawableCompat owner;
        private final String pathName;
        private final Path path;
        private int fillColor;
        private int strokeColor;
        private final float strokeWidth;

        VFullPath(VectorDrawableCompat owner, String pathName, Path path, int fillColor, int strokeColor, float strokeWidth) {
            this.owner = owner;
            this.pathName = pathName;
            this.path = path;
            this.fillColor = fillColor;
            this.strokeColor = strokeColor;
            this.strokeWidth = strokeWidth;
        }

        public String getPathName() {
            return pathName;
        }

        public int getFillColor() {
            return fillColor;
        }

        public void setFillColor(int fillColor) {
            this.fillColor = fillColor;
            owner.invalidateSelf();
        }

        public int getStrokeColor() {
            return strokeColor;
        }

        public void setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
            owner.invalidateSelf();
        }
    }
}

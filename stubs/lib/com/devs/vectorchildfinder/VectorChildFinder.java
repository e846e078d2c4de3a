package com.devs.vectorchildfinder;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.widget.ImageView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for VectorChildFinder (com.devs:vectorchildfinder, served only by JitPack/JCenter):
 * the members the app calls. Like the library it reads the vector drawable itself, puts its own
 * drawing of it into the ImageView and finds its paths by their android:name; a colour set on a
 * path redraws the image with that path in the new colour.
 */
public class VectorChildFinder {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final Map<String, VectorDrawableCompat.VFullPath> named = new LinkedHashMap<>();

    public VectorChildFinder(Context context, int vectorRes, ImageView imageView) {
        VectorDrawableCompat drawable = new VectorDrawableCompat(context.getResources().getDisplayMetrics().density);
        try (XmlResourceParser parser = context.getResources().getXml(vectorRes)) {
            int event;
            while ((event = parser.next()) != XmlResourceParser.END_DOCUMENT) {
                if (event != XmlResourceParser.START_TAG) continue;
                if ("vector".equals(parser.getName())) {
                    drawable.setSize(dp(parser.getAttributeValue(ANDROID_NS, "width")), dp(parser.getAttributeValue(ANDROID_NS, "height")),
                            parser.getAttributeFloatValue(ANDROID_NS, "viewportWidth", 24), parser.getAttributeFloatValue(ANDROID_NS, "viewportHeight", 24));
                } else if ("path".equals(parser.getName())) {
                    VectorDrawableCompat.VFullPath path = drawable.addPath(
                            parser.getAttributeValue(ANDROID_NS, "name"),
                            parser.getAttributeValue(ANDROID_NS, "pathData"),
                            parser.getAttributeIntValue(ANDROID_NS, "fillColor", 0),
                            parser.getAttributeIntValue(ANDROID_NS, "strokeColor", 0),
                            parser.getAttributeFloatValue(ANDROID_NS, "strokeWidth", 0));
                    if (path.getPathName() != null) named.put(path.getPathName(), path);
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("not a vector drawable: " + vectorRes, e);
        }
        imageView.setImageDrawable(drawable);
    }

    /** "96.0dip" as 96. */
    private static float dp(String dimension) {
        return dimension == null ? 24 : Float.parseFloat(dimension.replaceAll("[^0-9.]", ""));
    }

    /** The path with this android:name, or null when the vector has none. */
    public VectorDrawableCompat.VFullPath findPathByName(String pathName) {
        return named.get(pathName);
    }
}

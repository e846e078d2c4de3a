package com.devs.vectorchildfinder;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for VectorChildFinder (com.devs:vectorchildfinder, served only by JitPack/JCenter):
 * the members the app calls. It puts the vector drawable into the ImageView and finds its paths by
 * their android:name. The real library recolours one path inside the vector; this stand-in draws
 * the whole image in the colour last given to any of its paths (as the ImageView's tint).
 */
public class VectorChildFinder {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final Map<String, VectorDrawableCompat.VFullPath> paths = new HashMap<>();

    public VectorChildFinder(Context context, int vectorRes, ImageView imageView) {
        imageView.setImageDrawable(androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
                .create(context.getResources(), vectorRes, context.getTheme()));
        try (XmlResourceParser parser = context.getResources().getXml(vectorRes)) {
            int event;
            while ((event = parser.next()) != XmlResourceParser.END_DOCUMENT) {
                if (event == XmlResourceParser.START_TAG && "path".equals(parser.getName())) {
                    String name = parser.getAttributeValue(ANDROID_NS, "name");
                    if (name != null) {
                        paths.put(name, new VectorDrawableCompat.VFullPath(name, imageView));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("not a vector drawable: " + vectorRes, e);
        }
    }

    /** The path with this android:name, or null when the vector has none. */
    public VectorDrawableCompat.VFullPath findPathByName(String pathName) {
        return paths.get(pathName);
    }
}

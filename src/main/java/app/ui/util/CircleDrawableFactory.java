/*
 * Draws a filled, anti-aliased circle of one colour into a new ARGB_8888 bitmap and wraps the
 * bitmap as a drawable. Width and height are given in dp and turned into pixels with the system
 * display density. The circle is centred and sized to the shorter side.
 */
package app.ui.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class CircleDrawableFactory {
    public static final CircleDrawableFactory instance = new CircleDrawableFactory();
    /** The same factory under the name the task picker reads it by. */
    public static final CircleDrawableFactory INSTANCE = instance;

    public final Drawable createCircleDrawable(Context context, int color, int width, int height) {
        Intrinsics.checkNotNullParameter(context, "context");

        Resources resources = Resources.getSystem();
        Intrinsics.checkNotNullExpressionValue(resources, "Resources.getSystem()");
        // Density comes from Resources.getSystem(), not from the passed context. The value held
        // here is in pixels: at density 3.0, a width of 16 gives 48.0.
        float widthDp = ((float) width) * resources.getDisplayMetrics().density;

        Resources resources2 = Resources.getSystem();
        Intrinsics.checkNotNullExpressionValue(resources2, "Resources.getSystem()");
        float heightDp = ((float) height) * resources2.getDisplayMetrics().density;

        // The pixel sizes are truncated to int. A size below one pixel becomes 0, which
        // Bitmap.createBitmap rejects with IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap((int) widthDp, (int) heightDp, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setAntiAlias(true);

        // The smaller side is halved with integer division after the minimum is taken. For a
        // 48 x 48 bitmap, radius = min(48, 48) / 2 = 24, centred at (24, 24).
        float radius = Math.min(canvas.getWidth(), canvas.getHeight()) / 2;
        // The centre uses float division while the radius does not: a 49 x 48 bitmap is centred at
        // (24.5, 24) with radius 24.
        canvas.drawCircle((float) canvas.getWidth() / 2.0F, (float) canvas.getHeight() / 2.0F, radius, paint);
        // Built with the context's resources, so the drawable reports that context's density for
        // scaling.
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);

        return drawable;
    }
}

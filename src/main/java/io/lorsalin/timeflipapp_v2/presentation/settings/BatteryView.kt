/*
 * Draws a battery icon scaled to the view, with a coloured rectangle over it whose width follows a
 * charge percentage. onMeasure rebuilds the icon bitmap and the whole fill rectangle from the
 * measured size. setBatteryLevel stores the level, recomputes only the right edge, picks a colour
 * and invalidates. onDraw then paints the bitmap first and the rectangle on top.
 */
package io.lorsalin.timeflipapp_v2.presentation.settings

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import io.lorsalin.timeflipapp_v2.R

class BatteryView(
    context: Context,
    attrs: AttributeSet
) : View(context, attrs, 0) {
    private val batteryRect = RectF()
    private val fillPaint: Paint = Paint()
    /**
     * Fraction from 0 to 1, kept so that onMeasure can rebuild the right edge after a size change.
     */
    private var batteryLevel = 0f
    private var batteryBitmap: Bitmap? = null

    init {
        fillPaint.color = Color.WHITE
        fillPaint.isAntiAlias = true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val drawable: Drawable? = context.getDrawable(R.drawable.ic_battery)

        batteryBitmap = drawable?.let {
            val width = measuredWidth
            val height = measuredHeight
            val bitmapConfig = Bitmap.Config.ARGB_8888

            var bitmap: Bitmap? = null
            // An ARGB_8888 bitmap drawable is reused as is when its intrinsic size matches, or
            // scaled to the measured size; any other drawable falls through to being rendered.
            if (it is BitmapDrawable && it.bitmap.config == bitmapConfig) {
                bitmap = if (width == it.intrinsicWidth && height == it.intrinsicHeight) {
                    it.bitmap
                } else {
                    Bitmap.createScaledBitmap(it.bitmap, width, height, true)
                }
            }

            return@let if (bitmap == null) {
                val oldBounds = it.bounds
                val left = oldBounds.left
                val top = oldBounds.top
                val right = oldBounds.right
                val bottom = oldBounds.bottom

                // Renders the drawable into a new bitmap of the view's size, then restores the
                // drawable's own bounds so the temporary setBounds call does not stay on it.
                bitmap = Bitmap.createBitmap(width, height, bitmapConfig)
                it.setBounds(0, 0, width, height)
                it.draw(Canvas(bitmap))

                it.setBounds(left, top, right, bottom)
                return@let bitmap
            } else {
                return@let bitmap
            }
        }

        val borderSize = (measuredWidth * 0.70000005f)

        // Worked example for a 100×50 view at 50 percent: border 70, left 15, top (50−14)/2 = 18,
        // bottom 32, right 100×0.5×0.6+15 = 45.
        batteryRect.left = (measuredWidth - borderSize) / 2
        batteryRect.top = (measuredHeight.toFloat() - (measuredHeight * 0.28f)) / 2
        batteryRect.bottom = (measuredHeight * 0.28f) + batteryRect.top
        batteryRect.right = (((measuredWidth * batteryLevel) * 0.6f) + batteryRect.left)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (canvas != null) {
            val bitmap = batteryBitmap
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0f, 0f, null)
            }
            canvas.drawRect(batteryRect, fillPaint)
        }
    }

    fun setBatteryLevel(percents: Int) {
        val colorRes: Int
        when {
            // Above 40 percent gives one colour, 21 to 40 a second, and 20 or below a third; for
            // example, 40 gives accent_2_a.
            percents > 40 -> {
                colorRes = R.color.additional_1_a
            }
            percents > 20 -> {
                colorRes = R.color.accent_2_a
            }
            else -> {
                colorRes = R.color.additional_2_a
            }
        }

        this.batteryLevel = percents.toFloat() / 100
        // Before the first measure, measuredWidth and left are both zero, so right is zero;
        // onMeasure later recomputes it from the stored level.
        batteryRect.right = (((measuredWidth * this.batteryLevel) * 0.6f) + batteryRect.left)

        val color = resources.getColor(colorRes, null)
        fillPaint.color = color
        invalidate()
    }
}

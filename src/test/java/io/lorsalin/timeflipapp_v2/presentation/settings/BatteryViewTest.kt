/*
 * Draws BatteryView into a native-graphics bitmap at a chosen level and compares single pixels
 * against the app's colours. pixel builds a fresh view each time, sizes it to 100 × 50 and samples
 * the middle row, so each assertion depends only on its level and x.
 */
package io.lorsalin.timeflipapp_v2.presentation.settings

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View.MeasureSpec
import androidx.appcompat.app.AppCompatActivity
import io.lorsalin.timeflipapp_v2.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The settings tab's battery: the fill's colour and length follow the cube's level. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BatteryViewTest {

    @After
    fun tearDown() = stopKoin()

    /** Draws a 100 x 50 battery at [level] and returns the pixel at (x, 25), in the fill's row. */
    private fun pixel(level: Int, x: Int): Int {
        // Built but never set up: the activity serves only as the view's context.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        val view = BatteryView(activity, Robolectric.buildAttributeSet().build())
        view.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(50, MeasureSpec.EXACTLY))
        view.layout(0, 0, 100, 50)
        view.setBatteryLevel(level)
        val bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap.getPixel(x, 25)
    }

    private fun color(id: Int) = Robolectric.buildActivity(AppCompatActivity::class.java).get().getColor(id)

    @Test
    fun aHighLevelFillsGreenAlongSixTenthsOfTheLevel() {
        // 50 %: the fill runs from 15 to 15 + 100 * 0.5 * 0.6 = 45
        assertEquals(color(R.color.additional_1_a), pixel(50, 40))
        // x = 50 lies past the fill's end at 45, and the pixel there is 0, fully transparent.
        assertEquals(0, pixel(50, 50))
    }

    @Test
    fun fortyAndBelowIsAmberTwentyAndBelowIsRed() {
        // At 40 % the fill reaches 15 + 24 = 39, at 21 % it reaches 27.6, and at 20 % it reaches
        // 27. x = 20 is inside the fill each time, so only the colour differs, and it switches
        // between 21 and 20.
        assertEquals(color(R.color.accent_2_a), pixel(40, 20))
        assertEquals(color(R.color.accent_2_a), pixel(21, 20))
        assertEquals(color(R.color.additional_2_a), pixel(20, 20))
    }
}

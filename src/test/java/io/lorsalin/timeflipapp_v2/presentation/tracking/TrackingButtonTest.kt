package io.lorsalin.timeflipapp_v2.presentation.tracking

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import app.tracking.button.TrackingButtonListener
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.data.model.TrackingButtonState
import io.lorsalin.timeflipapp_v2.data.model.TrackingButtonState.LOCK
import io.lorsalin.timeflipapp_v2.data.model.TrackingButtonState.PAUSE
import io.lorsalin.timeflipapp_v2.data.model.TrackingButtonState.PLAY
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The tracking tab's play/pause/lock button: taps and long presses as its listeners handle them. */
@RunWith(RobolectricTestRunner::class)
class TrackingButtonTest {
    private val heard = ArrayList<String>()
    private var ready = true
    private val button = TrackingButton(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null).apply {
        canExecuteChecker = { ready }
        onStateChangeListener = object : TrackingButtonListener {
            override fun onLocked() { heard.add("locked") }
            override fun onPaused() { heard.add("paused") }
            override fun onPlayed() { heard.add("played") }
            override fun onUnlocked() { heard.add("unlocked") }
        }
    }
    private val container get() = button.findViewById<View>(R.id.buttonContainer)

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aTapSwitchesBetweenPlayAndPause() {
        container.performClick()
        assertEquals(PLAY, button.state)
        container.performClick()
        assertEquals(PAUSE, button.state)
        assertEquals(listOf("played", "paused"), heard)
        assertEquals(View.VISIBLE, button.findViewById<ImageView>(R.id.button).visibility)
    }

    @Test
    fun aLongPressLocksAndASecondOneRestoresTheStateBefore() {
        button.state = PLAY
        assertTrue(container.performLongClick())
        assertEquals(LOCK, button.state)
        // a tap on the locked button changes nothing and tells nobody
        container.performClick()
        assertEquals(LOCK, button.state)
        assertTrue(container.performLongClick())
        assertEquals(PLAY, button.state)
        assertEquals(listOf("locked", "unlocked"), heard)
    }

    @Test
    fun nothingHappensWhileTheCubeIsNotReady() {
        ready = false
        container.performClick()
        assertFalse(container.performLongClick())
        assertEquals(PAUSE, button.state)
        assertEquals(emptyList<String>(), heard)
    }

    @Test
    fun aStateBeingSentShowsTheProgress() {
        button.state = TrackingButtonState.IN_PROGRESS
        assertEquals(View.VISIBLE, button.findViewById<ProgressBar>(R.id.progress).visibility)
        assertEquals(View.INVISIBLE, button.findViewById<ImageView>(R.id.button).visibility)
    }
}

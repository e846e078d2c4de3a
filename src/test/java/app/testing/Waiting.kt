package app.testing

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * How long a test waits for work on other threads (the stand-in server's answer, a sync, the
 * database, the stand-in cube) before it fails: time enough on a loaded machine. A wait ends on its
 * first check that holds, so the limit only lengthens a run that fails.
 */
val WAIT_LIMIT: Duration = Duration.ofSeconds(60)

/**
 * Checks the condition and, until it holds, runs between (which lets the main looper or its clock
 * on, and may pause); fails naming what it waited for, and what it last saw, once WAIT_LIMIT has
 * passed.
 */
fun waitUntil(what: String, between: () -> Unit, seen: () -> Any? = { null }, condition: () -> Boolean) {
    val deadline = System.nanoTime() + WAIT_LIMIT.toNanos()
    while (!condition()) {
        if (System.nanoTime() - deadline > 0) {
            throw AssertionError("timed out after ${WAIT_LIMIT.seconds} s waiting for $what" + (seen()?.let { "; last seen: $it" } ?: ""))
        }
        between()
    }
}

/** Runs the main looper, pausing pauseMillis between rounds, until the condition holds. */
fun idleUntil(what: String, pauseMillis: Long = 10, seen: () -> Any? = { null }, condition: () -> Boolean) {
    shadowOf(Looper.getMainLooper()).idle()
    waitUntil(what, { Thread.sleep(pauseMillis); shadowOf(Looper.getMainLooper()).idle() }, seen, condition)
}

/** The first value of the LiveData that passes done, running the main looper until it comes. */
fun <T> LiveData<T>.awaitValue(what: String, done: (T) -> Boolean): T {
    var last: T? = null
    val observer = Observer<T> { last = it }
    observeForever(observer)
    try {
        idleUntil(what, seen = { last }) { last?.let(done) == true }
    } finally {
        removeObserver(observer)
    }
    return last!!
}

/*
 * Saves and restores thread-local state around coroutine code: prepareThreadContext counts
 * elements, then updates a single one directly or several through a ThreadState, and
 * updateThreadContext takes that result back to restore them.
 */
package thread.context

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

// Returned when the context holds no thread context elements, so nothing needs restoring.
@JvmField
val zeroMarker = ThreadMarker("ZERO")

// Restores the state that prepareThreadContext captured.
fun updateThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === zeroMarker) return
    if (oldState is ThreadState) {
        // The saving fold left index at the element count; it is reset so restoring reads the
        // values from the start, in the same fold order.
        oldState.index = 0
        context.fold(oldState, ThreadStateFold.restorer)
    } else {
        @Suppress("UNCHECKED_CAST")
        val element = context.fold(null, ElementFinder.instance) as ThreadContextElement<Any?>
        element.restoreThreadContext(context, oldState)
    }
}

fun prepareThreadContext(context: CoroutineContext, oldState: Any?): Any? = when {
    // A null oldState means the count is not yet known, so the context is folded to get 0, the
    // lone element, or the count.
    oldState == null -> context.fold(0, CountFold.instance)!!
    else -> oldState
}.let { state ->
    when {
        state == 0 -> zeroMarker
        // The ThreadState is sized by the count, so the saving fold fills exactly that many slots.
        state is Int -> context.fold(ThreadState(context, state), ThreadStateFold.saver)
        else -> (state as ThreadContextElement<*>).updateThreadContext(context)
    }
}

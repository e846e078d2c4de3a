/*
 * Folds over a coroutine context with a ThreadState as the accumulator, either saving each thread
 * context element's previous value or handing those values back to restore it. Both kinds visit
 * elements in the same fold order and share one index, so value i always belongs to the i-th
 * matching element.
 */
package thread.context

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

// kind 0 restores each element from the saved values, kind 1 saves them.
class ThreadStateFold(val kind: Int) : Function2<ThreadState, CoroutineContext.Element, ThreadState> {
    companion object {
        val restorer = ThreadStateFold(0)
        val saver = ThreadStateFold(1)
    }

    override fun invoke(state: ThreadState, element: CoroutineContext.Element) : ThreadState {
        if (kind == 0) {
            if (element is ThreadContextElement<*>) {
                @Suppress("UNCHECKED_CAST")
                element as ThreadContextElement<Any?>
                // The post-increment pairs each element with the value saved for it.
                element.restoreThreadContext(state.context, state.values[state.index++])
            }
        } else if (kind == 1) {
            if (element is ThreadContextElement<*>) {
                @Suppress("UNCHECKED_CAST")
                element as ThreadContextElement<Any?>
                val old = element.updateThreadContext(state.context)
                // The value returned by updateThreadContext is kept so the restoring fold can give
                // it back later.
                state.values[state.index++] = old
            }
        } else {
            // Any kind other than 0 or 1 throws.
            throw NullPointerException()
        }
        return state
    }
}

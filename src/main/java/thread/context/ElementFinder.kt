/*
 * Serves as a fold operation over a coroutine context, returning the first matching element it
 * meets.
 */
package thread.context

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

// Finds the first thread context element of the context.
class ElementFinder : Function2<ThreadContextElement<*>?, CoroutineContext.Element, ThreadContextElement<*>?> {
    /**
     * A non-null accumulator means a match was already found, so all later elements are ignored.
     */
    override fun invoke(accumulator: ThreadContextElement<*>?, current: CoroutineContext.Element) = when (accumulator != null) {
        true -> accumulator
        else -> current as? ThreadContextElement<*>
    }

    companion object {
        val instance = ElementFinder()
    }
}

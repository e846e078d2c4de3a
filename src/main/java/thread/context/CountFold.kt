package thread.context

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

// Yields 0 for no thread context elements, the element itself for one, otherwise their count.
class CountFold : (Any?, CoroutineContext.Element) -> Any? {
    override fun invoke(accumulator: Any?, current: CoroutineContext.Element): Any? = when {
            current !is ThreadContextElement<*> -> accumulator
            else -> (accumulator as? Int ?: 1).let { if (it == 0) current else it + 1 }
        }

    companion object {
        @JvmStatic val instance = CountFold()
    }
}

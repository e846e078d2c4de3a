package app.report2

import app.domain.result.Resource
import kotlin.coroutines.cancellation.CancellationException

/**
 * Any Exception other than a cancellation becomes an error Resource. Cancellations and errors that are not Exceptions still propagate.
 */
suspend fun <T> handleResource(block: suspend () -> T): Resource<T> {
    return try {
        Resource.success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Resource.error(e)
    }
}

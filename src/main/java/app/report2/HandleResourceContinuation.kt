package app.report2

import app.domain.result.Resource

/**
 * Any Exception becomes an error Resource. Errors that are not Exceptions still propagate.
 */
suspend fun <T> handleResource(block: suspend () -> T): Resource<T> {
    return try {
        Resource.success(block())
    } catch (e: Exception) {
        Resource.error(e)
    }
}

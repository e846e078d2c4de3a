/*
 * Reacts to an error from a firmware-update step: kind 3, the upload, also clears the
 * running-update flags and raises the error flag, and any non-null error then goes to the owner's
 * errorMessage.
 */
package app.firmware.update

import io.lorsalin.timeflipapp_v2.data.model.Error

class ErrorObserver(private val kind:Int, private val owner: UpdateViewModel) : Function1<Error?, Unit> {
    override operator fun invoke(error: Error?) {
        when (kind) {
            0, 1, 2 -> { }
            // an error while uploading ends the running update
            3 -> {
                owner.firmwareUpdating = false
                owner.isUpdating.set(false)
                owner.isError.set(true)
            }
            else -> throw NullPointerException()
        }
        if (error != null)
            UpdateViewModel.postError(owner, error)
    }
}

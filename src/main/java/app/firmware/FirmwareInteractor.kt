/*
 * Fetches the firmware version on the IO dispatcher, wraps the outcome in a Resource through
 * handleResource, and caches its data in firmwareVersion, which getFirmware reads and fills when
 * still null.
 */
package app.firmware

import app.report2.handleResource
import app.domain.result.Resource
import io.lorsalin.timeflipapp_v2.data.model.api.FirmwareVersion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class FirmwareInteractor(val firmwareDataSourceApi: FirmwareRepository) : CoroutineScope {
    /**
     * The getter returns Dispatchers.IO on each access, so this scope has no Job of its own.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    var firmwareVersion: FirmwareVersion? = null

    suspend fun getFirmwareVersion(): Resource<FirmwareVersion> {
        return withContext(coroutineContext) { handleResource { firmwareDataSourceApi.fetchFirmwareVersion() } }.also {
            // The cache is overwritten with whatever data the returned Resource carries, including
            // on error.
            firmwareVersion = it.data
        }
    }
}

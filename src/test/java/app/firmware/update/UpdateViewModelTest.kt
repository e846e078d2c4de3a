package app.firmware.update

import android.content.Intent
import app.prefs.LorsaLinStorage
import app.server.ApiServer
import app.testing.idleUntil
import io.lorsalin.timeflipapp_v2.domain.models.BleDevice
import io.lorsalin.timeflipapp_v2.firmware.DfuService
import java.io.File
import java.util.zip.ZipFile
import no.nordicsemi.android.dfu.DfuBaseService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The firmware image from the stand-in server handed to the DFU service through UpdateViewModel as Koin builds it. */
@RunWith(RobolectricTestRunner::class)
class UpdateViewModelTest {

    private val server = ApiServer(0).start()
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        koin = KoinContextHandler.get()
        koin.setProperty("api_base_url", server.baseUrl())
        koin.get<LorsaLinStorage>().saveDevice(BleDevice("AA:BB:CC:DD:EE:01", "Cube", -1, -1, "000000"))
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun awaitStartedService(): Intent {
        val app = RuntimeEnvironment.getApplication()
        var started: Intent? = null
        idleUntil("the DFU service to start") { started = shadowOf(app).nextStartedService; started != null }
        return started!!
    }

    @Test
    fun theFirmwareFromTheServerIsHandedToTheDfuService() {
        val viewModel = koin.get<UpdateViewModel>()

        val intent = awaitStartedService()

        assertEquals(DfuService::class.java.name, intent.component!!.className)
        assertEquals("AA:BB:CC:DD:EE:01", intent.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS))
        val file = File(intent.getStringExtra(DfuBaseService.EXTRA_FILE_PATH)!!)
        ZipFile(file).use { zip ->
            val image = zip.getInputStream(zip.getEntry("app.bin")).readBytes().toString(Charsets.UTF_8)
            assertEquals("FW_v" + ApiServer.FIRMWARE_VERSION, image)
        }
        assertFalse(viewModel.isError.get())
    }
}

package io.lorsalin.timeflipapp_v2.presentation.update

import android.os.Looper
import app.prefs.LorsaLinStorage
import app.server.ApiServer
import io.lorsalin.timeflipapp_v2.domain.models.BleDevice
import io.lorsalin.timeflipapp_v2.firmware.DfuService
import no.nordicsemi.android.dfu.DfuBaseService
import no.nordicsemi.android.dfu.internal.ArchiveInputStream
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.FileInputStream
import java.time.Duration

/**
 * The firmware the update screen downloads and hands to the DFU service, read as the DFU library
 * reads it. The library names each zip entry by its canonical path less its first character,
 * which is the entry's own name only where the working directory is "/", as on a device: this
 * class runs in its own surefire execution with that working directory (pom.xml).
 */
@RunWith(RobolectricTestRunner::class)
class DfuPackageTest {
    private val server = ApiServer(0).start()

    @Before
    fun setUp() {
        val koin = KoinContextHandler.get()
        koin.setProperty("api_base_url", server.baseUrl())
        koin.get<LorsaLinStorage>().saveDevice(BleDevice("AA:BB:CC:DD:EE:01", "Cube", -1, -1, "000000"))
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun theServedFirmwareReachesTheDfuServiceAsAPackageItReads() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(UpdateActivity::class.java).setup()
        var started: android.content.Intent? = null
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            started = started ?: shadowOf(app).nextStartedService
            if (started == null) Thread.sleep(50)
        }
        assertEquals(DfuService::class.java.name, started!!.component!!.className)
        val zip = ArchiveInputStream(FileInputStream(started!!.getStringExtra(DfuBaseService.EXTRA_FILE_PATH)!!), 0, DfuBaseService.TYPE_APPLICATION)
        assertEquals(DfuBaseService.TYPE_APPLICATION, zip.contentType)
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), zip.applicationInit)
        val image = ByteArray(zip.applicationImageSize())
        assertEquals(image.size, zip.read(image))
        assertEquals("FW_v" + ApiServer.FIRMWARE_VERSION, String(image))
    }
}

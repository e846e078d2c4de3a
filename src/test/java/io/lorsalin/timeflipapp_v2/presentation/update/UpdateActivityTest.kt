package io.lorsalin.timeflipapp_v2.presentation.update

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.prefs.LorsaLinStorage
import app.server.ApiServer
import app.testing.waitUntil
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
 * The firmware update screen as SettingsFragment opens it: its binding shows the view model's
 * progress, and the firmware it downloads reaches the DFU service as a package the DFU library
 * reads. The library names each zip entry by its canonical path less its first character, which
 * is the entry's own name only where the working directory is "/", as on a device: this class runs
 * in its own surefire execution with that working directory (pom.xml).
 */
@RunWith(RobolectricTestRunner::class)
class UpdateActivityTest {

    private val server = ApiServer(0).start()

    @Before
    fun setUp() {
        val koin = KoinContextHandler.get()
        koin.setProperty("api_base_url", server.baseUrl())
        koin.get<LorsaLinStorage>().saveDevice(BleDevice("AA:BB:CC:DD:EE:01", "Cube", -1, -1, "000000"))
    }

    /** The screen a test opens, left as a user leaves it: it lets go of the DFU progress listener. */
    private var screen: org.robolectric.android.controller.ActivityController<UpdateActivity>? = null

    @After
    fun tearDown() {
        screen?.pause()?.stop()?.destroy()
        stopKoin()
        server.stop()
    }

    @Test
    fun theDfuProgressShowsOnTheUpdateScreen() {
        screen = Robolectric.buildActivity(UpdateActivity::class.java).setup()
        val activity = screen!!.get()
        val binding = activity.binding
        shadowOf(Looper.getMainLooper()).idle()
        // updating: the progress rows are shown, the retry button is not
        assertEquals(View.VISIBLE, binding.progressBar.visibility)
        assertEquals(View.GONE, binding.saveButton.visibility)
        assertEquals("Updating the firmware", binding.titleText.text.toString())

        // what DfuService broadcasts while it writes the image
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
            Intent(DfuBaseService.BROADCAST_PROGRESS)
                .putExtra(DfuBaseService.EXTRA_DATA, 42)
                .putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, "AA:BB:CC:DD:EE:01")
        )
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("42 %", binding.infoText.text.toString())
        assertEquals(View.VISIBLE, binding.infoText.visibility)
    }

    @Test
    fun theServedFirmwareReachesTheDfuServiceAsAPackageItReads() {
        val app = RuntimeEnvironment.getApplication()
        screen = Robolectric.buildActivity(UpdateActivity::class.java).setup()
        var started: Intent? = null
        waitUntil("the DFU service to start", { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }) {
            started = started ?: generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == DfuService::class.java.name }
            started != null
        }
        val zip = ArchiveInputStream(FileInputStream(started!!.getStringExtra(DfuBaseService.EXTRA_FILE_PATH)!!), 0, DfuBaseService.TYPE_APPLICATION)
        assertEquals(DfuBaseService.TYPE_APPLICATION, zip.contentType)
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), zip.applicationInit)
        val image = ByteArray(zip.applicationImageSize())
        assertEquals(image.size, zip.read(image))
        assertEquals("FW_v" + ApiServer.FIRMWARE_VERSION, String(image))
    }
}

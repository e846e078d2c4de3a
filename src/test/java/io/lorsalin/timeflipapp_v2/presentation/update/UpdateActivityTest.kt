package io.lorsalin.timeflipapp_v2.presentation.update

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.prefs.LorsaLinStorage
import app.server.ApiServer
import io.lorsalin.timeflipapp_v2.domain.models.BleDevice
import no.nordicsemi.android.dfu.DfuBaseService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The firmware update screen as SettingsFragment opens it: its binding shows the view model's progress. */
@RunWith(RobolectricTestRunner::class)
class UpdateActivityTest {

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
    fun theDfuProgressShowsOnTheUpdateScreen() {
        val activity = Robolectric.buildActivity(UpdateActivity::class.java).setup().get()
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
}

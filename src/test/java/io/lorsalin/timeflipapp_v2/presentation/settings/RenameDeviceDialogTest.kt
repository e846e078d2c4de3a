package io.lorsalin.timeflipapp_v2.presentation.settings

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.ble.lorsalin.NrfBleManager
import app.ble.lorsalin.StandInCube
import app.lorsalin.viewmodel.ConnectionController
import app.lorsalin.viewmodel.LorsaLinViewModel
import app.prefs.LorsaLinStorage
import app.settings.SettingsDeviceViewModel
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.domain.models.BleDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.Koin
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Renaming the cube from the settings tab's rename dialog, over the stand-in cube. */
@RunWith(RobolectricTestRunner::class)
class RenameDeviceDialogTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var koin: Koin
    private lateinit var cube: StandInCube

    @Before
    fun setUp() {
        koin = KoinContextHandler.get()
        cube = StandInCube(app).install()
        koin.get<LorsaLinStorage>().apply {
            saveDevice(BleDevice(cube.address, cube.name, -1, -1, "000000"))
            setDeviceAddress(cube.address)
        }
        // connected the way BleService connects after the password check
        val manager = koin.get<NrfBleManager>()
        koin.get<ConnectionController>().connect()
        koin.get<LorsaLinViewModel>().registerBroadcastReceiver()
        manager.connect(koin.get<android.bluetooth.BluetoothAdapter>().getRemoteDevice(cube.address)) { _, _ -> }
        idle()
        manager.subscribeNotifications()
        manager.readCharacteristicsChain()
        idle()
    }

    @After
    fun tearDown() = stopKoin()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

    /** The settings tab stands in a plain activity; the dialog is its child, as SettingsMenuItemListener opens it. */
    private fun openDialog(): Pair<Fragment, AlertDialog> {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme_Dark)
        val activity = controller.setup().get()
        val settings = Fragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, settings).commitNow()
        // the tab's view model has read the cube's name by the time the menu opens the dialog
        val viewModel = settings.getViewModel<SettingsDeviceViewModel>()
        waitFor { viewModel.deviceNameData.value != null }
        RenameDeviceDialog().show(settings.childFragmentManager, null)
        idle()
        val dialog = settings.childFragmentManager.fragments.filterIsInstance<RenameDeviceDialog>().single().dialog as AlertDialog
        return settings to dialog
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun aNameSavedInTheDialogRenamesTheCube() {
        val (settings, dialog) = openDialog()
        val viewModel = settings.getViewModel<SettingsDeviceViewModel>()
        val input = dialog.findViewById<EditText>(R.id.input_name)!!
        assertEquals("Cube 01", input.text.toString())

        input.setText("Desk cube")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { viewModel.deviceNameData.value == "Desk cube" }

        assertEquals("Desk cube", cube.name)
        assertEquals("Desk cube", viewModel.deviceNameData.value)
        assertEquals("Desk cube", koin.get<LorsaLinStorage>().getDevice().name)
    }

    @Test
    fun anEmptyNameLeavesTheCubeAsItWas() {
        val (_, dialog) = openDialog()
        dialog.findViewById<EditText>(R.id.input_name)!!.setText("")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        assertEquals("Cube 01", cube.name)
    }
}

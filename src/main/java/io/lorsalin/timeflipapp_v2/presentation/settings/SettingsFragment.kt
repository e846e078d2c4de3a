/*
 * Hosts the settings screen: it inflates the summary binding, wires each view to a
 * SettingsClickListener or to the brightness seek-bar listener, and renders view-model LiveData
 * into the rows. It receives picker results through the two listener interfaces and writes each
 * value both to the view model and to the device interactor. Lifecycle order matters. The binding
 * exists only between onCreateView and onDestroyView, and settings data is fetched in onStart. In
 * onStop the current values are sent back as a SettingsRequest when a user is logged in. Logout
 * and a required device connection each replace this screen with another activity, while a
 * firmware update opens one on top of it.
 */
package io.lorsalin.timeflipapp_v2.presentation.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.data.model.api.SettingsRequest
import io.lorsalin.timeflipapp_v2.domain.models.AuthType
import io.lorsalin.timeflipapp_v2.domain.models.User
import io.lorsalin.timeflipapp_v2.presentation.auth.AuthActivity
import io.lorsalin.timeflipapp_v2.presentation.connection.ConnectDeviceActivity
import io.lorsalin.timeflipapp_v2.presentation.update.UpdateActivity
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.client.core.common.showToast
import app.databinding.SummaryBinding
import app.ui.main.ConnectivityViewModel
import app.report.picker.PickerListener
import app.settings.SettingsDeviceViewModel
import app.settings.SettingsSeekBarListener
import app.settings.SettingsViewModel
import app.cache.viewmodel.ValueSelectedListener

class SettingsFragment : Fragment(), ValueSelectedListener, PickerListener {
    /**
     * These fields are public because SettingsClickListener reads them through the fragment.
     */
    val settingsViewModel: SettingsDeviceViewModel by viewModel()
    /**
     * Scoped to the host activity, so the connection events observed here come from the
     * activity-wide instance.
     */
    private val sharedViewModel: ConnectivityViewModel by sharedViewModel()
    val deviceViewModel: SettingsViewModel by viewModel()
    /**
     * Null outside the view lifecycle; every access goes through a safe call, so late callbacks do
     * nothing.
     */
    var binding: SummaryBinding? = null

    /**
     * Lazy and built with requireContext, so the first use must happen while the fragment is
     * attached; here that use is onLogout.
     */
    private val googleSignInClient by lazy {
        GoogleSignIn.getClient(
            requireContext(),
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.google_server_client_id))
                .requestEmail()
                .build()
        )
    }

    private val seekBarListener by lazy { SettingsSeekBarListener(this) }

    /**
     * ValueSelectedListener. callback for TimePicker view.
     * */
    override fun onValueSelected(value: Int) {
        // The picker reports seconds. Integer division turns 5400 into 90 minutes and drops any
        // leftover seconds.
        val timeInMinutes = value / 60
        with(settingsViewModel) {
            // Setting the LiveData redraws the row through onAutoPauseTimeChanged, and the same
            // number of minutes is sent to the device.
            autoPauseDelay.value = timeInMinutes
            deviceInteractor.setAutoPauseDelay(timeInMinutes)
        }
    }

    /**
     * PickerListener. callback for NumberPicker view.
     * */
    override fun onPositionSelected(number: Int) {
        with(settingsViewModel) {
            blinkInterval.value = number
            // Same pattern as the auto-pause value: the row updates through onBlinkTimeChanged and
            // the number goes to the device unchanged.
            deviceInteractor.setBlinkInterval(number)

        }
    }

    override fun onDismiss() { /* nothing */ }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindObservers()
        bindListeners()
    }

    override fun onStop() {
        super.onStop()
        // Only a logged-in user's settings are sent. Each enabled flag is value != 0, and each
        // number falls back to a default when null. A null auto-pause gives enabled true with 30,
        // while 0 gives enabled false with 0.
        with(settingsViewModel) {
            if (userRepository.isLoggedIn()) {
                val name = deviceName.value ?: ""
                val identifier = device?.versionNumber ?: ""
                val request = SettingsRequest(
                    name,
                    identifier,
                    autoPauseDelay.value != 0,
                    autoPauseDelay.value ?: 30,
                    brightness.value != 0,
                    brightness.value ?: 10,
                    blinkInterval.value != 0,
                    blinkInterval.value ?: 5,
                    "2.3.1 (49)"
                )
                settingsRepository.updateSettingsLiveData(request)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Puts the integration button back into its copy state each time the screen resumes,
        // undoing the copied label set by the click listener.
        binding?.settingsIntegrationLayout?.summarySettingsIntegrationCopy?.apply {
            setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_copy, 0, 0, 0)
            setText(R.string.settings_integration_copy)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept in the field so listeners and observers can reach its views, and its
        // root becomes the fragment's view.
        binding = SummaryBinding.inflate(inflater, null, false)
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        with(settingsViewModel) {
            // Reassigned on every start, so the view model fetches the repository's LiveData again
            // after each return to the screen.
            settingsData = settingsRepository.getSettingsLiveData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun bindObservers() {
        // Each emission of the shared connection state requests device info again, whatever the
        // emitted value is.
        sharedViewModel.connectedLiveData.observe(viewLifecycleOwner) {
            with(settingsViewModel) {
                deviceInfoData = deviceInteractor.getDeviceInfo()
            }
        }
        with(settingsViewModel) {
            // All observers use viewLifecycleOwner, so they are removed with the view and added
            // again by the next onViewCreated.
            autoPauseDelay.observe(viewLifecycleOwner, ::onAutoPauseTimeChanged)
            blinkInterval.observe(viewLifecycleOwner, ::onBlinkTimeChanged)
            openDeviceConnection.observe(viewLifecycleOwner) { onDeviceConnectionRequired() }
            lastDeviceEvent.observe(viewLifecycleOwner, ::onBatteryChanged)
            errorMessage.observe(viewLifecycleOwner, ::onErrorMessageReleased)
        }
        with(deviceViewModel) {
            logoutResult.observe(viewLifecycleOwner) { onLogout() }
            userProfile.observe(viewLifecycleOwner, ::onUserProfileChanged)
            // Both view models send their errors to the same toast handler.
            errorMessage.observe(viewLifecycleOwner, ::onErrorMessageReleased)
        }
    }

    private fun bindListeners() {
        binding?.apply {
            // The binding variables let the layout read both view models directly, and the
            // lifecycle owner lets it observe their LiveData.
            lifecycleOwner = viewLifecycleOwner
            settingsMenu = deviceViewModel
            // The summary menu view opens the logout confirmation, while btnMenu below opens the
            // popup menu.
            summarySettingsMenu.setOnClickListener(
                SettingsClickListener(
                    homeFragment = this@SettingsFragment,
                    viewType = VIEW_TYPE_LOGOUT_ACTIONS
                )
            )

            layoutMain.apply {
                settingsBase = settingsViewModel
                btnMenu.setOnClickListener(
                    SettingsClickListener(
                        homeFragment = this@SettingsFragment,
                        viewType = VIEW_TYPE_MENU_LIST
                    )
                )
                settingsListFirmwareVersion.setOnClickListener(
                    SettingsClickListener(
                        homeFragment = this@SettingsFragment,
                        viewType = VIEW_TYPE_FIRMWARE_UPDATE
                    )
                )

                layoutPause.root.setOnClickListener(
                    SettingsClickListener(
                        homeFragment = this@SettingsFragment,
                        viewType = VIEW_TYPE_AUTO_PAUSE_VALUE
                    )
                )

                layoutBlink.root.setOnClickListener(
                    SettingsClickListener(
                        homeFragment = this@SettingsFragment,
                        viewType = VIEW_TYPE_BLINK_VALUE
                    )
                )

                // Brightness uses the single lazily built seek-bar listener rather than a click
                // listener.
                settingsListBrightness.setOnSeekBarChangeListener(seekBarListener)
            }

            settingsIntegrationLayout.summarySettingsIntegrationCopy.setOnClickListener(
                SettingsClickListener(
                    homeFragment = this@SettingsFragment,
                    viewType = VIEW_TYPE_INTEGRATIONS
                )
            )
            settingsSupportLayout.settingsSupportContactSupport.setOnClickListener(
                SettingsClickListener(homeFragment = this@SettingsFragment, viewType = VIEW_TYPE_SEND_EMAIL)
            )
            settingsSupportLayout.summarySettingsSupportTutorial.setOnClickListener(
                SettingsClickListener(homeFragment = this@SettingsFragment, viewType = VIEW_TYPE_TUTORIAL)
            )
        }
    }

    /**
     * Null messages are ignored, and a non-null one is shown only while the fragment still has an
     * activity.
     */
    private fun onErrorMessageReleased(error: String?) { error?.let { activity?.showToast(it) } }

    fun openUpdateScreen() {
        // Request code 1235 tags the result from UpdateActivity. The update flag is cleared as
        // soon as that screen is launched, before any result arrives.
        startActivityForResult(Intent(activity, UpdateActivity::class.java), 1235)
        settingsViewModel.firmwareUpdateAvailable.value = false
    }

    private fun onDeviceConnectionRequired() {
        activity?.apply {
            // The current activity is finished after the connection screen starts, which removes
            // it from the back stack.
            ConnectDeviceActivity.start(this)
            finish()
        }
    }

    private fun onLogout() {
        // Signs out of the Google client first, then replaces the host activity with the auth
        // screen.
        googleSignInClient.signOut()
        activity?.let {
            it.startActivity(AuthActivity.createIntent(it))
            it.finish()
        }
    }

    private fun onBatteryChanged(value: Int?) {
        // A null battery level is shown as 0.
        binding?.layoutMain?.summarySettingsListBattery?.setBatteryLevel(value ?: 0)
    }

    private fun onBlinkTimeChanged(time: Int?) {
        // A null interval is formatted as 5 seconds.
        binding?.layoutMain?.layoutBlink?.setRowValue(
            getString(R.string.settings_main_blink_seconds, time ?: 5)
        )
    }

    private fun onAutoPauseTimeChanged(time: Int?) {
        binding?.layoutMain?.layoutPause?.setRowValue(convertMinutesToStringDuration(time ?: 0))
    }

    /**
     * Examples: 0 gives the off text; 120 gives the hours form with 2; 90 gives the full form with
     * 1 and 30; 45 gives the minutes form with 45. Exactly 60 lands in the hours form, because its
     * remainder of 0 is tested before minutes > 60.
     */
    private fun convertMinutesToStringDuration(minutes: Int): String? {
        val hours = minutes / 60
        val minutesResidue = minutes % 60
        if (minutes == 0) return getString(R.string.settings_main_auto_pause_off)
        return when {
            minutesResidue == 0 -> getString(R.string.settings_main_auto_pause_hrs, hours)
            minutes > 60 -> getString(R.string.settings_main_auto_pause_full, hours, minutesResidue)
            else -> getString(R.string.settings_main_auto_pause_min, minutes)
        }
    }

    private fun onUserProfileChanged(profile: User?) {
        with(binding?.tvLogger) {
            // A null profile hides the label. FACEBOOK and GOOGLE show a fixed string and WEB
            // shows the email, while any other auth type returns from the whole function and
            // leaves the text as it was. A null authType also leaves the text unchanged.
            this?.visibility = if (profile == null) View.GONE else View.VISIBLE
            profile?.authType?.let { auth ->
                this?.text = when (auth) {
                    AuthType.FACEBOOK -> getString(R.string.settings_logged_facebook)
                    AuthType.GOOGLE -> getString(R.string.settings_logged_google)
                    AuthType.WEB -> profile.email
                    else -> return
                }
            }
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}

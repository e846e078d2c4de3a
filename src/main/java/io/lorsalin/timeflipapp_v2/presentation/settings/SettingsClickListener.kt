/*
 * Routes clicks on the settings screen to the action each view needs, chosen by the view-type code
 * the listener instance is built with. SettingsFragment creates one listener per view and passes
 * itself in. The listener then reaches back into that fragment's view models, binding, child
 * fragment manager and host activity to open pickers, dialogs, a popup menu or other activities,
 * or to copy to the clipboard. Pickers are shown as child dialogs of the fragment, which
 * implements the callbacks that store the picked values.
 */
package io.lorsalin.timeflipapp_v2.presentation.settings

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.widget.PopupMenu
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.data.model.NumberPickerModel
import io.lorsalin.timeflipapp_v2.data.model.TimeInterval
import io.lorsalin.timeflipapp_v2.presentation.report.numberpicker.NumberPicker
import io.lorsalin.timeflipapp_v2.presentation.statistic.timepicker.TimePicker
import io.lorsalin.timeflipapp_v2.presentation.tutorial.TutorialActivity
import app.ble2.AppUtils
import app.client.core.utils.showConfirmDialog
import io.lorsalin.timeflipapp_v2.extensions.showMessage
import app.base.activity.BaseDeviceActivity
import app.settings.ObserveSecondToggleAction
import app.settings.SettingsMenuItemListener
import app.duration.picker.model.TimePickerItem

/**
 * Codes that select the branch in onClick, so each must match a case there; SettingsFragment binds
 * all eight to specific views.
 */
internal const val VIEW_TYPE_MENU_LIST = 0
internal const val VIEW_TYPE_FIRMWARE_UPDATE = 1
internal const val VIEW_TYPE_AUTO_PAUSE_VALUE = 2
internal const val VIEW_TYPE_BLINK_VALUE = 3
internal const val VIEW_TYPE_INTEGRATIONS = 4
internal const val VIEW_TYPE_SEND_EMAIL = 5
internal const val VIEW_TYPE_TUTORIAL = 6
internal const val VIEW_TYPE_LOGOUT_ACTIONS = 7

internal class SettingsClickListener(
    private val homeFragment: SettingsFragment,
    private val viewType: Int
) : View.OnClickListener {

    /**
     * Each listener handles one fixed viewType, so the branch is fixed at construction and the
     * clicked view is only used as the anchor for the popup menu.
     */
    override fun onClick(view: View) {
        when (viewType) {
            VIEW_TYPE_AUTO_PAUSE_VALUE -> {
                homeFragment.apply {
                    // Returns silently when the host is not a BaseDeviceActivity or its readiness
                    // check fails, so no picker opens in either case.
                    val deviceActivity = activity as? BaseDeviceActivity ?: return
                    if (!deviceActivity.checkReadyForConnection()) return
                    // The view model keeps the delay in minutes while the picker works in seconds:
                    // 30 minutes becomes 1800, and a null value falls back to the same 1800.
                    // SettingsFragment.onValueSelected divides by 60 again.
                    val pickedTime = settingsViewModel.autoPauseDelay.value?.times(60) ?: 30 * 60
                    val timePickerModel = TimePickerItem(
                        pickedTime,
                        getString(R.string.settings_edit_time),
                        TimeInterval(0, 55, 5),
                        TimeInterval(0, 12, 1)
                    )
                    TimePicker().apply {
                        // The picker reads its model from this argument key, so the key must match
                        // the one TimePicker reads.
                        arguments = Bundle().apply { putSerializable("settings", timePickerModel) }
                        // Showing it through the fragment's child manager ties it to
                        // SettingsFragment, whose onValueSelected handles the chosen value.
                        show(homeFragment.childFragmentManager, null)
                    }
                }
            }

            VIEW_TYPE_BLINK_VALUE -> {
                homeFragment.apply {
                    /// open set blink interval value picker
                    val title = getString(R.string.report_edit_blink_interval)
                    // Unlike the auto-pause branch, this one makes no connection check; the chosen
                    // number comes back through SettingsFragment.onPositionSelected.
                    NumberPicker().apply {
                        arguments = Bundle().apply {
                            putSerializable(
                                "number.picked",
                                NumberPickerModel.create(5, 60, 5, 10, title, null, false)
                            )
                        }
                        show(homeFragment.childFragmentManager, null)
                    }
                }
            }

            VIEW_TYPE_LOGOUT_ACTIONS -> {
                homeFragment.apply {
                    // When findActivity yields null, no dialog is shown; the fragment itself is
                    // handed to the confirm action.
                    AppUtils.findActivity(activity)?.showConfirmDialog(
                        R.string.app_name,
                        R.string.settings_logout_message,
                        R.string.ok,
                        R.string.cancel,
                        ObserveSecondToggleAction(this)
                    )
                }
            }

            VIEW_TYPE_TUTORIAL -> {
                homeFragment.startActivity(
                    Intent(homeFragment.context, TutorialActivity::class.java).apply {
                        // The tutorial is launched with the login flag set to false.
                        putExtra("key.from.login", false)
                    }
                )
            }

            VIEW_TYPE_INTEGRATIONS -> {
                homeFragment.apply {
                    // The ics link is copied only when a profile with a non-null ics value exists,
                    // but the label below switches to its copied state either way.
                    // SettingsFragment.onResume switches it back to the copy icon and text.
                    val clipboard = requireContext()
                        .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    deviceViewModel.userProfile.value?.ics?.let {
                        clipboard.setPrimaryClip(
                            ClipData.newRawUri(getString(R.string.settings_integration_copied), Uri.parse(it))
                        )
                    }
                    binding?.settingsIntegrationLayout?.summarySettingsIntegrationCopy?.apply {
                        setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_done, 0, 0, 0)
                        setText(R.string.settings_integration_copied)
                    }
                }

            }

            VIEW_TYPE_FIRMWARE_UPDATE -> homeFragment.openUpdateScreen()

            VIEW_TYPE_MENU_LIST -> {
                homeFragment.apply {
                    /// show menu popup;
                    PopupMenu(
                        ContextThemeWrapper(
                            this.context,
                            R.style.SettingsMenuTheme
                        ), view,
                        Gravity.BOTTOM or Gravity.END,
                        0,
                        R.style.SettingsMenu
                    ).apply {
                        // The menu is inflated into a popup that is anchored at the clicked view
                        // and placed at its bottom end. Its items are handled by
                        // SettingsMenuItemListener, which is given the fragment.
                        menuInflater.inflate(R.menu.menu_settings, this.menu)
                        setOnMenuItemClickListener(SettingsMenuItemListener(homeFragment))
                        show()
                    }
                }
            }

            VIEW_TYPE_SEND_EMAIL -> {
                homeFragment.apply {
                    try {
                        // ACTION_SENDTO with a bare mailto: URI limits the handlers to mail apps,
                        // and EXTRA_EMAIL takes an array of addresses. If no such app exists,
                        // startActivity throws ActivityNotFoundException and a message is shown
                        // instead.
                        Intent(Intent.ACTION_SENDTO)
                            .apply {
                                data = Uri.parse("mailto:")
                                putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.feedback_support_email)))
                                putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_title))
                                putExtra(Intent.EXTRA_TEXT, "")
                            }
                            .apply { startActivity(this) }
                    } catch (e: ActivityNotFoundException) {
                        AppUtils.findActivity(activity)?.showMessage(R.string.msg_no_default_mail_app, null)
                    }
                }
            }

            else -> throw NullPointerException()
        }
    }
}

/*
 * Lets the user rename a device. The text field starts with the current name from a
 * SettingsDeviceViewModel owned by the parent fragment, and Save passes a non-empty new name to
 * that view model's saveDeviceName. Cancel and empty input change nothing.
 */
package io.lorsalin.timeflipapp_v2.presentation.settings

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.viewModelScope
import app.databinding.NameEditBase
import app.settings.SettingsDeviceViewModel
import io.lorsalin.timeflipapp_v2.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

class RenameDeviceDialog : DialogFragment() {

	// Shared with the parent fragment that opened this dialog
	private val viewModelLazy by lazy {
		requireParentFragment().getViewModel<SettingsDeviceViewModel>()
	}

	private var binding: NameEditBase? = null

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

		val inflater = LayoutInflater.from(context)

		binding = DataBindingUtil.inflate<NameEditBase>(
			inflater,
			R.layout.dialog_rename,
			null,
			false)

		binding?.inputName?.apply {
			setText(viewModelLazy.deviceNameData.value)
			// Puts the cursor at the end of the prefilled name.
			setSelection(text.length)

			requestFocus()
		}

		val builder = AlertDialog.Builder(context, R.style.AlertDialogLight)

		return builder.setView(binding?.root)
			.setPositiveButton(R.string.save) { _, _ ->
				val viewModel = viewModelLazy
				val name = binding?.inputName?.text.toString()
				if (name.isNotEmpty()) {
					// Launched in the view model's scope, so the save keeps running after the
					// dialog is dismissed and destroyed.
					viewModel.viewModelScope.launch {
						viewModel.saveDeviceName(name)
					}
				}
			}
			.setNegativeButton(R.string.cancel) { _, _ ->
			}
			.create()
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		binding = null
	}
}

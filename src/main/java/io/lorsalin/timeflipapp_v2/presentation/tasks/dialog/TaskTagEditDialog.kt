/*
 * Shows an alert dialog for editing a tag's text, with the input data-bound to a
 * TextStateViewModel. The listener is looked up in onAttach, which runs before onCreateDialog, so
 * it is already set when the buttons are wired. On first creation the text passed in the fragment
 * arguments seeds the view model. Save sends the view model's current text to that listener, while
 * Cancel only closes the dialog.
 */
package io.lorsalin.timeflipapp_v2.presentation.tasks.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.databinding.TaskTagEditBinding
import app.task.callback.ColorCallback
import app.task.callback.TextStateViewModel
import app.main.core.ui.util.findFragmentListener
import io.lorsalin.timeflipapp_v2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class TaskTagEditDialog : DialogFragment() {

    private val viewModel: TextStateViewModel by viewModel()

    var listener: ColorCallback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        super.onCreateDialog(savedInstanceState)

        val binding: TaskTagEditBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.fragment_task_tag_edit,
            null,
            false
        )

        binding.viewModel = viewModel

        val dialogTitle = makeDialogTitle()

        // Seeding only when there is no saved state keeps an edit made before a configuration
        // change, because the view model outlives the recreated dialog. If there are no arguments,
        // or no "tag.text" key, the tag starts as an empty string.
        if(savedInstanceState == null) {
            val tagText = arguments?.getString("tag.text", "") ?: ""
            viewModel.updateTag(tagText)
        }

        // The custom title and the bound layout are both handed to the builder, and the builder's
        // context supplies the light alert style.
        val dialog = AlertDialog
            .Builder(context, R.style.AlertDialogLight)
            .setView(binding.root)
            .setCustomTitle(dialogTitle)
            .setPositiveButton(R.string.save) { di: DialogInterface, i: Int ->
                binding.tagInput.clearFocus()
                // A null tag in the view model is sent as an empty string.
                listener!!.onColorSelected(viewModel.tag.get() ?: "")
            }
            .setNegativeButton(R.string.cancel) { _, _ -> }
            .create()

        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is found through findFragmentListener by its ColorCallback type.
        listener = findFragmentListener(this, ColorCallback::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun makeDialogTitle(): View {

        val titleView = TextView(context)
        titleView.setTextColor(ContextCompat.getColor(requireContext(), R.color.charcoal_grey_87))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        titleView.setText(R.string.task_tag_edit_dialog_title)

        val params: ConstraintLayout.LayoutParams =
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )

        // The 24 dp margin uses the system display density, so at density 2.0 it becomes 48 px.
        params.topMargin = ((24 * Resources.getSystem().displayMetrics.density).toInt())
        titleView.layoutParams = params

        return titleView
    }

}

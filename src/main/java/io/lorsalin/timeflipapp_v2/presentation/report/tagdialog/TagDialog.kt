/*
 * Shows a dialog where the user edits tags in one text field. On save the text is split into tags,
 * checked against a limit of six, rejoined with a single delimiter and handed to the TextListener
 * that onAttach looked up, and then the dialog closes. The exit icon closes it without saving, and
 * every dismissal toggles the soft keyboard through the input method service.
 */
package io.lorsalin.timeflipapp_v2.presentation.report.tagdialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.databinding.TagEditBase
import app.report.search.PlaceholderViewModel
import app.report.search.TextListener
import app.ui.util.findFragmentListener
import io.lorsalin.timeflipapp_v2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class TagDialog : DialogFragment() {

    /**
     * Largest number of non-empty tags accepted; a seventh tag blocks saving.
     */
    private val tagLimit = 6
    private val viewModelLazy by viewModel<PlaceholderViewModel>()

    /**
     * Null when onAttach finds no listener; saving then still dismisses but delivers nothing.
     */
    private var viewModelProvider: TextListener? = null

    private lateinit var binding: TagEditBase

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(context, R.style.AlertDialogLight)

        val inflater = LayoutInflater.from(context)

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tag, null, false)

        binding.viewModel = viewModelLazy

        builder.setView(binding.root)

        binding.saveButton.setOnClickListener {
            // Empty pieces, such as those between two adjacent delimiters, are dropped, so they
            // neither count toward the limit nor reappear in the joined string.
            val array = binding.autocompleteTextView.text
                .split(SuggestTextWatcher.DELIMITERS)
                .filter { !TextUtils.isEmpty(it) }
                .toTypedArray()

            if (array.size > tagLimit) {
                binding.autocompleteTextView.error =
                    context?.getString(R.string.maximum_6_tags)
                // Returning here keeps the dialog open so the user can shorten the list.
                return@setOnClickListener
            }

            val str = TextUtils.join(SuggestTextWatcher.DELIMITER_STRING, array)
            viewModelProvider?.onTextSelected(str)

            dismiss()
        }

        binding.exitImageView.setOnClickListener { dismiss() }

        return builder.create()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModelProvider = findFragmentListener(TextListener::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        val imm = context
            ?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }
}

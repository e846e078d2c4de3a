/*
 * Hosts the report screen: a tabbed pager whose pages share this fragment's ReportViewModel, with
 * app bar buttons that only forward presses to that model. The model answers through LiveData
 * observed with the view lifecycle. A PDF uri opens a share chooser, a menu event opens
 * DatePickerFragment, and an error message is shown. The range picked in the date picker returns
 * through onDatesChanged into the model's datesBounds.
 */
package io.lorsalin.timeflipapp_v2.presentation.report

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.databinding.TabbedPagerBinding
import app.calendar.range.DatesBoundsListener
import app.ble2.showMessage
import app.report.ReportPagerAdapter
import app.report.ReportViewModel
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.data.model.DatesBounds
import io.lorsalin.timeflipapp_v2.presentation.report.datepicker.DatePickerFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReportFragment : Fragment(), DatesBoundsListener {

    companion object {
        const val SHARE_REQUEST_CODE = 0
    }

    private lateinit var binding: TabbedPagerBinding

    val viewModel: ReportViewModel by viewModel()

    /**
     * Sends the exported PDF to whichever app the user picks, and the read-uri grant lets that app
     * open the file. Nothing happens for a null uri or when the fragment has no context.
     */
    private val shareObserver = Observer<Uri> { uri ->
        uri?.let {
            context?.let {
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_STREAM, uri)
                    type = "application/pdf"
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }

                startActivity(
                    Intent.createChooser(
                        shareIntent,
                        getString(R.string.share_stat_text)
                    )
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        // The binding's own viewModel variable is set to this fragment's model, so the layout
        // binds to the same model this fragment observes.
        binding = DataBindingUtil.inflate<TabbedPagerBinding>(inflater, R.layout.fragment_report, container, false)
            .apply {
                viewModel = this@ReportFragment.viewModel
            }
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Pages are managed by childFragmentManager, so ReportInfoFragment's requireParentFragment
        // lookup finds this fragment and its ReportViewModel.
        binding.viewPager.adapter = ReportPagerAdapter(context,
            childFragmentManager)

        binding.tabLayout.setupWithViewPager(binding.viewPager)

        binding.appBarBinding.shareButton.setOnClickListener {
            viewModel.onSharePressed()
        }

        binding.appBarBinding.menuButton.setOnClickListener {
            viewModel.onMenuPressed()
        }

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again when it is recreated.
        viewModel.pdfUri.observe(viewLifecycleOwner, shareObserver)

        // The menu button opens the date picker; its range comes back to onDatesChanged.
        viewModel.menuEvent.observe(viewLifecycleOwner, Observer {
            DatePickerFragment().show(childFragmentManager, DatePickerFragment::class.java.simpleName)
        })
        // A failed export shows its error (the progress has stopped by then).
        viewModel.errorMessage.observe(viewLifecycleOwner, Observer { message ->
            message?.let { showMessage(it) }
        })
    }

    /**
     * Stores the picked range in the shared model's datesBounds.
     */
    override fun onDatesChanged(datesBounds: DatesBounds) {
        viewModel.datesBounds.value = datesBounds
    }
}

/*
 * Shows one report tab: a list of ReportTask rows from the parent ReportFragment's
 * ReportViewModel, drawn by ReportAdapter with the ReportMode and icon setting passed through
 * newInstance. Each list the model emits is sorted with NegatedDurationComparator before it
 * reaches the adapter. Tapping a row opens TaskStatisticActivity, and any activity result clears
 * initialized on the activity-scoped ConnectivityViewModel.
 */
package io.lorsalin.timeflipapp_v2.presentation.report

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.RecyclerBinding
import app.prefs.IconRepository
import app.ui.main.ConnectivityViewModel
import app.report.NegatedDurationComparator
import app.report.ReportAdapter
import app.report.ReportMode
import app.report.ReportViewModel
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.data.model.ReportTask
import io.lorsalin.timeflipapp_v2.presentation.statistic.TaskStatisticActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReportInfoFragment : Fragment() {

    /**
     * These argument keys must match the ones read in onViewCreated.
     */
    companion object Factory {
        fun newInstance(type: ReportMode, showIcon: Boolean) =
            ReportInfoFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("report.task.type", type)
                    putBoolean("show.icon", showIcon)
                }
            }
    }


    private lateinit var binding: RecyclerBinding

    /**
     * The model comes from the parent fragment's scope, so every tab shares one model. It is lazy
     * so that the lookup waits until this fragment is attached to its parent.
     */
    private val viewModel: ReportViewModel by lazy { requireParentFragment().getViewModel<ReportViewModel>() }

    private val settings by inject<IconRepository>()

    private val resultGuard by sharedViewModel<ConnectivityViewModel>()

    private val itemListener = object: ReportAdapter.ReportItemListener {
        override fun canShowContextMenu(): Boolean {
            return false
        }

        override fun onTaskClick(reportTask: ReportTask) {
            // A task without a key opens its statistics with 0L.
            startActivityForResult(TaskStatisticActivity.createIntent(requireContext(), reportTask.task.key ?: 0L),0)
        }

        override fun onTaskMenuItem(reportTask: ReportTask, item: MenuItem) {
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        resultGuard.initialized = false
    }

    private var adapter: ReportAdapter? = null

    override fun onCreateView(inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_report_info, container, false)
        return binding.root
    }

    /**
     * Detaches the observer from the shared model's list when this tab's view goes away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.reportTasks.removeObserver(tasksObserver)
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Requires arguments from newInstance, because a missing type makes this cast fail.
        val type = arguments?.getSerializable("report.task.type") as ReportMode
        // Without arguments, icons are hidden.
        val showIcon = arguments?.getBoolean("show.icon")?:false
        adapter = ReportAdapter(type, settings, itemListener, showIcon)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        viewModel.reportTasks.observe(viewLifecycleOwner, tasksObserver)
    }

    /**
     * Null lists are skipped. sortedWith hands the adapter a sorted copy and leaves the model's
     * list as it is.
     */
    private val tasksObserver = Observer<List<ReportTask>> { tasks ->
        tasks?.let {
            adapter?.setReportTasks(tasks.sortedWith(NegatedDurationComparator()))
        }
    }
}

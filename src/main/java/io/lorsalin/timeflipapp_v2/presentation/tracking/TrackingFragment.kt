/*
 * Runs the tracking screen: it binds a fragment-scoped TrackingViewModel to the layout, lists the
 * report tasks that are assigned, and passes tracking-button changes to the view model.
 * onCreateView must set binding before onViewCreated uses it. onViewCreated registers the view
 * model's receiver with LocalBroadcastManager, builds the adapter and starts observing
 * tasksChanged. onDestroyView unregisters the receiver, and onDestroy removes the observer and
 * clears the view model. Connection readiness is asked of the host activity, and any result from a
 * launched activity resets the shared ConnectivityViewModel's initialized flag.
 */
package io.lorsalin.timeflipapp_v2.presentation.tracking

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.TrackingScreenBaseBinding
import app.prefs.IconRepository
import app.base.activity.BaseDeviceActivity
import app.ui.main.ConnectivityViewModel
import app.report.ReportAdapter
import app.report.ReportMode
import app.tracking.button.FeedbackEmailClickListener
import app.tracker.client.ui.tracking.TrackingViewModel as MainViewModel
import app.tracking.button.TrackingButtonListener
import app.client.core.utils.findAppCompat
import app.client.core.utils.showConfirmDialog
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.data.model.ReportTask
import io.lorsalin.timeflipapp_v2.data.model.TaskMode
import io.lorsalin.timeflipapp_v2.presentation.statistic.TaskStatisticActivity
import io.lorsalin.timeflipapp_v2.presentation.tasks.task.TaskActivity
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class TrackingFragment : Fragment() {

    companion object {
        const val DEFAULT_INDEX = 0
        private const val TASK_ACTIVITY_CODE = 8882
    }

    /**
     * NONE skips locking, which holds as long as first access comes from the main thread, as
     * lifecycle callbacks do.
     */
    private val viewModel: MainViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<MainViewModel>()
    }

    private val apiService: IconRepository by lazy(LazyThreadSafetyMode.NONE) {
        get<IconRepository>()
    }

    /**
     * Koin's shared view model is scoped to the host activity, so other screens of that activity
     * see the same instance.
     */
    private val sharedModel: ConnectivityViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel<ConnectivityViewModel>()
    }

    /**
     * Set in onCreateView; touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: TrackingScreenBaseBinding

    /**
     * Null until onViewCreated, so task updates arriving before then are dropped by the safe call.
     */
    private var adapter: ReportAdapter? = null

    // Shows only the report tasks that are assigned.
    private val tasksObserver = object : Observer<Unit> {
        // The Unit value carries nothing; the observer reads the current lists from the view model
        // each time.
        override fun onChanged(t: Unit?) {

            val tasks = viewModel.reportTasks
            val assignedTasks = viewModel.assignedTasks
            val sourceTasks = mutableListOf<ReportTask>()
            // Keeps reportTasks order and matches on localId. Example: report tasks with localIds
            // 1, 2, 3 and assigned localTaskIds 3, 1 give [1, 3]; duplicate assigned entries add
            // nothing, since find stops at the first. A null assigned list sends an empty list to
            // the adapter.
            assignedTasks?.let { assigned ->
                tasks.forEach { reportTask ->
                    assigned.find { it.localTaskId == reportTask.task.localId }
                            ?.let { sourceTasks.add(reportTask) }
                }
            }

            val resultTasks = sourceTasks
            adapter?.setReportTasks(resultTasks)
        }
    }

    /**
     * Play and pause map to setPaused(false) and setPaused(true); lock and unlock map to
     * setLocked(true) and setLocked(false).
     */
    private val stateChangeListener = object : TrackingButtonListener {
        override fun onLocked() {
            viewModel.setLocked(true)
        }

        override fun onPlayed() {
            viewModel.setPaused(false)
        }

        override fun onUnlocked() {
            viewModel.setLocked(false)
        }

        override fun onPaused() {
            viewModel.setPaused(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tracking, container, false)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated, so each view lifetime registers the
        // receiver once and removes it once.
        LocalBroadcastManager.getInstance(viewModel.getApplication<Application>().applicationContext)
                .unregisterReceiver(viewModel.receiver)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.tasksChanged.removeObserver(tasksObserver)
        viewModel.clear()
    }

    override fun onResume() {
        super.onResume()
        viewModel.screenResumed = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // requestCode, resultCode and data are not checked, so a return from the statistics screen
        // (code 0) or the edit screen (TASK_ACTIVITY_CODE) has the same effect.
        sharedModel.initialized = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LocalBroadcastManager.getInstance(viewModel.getApplication<Application>().applicationContext)
                .registerReceiver(viewModel.receiver, viewModel.filter)

        // reportTaskListener and canExecuteChecker are declared lower down but are initialized
        // when the fragment is constructed, so both are non-null by this point.
        adapter = ReportAdapter(ReportMode.TIME, apiService, reportTaskListener, true)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter

        binding.closeButton.setOnClickListener(FeedbackEmailClickListener(this))
        binding.trackButton.onStateChangeListener = stateChangeListener
        binding.trackButton.canExecuteChecker = canExecuteChecker
        // Tied to viewLifecycleOwner, so updates arrive only while the view is at least started
        // and stop after onDestroyView.
        viewModel.tasksChanged.observe(viewLifecycleOwner, tasksObserver)
    }

    private val reportTaskListener = object : ReportAdapter.ReportItemListener {

        override fun onTaskClick(position: ReportTask) {
            // A task with a null key opens statistics for key 0.
            startActivityForResult(TaskStatisticActivity.createIntent(requireContext(), position.task.key ?: 0), 0)
        }

        override fun onTaskMenuItem(position: ReportTask, menuItem: MenuItem?) {
            when (menuItem?.itemId) {
                R.id.menu_task_reset -> {
                    // If findAppCompat gives null, no dialog appears. On confirm, the reset result
                    // is stored on the view model.
                    findAppCompat(activity)?.let { appCompat ->
                        appCompat.showConfirmDialog(
                                R.string.app_name,
                                R.string.task_reset_alert,
                                R.string.task_reset_button_title,
                                R.string.cancel,
                                {
                                    viewModel.resetTaskResult = viewModel.resetTaskUseCase.reset(position.task)
                                }
                        )
                    }
                }
                R.id.menu_task_edit -> {
                    startActivityForResult(
                            TaskActivity.createIntent(
                                    context,
                                    position.task,
                                    TaskMode.EDIT
                            ), TASK_ACTIVITY_CODE
                    )
                }
            }
        }

        override fun canShowContextMenu(): Boolean = true

    }

    /**
     * A detached fragment (activity null) or a host that is not a BaseDeviceActivity yields null,
     * which == true turns into false.
     */
    private val canExecuteChecker: () -> Boolean = {
        (activity as? BaseDeviceActivity)?.checkReadyForConnection() == true
    }

}

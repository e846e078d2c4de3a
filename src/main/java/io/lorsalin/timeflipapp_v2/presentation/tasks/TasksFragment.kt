/*
 * Shows the task list beside a side icon that is coloured and named after the task assigned to the
 * device's current side, and lets the user create or clear tasks. onCreateView builds the binding
 * and adapter and registers the message observers, while onStart registers the side, task and
 * assigned-task observers that feed the adapter. Every assigned-task or side change goes through
 * refreshSide, which repaints the icon and resets the adapter's pending and selected task. Editor
 * results come back through onActivityResult, where a newly created task may be assigned to the
 * current side.
 */
package io.lorsalin.timeflipapp_v2.presentation.tasks

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ble2.showColoredMessage
import app.ble2.showMessage
import app.databinding.FragmentTasksBinding
import app.prefs.IconRepository
import app.tasks.TaskClickFunction
import app.tasks.TaskListAdapter
import app.tasks.TaskListViewModel
import app.ui.main.ConnectivityViewModel
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.domain.models.AssignedTask
import io.lorsalin.timeflipapp_v2.domain.models.Task
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.devs.vectorchildfinder.VectorChildFinder

class TasksFragment : Fragment() {

    val viewModel: TaskListViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel(TaskListViewModel::class) }
    private val trackingState: ConnectivityViewModel by lazy(LazyThreadSafetyMode.NONE) { getSharedViewModel(ConnectivityViewModel::class) }
    /**
     * Assigned in onCreateView; the observers registered in onStart write to it, so they rely on
     * the view being created first.
     */
    lateinit var tasksAdapter: TaskListAdapter
    private lateinit var binding: FragmentTasksBinding

    //CACHING
    private val cache: IconRepository by lazy(LazyThreadSafetyMode.NONE) { get<IconRepository>() }

    private val sideIdObserver = Observer<Int?> {
        if (it != null) {
            refreshSide(it)
        }
    }

    /**
     * Puts Task.createEmpty() in front, so the adapter always has one extra leading row, e.g.
     * three tasks give four rows.
     */
    private val tasksObserver = Observer<List<Task>?> {
        if (it != null) {
            tasksAdapter.tasks = listOf(Task.createEmpty(), *it.toTypedArray())
        }
    }

    /**
     * Repaints the side for the assignment matching the current side, or passes Int.MIN_VALUE so
     * refreshSide finds no assigned task and shows the default colour and the unassigned name.
     */
    private val assignedTasksObserver = Observer<List<AssignedTask>?> { assignedTasks ->
        if (assignedTasks == null) return@Observer
        val activeTask = assignedTasks.find { it.sideId == viewModel.currentSide.value }
        refreshSide(activeTask?.sideId ?: Int.MIN_VALUE)

        // Collects the adapter entries replaced by this update: those sharing a sideId with an
        // incoming entry, or all of them when the incoming list is empty; e.g. adapter sides 1 and
        // 2 with incoming sides 2 and 3 selects only the side 2 entry.
        val oldTasks = mutableListOf<AssignedTask>().apply {
            if (assignedTasks.isNotEmpty()) {
                for (i in tasksAdapter.assignedTasks) {
                    for (j in assignedTasks) {
                        if (i.sideId == j.sideId) {
                            add(i)
                        }
                    }
                }
            } else addAll(tasksAdapter.assignedTasks)
        }
        // Side 1 from that example survives, so the adapter ends with sides 1, 2 (new) and 3.
        tasksAdapter.assignedTasks.apply { removeAll(oldTasks); addAll(assignedTasks) }
        // Refreshes rows for both the replaced and the incoming assignments so tasks that lost or
        // gained a side redraw.
        oldTasks.forEach { t -> t.localTaskId?.let { tasksAdapter.refreshTaskById(it) } }
        assignedTasks.forEach { t -> t.localTaskId?.let { tasksAdapter.refreshTaskById(it) } }
    }

    private val errorMessageObserver = Observer<String?> {
        if (it != null) {
            showMessage(it)
        }
    }
    private val infoMessageObserver = Observer<String?> {
        if (it != null) {
            showMessage(it)
        }
    }

    /**
     * Any non-null pause result, true or false, clears the selection in both the view model and
     * the adapter.
     */
    private val trackingResetObserver = Observer<Boolean?> {
        if (it != null) {
            viewModel.setSelectedTask(null)
            tasksAdapter.clearSelectedTask()
        }
    }

    /**
     * Only true shows the message; false and null are ignored.
     */
    private val pauseMessageObserver = Observer<Boolean?> {
        if (it == true) {
            showColoredMessage(getString(R.string.messages_tracking_set_on_pause), R.color.dark_sky_blue)
        }
    }

    /**
     * Registered with the fragment as owner and removed again in onStop, so these three only
     * deliver while started.
     */
    override fun onStart() {
        super.onStart()
        viewModel.currentSide.observe(this, sideIdObserver)
        viewModel.tasksResult.observe(this, tasksObserver)
        viewModel.assignedTasksResult.observe(this, assignedTasksObserver)
        // Seeds the adapter with just the empty row until tasksResult delivers.
        tasksAdapter.tasks = listOf(Task.createEmpty())
        viewModel.tasksSource = viewModel.taskRepository.getTasks()
    }

    override fun onStop() {
        super.onStop()
        viewModel.currentSide.removeObserver(sideIdObserver)
        viewModel.tasksResult.removeObserver(tasksObserver)
        viewModel.assignedTasksResult.removeObserver(assignedTasksObserver)
    }

    /**
     * Resolves a side in two steps: the assigned entry for that side, then the task in tasksResult
     * whose localId equals that entry's localTaskId; null when tasksResult has no value or nothing
     * matches.
     */
    fun findTaskBySideId(id: Int) =
        viewModel.assignedTasksResult.value?.find { it.sideId == id }.run { viewModel.tasksResult.value?.find { t -> t.localId == this?.localTaskId } }

    /**
     * Fills and strokes the named icon path with the task colour: an unparsable colour string
     * falls back to the picker default, and no task or no colour gives the default side colour.
     * Without a context the icon and name are skipped but the adapter is still updated.
     */
    private fun refreshSide(sideId: Int) {
        val task = findTaskBySideId(sideId)
        context?.let { ctx ->
            VectorChildFinder(ctx, R.drawable.ic_device_side, binding.sideIcon).apply {
                findPathByName(ctx.getString(R.string.main_tasks_device_colored_side_name))?.let {
                    val color = task?.color?.let { c ->
                        try {
                            Color.parseColor(c)
                        } catch (e: Exception) {
                            ctx.getColor(R.color.picker_color_default)
                        }
                    } ?: ctx.getColor(R.color.default_side_color)
                    it.fillColor = color
                    it.strokeColor = color
                }
            }
            // Redraws the icon so the changed path colours show.
            binding.sideIcon.invalidate()
            viewModel.nameInput.set(task?.name ?: ctx.getString(R.string.main_tasks_unassigned))
        }
        // Replaces the pending task and refreshes its row, then clears any selection so a side
        // change never leaves a stale selection.
        tasksAdapter.apply {
            clearPendingTask()
            pendingTask = task
            task?.localId?.let { refreshTaskById(it) }
        }
        tasksAdapter.clearSelectedTask()
        viewModel.setSelectedTask(null)
    }

    /**
     * Undoes the four registrations made in onCreateView, pairing each observer with the view's
     * lifetime.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.deviceMessage.removeObserver(errorMessageObserver)
        viewModel.errorMessage.removeObserver(infoMessageObserver)
        viewModel.pauseResult.removeObserver(trackingResetObserver)
        viewModel.pauseRequest.removeObserver(pauseMessageObserver)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tasks, container, false)
        binding.viewModel = viewModel
        viewModel.deviceMessage.observe(this, errorMessageObserver)
        viewModel.errorMessage.observe(this, infoMessageObserver)
        viewModel.pauseResult.observe(this, trackingResetObserver)
        viewModel.pauseRequest.observe(this, pauseMessageObserver)
        // The adapter shares the view model's selectedTask.
        tasksAdapter = TaskListAdapter(
            TaskClickFunction(this),
            cache,
            viewModel.selectedTask,
        )
        binding.recyclerTasks.adapter = tasksAdapter
        // With change animations off, refreshTaskById rebinds rows in place without a crossfade.
        if (binding.recyclerTasks.itemAnimator is SimpleItemAnimator) {
            val itemAnimator = (binding.recyclerTasks.itemAnimator as SimpleItemAnimator)
            itemAnimator.supportsChangeAnimations = false
        }

        binding.apply {
            // The ids 0, 1 and 2 select the branches in TaskButtonClickListener.
            buttonCreateTask.setOnClickListener(TaskButtonClickListener(0, this@TasksFragment))
            buttonClearTask.setOnClickListener(TaskButtonClickListener(1, this@TasksFragment))
            buttonBack.setOnClickListener(TaskButtonClickListener(2, this@TasksFragment))
        }
        // tasksSource is set here and again on every onStart.
        viewModel.tasksSource = viewModel.taskRepository.getTasks()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Request code used by the create button.
            8881 -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.deviceMessage.value = getString(R.string.task_task_created)
                    // A missing extra or one that is not a Task gives null, and then nothing is
                    // assigned.
                    val newTask = data?.getSerializableExtra("extra.task") as? Task
                    val newTaskSideId = viewModel.currentSide.value
                    val currentTasks = viewModel.assignedTasksResult.value

                    // Needs both a returned task and a known current side.
                    if (newTask != null && newTaskSideId != null) {
                        // Only assign the new task when no task is assigned to the current side yet
                        if (null == currentTasks?.find { assignedTask -> assignedTask.sideId == newTaskSideId })
                            viewModel.assignTask(newTask)
                    }
                }
            }
            // Only posts the saved message.
            8882 -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.deviceMessage.value = getString(R.string.task_task_saved)
                }
            }
        }
        // Runs for every request code and result, cancelled ones included.
        trackingState.initialized = false
    }

    /**
     * Opens the task editor for a result under requestCode: a new task when create is set,
     * otherwise the editor in edit mode. action names the request on the intent.
     */
    fun showEditor(action: String, requestCode: Int, create: Boolean) {
        val mode = if (create) io.lorsalin.timeflipapp_v2.data.model.TaskMode.NEW else io.lorsalin.timeflipapp_v2.data.model.TaskMode.EDIT
        val intent = io.lorsalin.timeflipapp_v2.presentation.tasks.task.TaskActivity.createIntent(context, null, mode)
        // The result arrives in onActivityResult with the same requestCode.
        startActivityForResult(intent.setAction(action), requestCode)
    }

    companion object {
        const val DEFAULT_INDEX = 0
        /** The action of the editor request the create button sends. */
        const val EDIT_TASK_INTENT = "io.lorsalin.timeflipapp_v2.action.EDIT_TASK"
        /**
         * Serves all three buttons, choosing by buttonId: 0 opens the editor for a new task under
         * request 8881, 1 clears the task and resets the shared initialized flag, 2 opens
         * MainActivity and finishes the host activity; any other id does nothing.
         */
        private class TaskButtonClickListener(val buttonId: Int, val fragment: TasksFragment) : View.OnClickListener {
            override fun onClick(v: View?) {
                fragment.run {
                    when (buttonId) {
                        0 -> {
                            showEditor(EDIT_TASK_INTENT, 8881, true)
                        }
                        1 -> {
                            viewModel.clearTask()
                            trackingState.initialized = false
                        }
                        2 -> {
                            // When the fragment is detached the context is null and the button
                            // does nothing.
                            context?.let {
                                val intent = Intent(it, io.lorsalin.timeflipapp_v2.presentation.main.MainActivity::class.java)
                                startActivity(intent)
                                activity?.finish()
                            }
                        }
                    }
                }
            }
        }
    }
}

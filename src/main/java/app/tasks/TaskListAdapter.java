/*
 * RecyclerView adapter that shows tasks, marks those that have an assignment, and highlights one
 * of them. The highlight comes from selectedTask, or from pendingTask when nothing is selected.
 * TaskItemClickListener changes the selection on tap, and both fields are cleared through methods
 * that redraw the affected row. New lists arrive through setTasks, which diffs them against the
 * current contents.
 */
package app.tasks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import io.lorsalin.timeflipapp_v2.R;
import io.lorsalin.timeflipapp_v2.data.model.Icon;
import io.lorsalin.timeflipapp_v2.domain.models.AssignedTask;
import io.lorsalin.timeflipapp_v2.domain.models.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.prefs.IconRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.TaskViewHolder> {

  @Override
  public int getItemCount() {
    return tasks.size();
  }

  @Override
  public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Context context = parent.getContext();
    return new TaskViewHolder(new TaskItemView(context, null, 0));
  }

  @Override
  public void onBindViewHolder(TaskViewHolder holder, final int position) {
    final Task task = tasks.get(position);
    TaskItemView view = holder.itemView;
    // look up the polygon through the view's cache, filling it on a miss
    if (view._$_findViewCache == null) {
      view._$_findViewCache = new HashMap<>();
    }
    View polygon = (View) view._$_findViewCache.get(R.id.img_polygon);
    if (polygon == null) {
      polygon = view.findViewById(R.id.img_polygon);
      view._$_findViewCache.put(R.id.img_polygon, polygon);
    }
    ((ImageView) polygon).setOnClickListener(new TaskItemClickListener(this, task, holder));

    Icon icon = iconDataSource.getIcon(task.getIcon());
    // A task counts as assigned when some entry in assignedTasks carries its localId as
    // localTaskId; the first match ends the scan.
    AssignedTask assignedTask = null;
    Iterator<AssignedTask> it = assignedTasks.iterator();
    while (true) {
      if (!it.hasNext()) {
        break;
      }
      AssignedTask next = it.next();
      if (Objects.equals(next.getLocalTaskId(), task.getLocalId())) {
        assignedTask = next;
        break;
      }
    }
    view.bindTask(task, icon, !(assignedTask == null));
    // The selected task takes precedence over the pending one: with A selected and B pending, only
    // A is highlighted; with nothing selected, B is.
    Task st = selectedTask;
    if (st == null) {
      Task pt = pendingTask;
      view.setTaskSelected(Objects.equals(task, pt));
    } else {
      view.setTaskSelected(Objects.equals(st, task));
    }

  }

  public TaskListAdapter(Function1 taskClickListener,
      IconRepository iconDataSource,
      Task selectedTask,
      Task pendingTask,
      int defaultsMask) {
    this.taskClickListener = taskClickListener;
    this.iconDataSource = iconDataSource;
    // bit 4 of the mask selects the default (no) selected task
    this.selectedTask = (defaultsMask & 4) != 0 ? null : selectedTask;
    this.pendingTask = null;
    this.tasks = new ArrayList<>();
    this.assignedTasks = new ArrayList<>();
  }

  /** The form TasksFragment calls: no task pending, the given one selected. */
  public TaskListAdapter(Function1 taskClickListener, IconRepository iconDataSource, Task selectedTask) {
    // Mask 8 leaves bit 4 clear (8 & 4 == 0), so the selectedTask passed in is kept.
    this(taskClickListener, iconDataSource, selectedTask, null, 8);
  }

  /** The listed tasks, the empty "new task" entry first; replace them with setTasks. */
  public final List<Task> getTasks() {
    return tasks;
  }

  public Task pendingTask;
  /**
   * The field is cleared before notifyItemChanged so that the rebind sees no pending task. A task
   * no longer in the list (index -1) causes no redraw.
   */
  public final void clearPendingTask() {
    Task task = pendingTask;
    if (task != null) {
      pendingTask = null;
      int index = tasks.indexOf(task);
      if (index > -1) {
        notifyItemChanged(index);
      }
    }
  }


  public final void clearSelectedTask() {
    Task task = selectedTask;
    if (task != null) {
      selectedTask = null;
      int index = tasks.indexOf(task);
      if (index > -1) {
        notifyItemChanged(index);
      }
    }
  }

  /**
   * Redraws only the first row whose localId equals the given one; if nothing matches, no row is
   * touched.
   */
  public final void refreshTaskById(final String localId) {
    int positionToUpdate = -1;
    int buffer = 0;

    for (final Task task : tasks) {
      if (Objects.equals(task.getLocalId(),localId)) {
        positionToUpdate = buffer;
        break;
      }
      ++buffer;
    }
    if (positionToUpdate > -1) {
      notifyItemChanged(positionToUpdate);
    }

  }

  public final void setTasks(List<Task> newTasks) {
    // The diff must be calculated before tasks is cleared, because the callback reads this same
    // list as its old side.
    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new TaskDiffCallback(tasks, newTasks));

    tasks.clear();
    tasks.addAll(newTasks);
    notifyDataSetChanged();
    diffResult.dispatchUpdatesTo(this);

  }


  public static final class TaskViewHolder extends RecyclerView.ViewHolder {

    public TaskViewHolder(TaskItemView view) {
      super(view);
      itemView = view;
    }

    public  final TaskItemView itemView;
  }

  public Task selectedTask;
  private final List<Task> tasks;
  /**
   * Read on every bind; assigning a new list does not redraw rows that are already shown.
   */
  public List<AssignedTask> assignedTasks;
  public final IconRepository iconDataSource;
  public final Function1<Task, Unit> taskClickListener;
}

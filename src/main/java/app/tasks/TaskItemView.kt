/*
 * Draws one task tile made of a vector polygon, an icon, a name, a selection mark and an
 * unassigned mark. bindTask chooses between a blue placeholder for an empty task and a real task.
 * For a real task, setAssigned sets the look from the assigned flag and the task's color string.
 * setTaskSelected later toggles the marks. It and setAssigned each read the other's flag, so the
 * unassigned mark shows only while the tile is neither assigned nor selected.
 */
package app.tasks

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.data.model.Icon
import io.lorsalin.timeflipapp_v2.databinding.ViewItemTaskBinding
import io.lorsalin.timeflipapp_v2.domain.models.Task

class TaskItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var task: Task? = null
    private var icon: Icon? = null
    private var assigned: Boolean = false
    private var taskSelected = false
    /**
     * Holds a color resource id, not a color value; the setter resolves it through the context.
     */
    var textColor = R.color.white
        set(value) {
            field = value
            binding.textTask.setTextColor(context.getColor(value))
        }

    val binding: ViewItemTaskBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_item_task, this, true)

    /** Views already looked up by id; TaskListAdapter fills and reads it. */
    @JvmField
    var `_$_findViewCache`: java.util.HashMap<Int, View>? = null

    /**
     * Returns early when there is no task or the task is empty, so the assigned field keeps its
     * previous value in those cases.
     */
    private fun setAssigned(value: Boolean) {
        val taskValue = task ?: return
        if(taskValue.isEmpty)
            return

        assigned = value
        val img = com.devs.vectorchildfinder.VectorChildFinder(context, R.drawable.ic_task_bordered, binding.imgTask)
        img.findPathByName(getContext().getString(R.string.main_tasks_polygon_inner_name))?.let {
            // An assigned task fills the inner polygon with its own color and an unassigned one
            // with white. For example, "#FF0000" gives red, while a string parseColor rejects,
            // such as "blue-ish", falls back to the default picker color.
            val color = if (value) {
                try {
                    Color.parseColor(taskValue.color)
                } catch (e: Exception) {
                    context.getColor(R.color.picker_color_default)
                }
            } else {
                context.getColor(R.color.white)
            }
            it.fillColor = color
        }
        binding.imgTask.invalidate()

        val iconValue = icon
        if(iconValue != null){
            binding.imgIcon.let {
                it.adjustViewBounds = true
                it.maxHeight = 80
                it.maxWidth = 80
                // The white icon variant sits on the colored fill and the black one on white;
                // adjustViewBounds lets the max size take effect.
                it.setImageResource(
                    if (value) iconValue.white else iconValue.black
                )
            }
        }else{
            // Resource id 0 clears any icon left from an earlier bind.
            binding.imgIcon.setImageResource(0)
        }

        // The unassigned mark is tinted with the task color only in the case where it may be
        // shown.
        if(!value) {
            val color = try {
                Color.parseColor(taskValue.color)
            } catch (e: Exception) {
                context.getColor(R.color.picker_color_default)
            }
            binding.imgUnassigned.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }

        binding.imgUnassigned.visibility = if (value || taskSelected) View.INVISIBLE else View.VISIBLE
    }

    fun bindTask(task: Task, icon: Icon? = null, assigned: Boolean) {
        // icon must be stored before setAssigned runs, because setAssigned reads the field.
        this.task = task
        this.icon = icon

        if (task.isEmpty) {
            val blueColor = context.getColor(R.color.dark_sky_blue)

            val img = com.devs.vectorchildfinder.VectorChildFinder(context, R.drawable.ic_task_bordered, binding.imgTask)
            img.findPathByName(getContext().getString(R.string.main_tasks_polygon_border_name))?.fillColor = blueColor
            img.findPathByName(getContext().getString(R.string.main_tasks_polygon_inner_name))?.fillColor = blueColor
            binding.imgTask.invalidate()
            binding.imgIcon.setImageResource(R.drawable.ic_plus_16dp)
            binding.textTask.setText(R.string.main_tasks_new_task_title)
            binding.imgUnassigned.visibility = View.INVISIBLE
            binding.imgSelected.visibility = View.INVISIBLE
            // Resets the flag so the next real task starts unselected; setTaskSelected ignores
            // empty tasks meanwhile.
            taskSelected = false
        } else {
            setAssigned(assigned)
            binding.textTask.text = task.name
        }
    }

    fun setTaskSelected(value: Boolean) {
        val taskValue = task ?: return
        if(taskValue.isEmpty) return
        // A repeated call with the same value leaves the views untouched.
        if (taskSelected == value) return
        taskSelected = value
        binding.imgSelected.visibility = if(value) View.VISIBLE else View.GONE
        // For example, selected=false with assigned=false shows the mark, and either flag being
        // true hides it.
        binding.imgUnassigned.visibility = if(value || assigned) View.INVISIBLE else View.VISIBLE
    }
}

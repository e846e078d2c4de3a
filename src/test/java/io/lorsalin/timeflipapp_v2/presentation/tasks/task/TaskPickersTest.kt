/*
 * Covers the task editor's picker dialogs, starting each test from a new task named "Design" in
 * TaskActivity. A test turns on a row's switch or taps its select button, finds the open
 * DialogFragment by type in supportFragmentManager and works the views of its dialog window. It
 * then saves and reads the single stored task back to check the hourly rate, currency, tag or
 * pomodoro time. The dismissal test checks that closing a picker without a choice leaves its
 * switch off and removes the fragment. setUp prepares Kotpref and skipServerSync before taking
 * TaskRepository from Koin, and tearDown stops Koin.
 */
package io.lorsalin.timeflipapp_v2.presentation.tasks.task

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import app.domain.result.ProgressResource
import app.domain.task.TaskRepository
import com.chibatching.kotpref.Kotpref
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.data.model.TaskMode
import io.lorsalin.timeflipapp_v2.domain.models.Currency
import io.lorsalin.timeflipapp_v2.domain.models.Task
import io.lorsalin.timeflipapp_v2.presentation.report.hourratepicker.HourRatePicker
import io.lorsalin.timeflipapp_v2.presentation.report.tagdialog.TagDialog
import io.lorsalin.timeflipapp_v2.presentation.tasks.picker.PomodoroTimePicker
import io.lorsalin.timeflipapp_v2.presentation.tasks.all
import io.lorsalin.timeflipapp_v2.presentation.tasks.await
import io.lorsalin.timeflipapp_v2.presentation.tasks.skipServerSync
import io.lorsalin.timeflipapp_v2.presentation.tasks.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The task editor's rate, tag and pomodoro rows open their pickers, whose choices are saved with the task. */
@RunWith(RobolectricTestRunner::class)
class TaskPickersTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var tasks: TaskRepository

    @Before
    fun setUp() {
        Kotpref.init(app)
        skipServerSync()
        tasks = KoinContextHandler.get().get()
    }

    @After
    fun tearDown() = stopKoin()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Observes getTasks directly instead of using await: only a NEW_DATA emission holding exactly
     * one task sets the result, since singleOrNull gives null for none or several.
     */
    private fun savedTask(): Task {
        var saved: Task? = null
        val observer = Observer<ProgressResource<List<Task>>> { res ->
            if (res.status == ProgressResource.LoadingStatus.NEW_DATA) saved = res.data?.singleOrNull()
        }
        val live = tasks.getTasks()
        live.observeForever(observer)
        // waitFor runs the looper, which delivers the LiveData emissions to the observer.
        waitFor("the saved task") { saved != null }
        // Removed once read, so the observer gets no further updates.
        live.removeObserver(observer)
        return saved!!
    }

    /** A new task named "Design" in the editor. */
    private fun newTask(): TaskActivity {
        val editor = Robolectric.buildActivity(TaskActivity::class.java, TaskActivity.createIntent(app, null, TaskMode.NEW))
            .setup().get()
        idle()
        editor.root.all<com.google.android.material.textfield.TextInputLayout>().single().editText!!.setText("Design")
        return editor
    }

    private val TaskActivity.root: ViewGroup get() = findViewById(android.R.id.content)!!

    /**
     * Only text and switch rows are matched here, unlike the editor test's three row types.
     */
    private fun TaskActivity.menuRow(title: String): ViewGroup =
        root.all<ViewGroup>().first { row -> (row is TaskMenuTextView || row is TaskMenuSwitchView) &&
            row.all<TextView>().any { it.id == R.id.titleText && it.text == title } }

    private fun TaskActivity.switchOn(title: String) =
        menuRow(title).findViewById<CompoundButton>(R.id.changeStateSwitch)!!.performClick()

    /** The open picker of this type and its dialog's views. */
    private inline fun <reified T : DialogFragment> TaskActivity.picker(): Pair<T, ViewGroup> {
        idle()
        val picker = supportFragmentManager.fragments.filterIsInstance<T>().single()
        return picker to picker.dialog!!.window!!.decorView as ViewGroup
    }

    private fun TaskActivity.save(): Task {
        idle()
        findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.save, 0)
        waitFor("the editor to close") { isFinishing }
        return savedTask()
    }

    @Test
    fun theRatePickersSaveSetsTheTasksHourlyRate() {
        val editor = newTask()
        editor.switchOn("Hour rate")
        val (picker, views) = editor.picker<HourRatePicker>()
        // The dialog's NumberPicker holds its own EditText, which is excluded, so the one left is
        // the rate field.
        views.all<EditText>().single { it.parent !is NumberPicker }.setText("30")
        (picker.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val saved = editor.save()
        assertEquals(30f, saved.hourlyRate)
        // No currency was picked, so the saved one is expected to be the first Currency value.
        assertEquals(Currency.values()[0], saved.currency)
    }

    @Test
    fun theTagDialogsTextBecomesTheTasksTag() {
        val editor = newTask()
        editor.menuRow("Tag").findViewById<View>(R.id.selectButton)!!.performClick()
        val (_, views) = editor.picker<TagDialog>()
        val text = views.findViewById<EditText>(R.id.editText_tag)!!
        // more than six tags: an error, and the dialog stays open
        text.setText("a b c d e f g")
        views.findViewById<View>(R.id.button_save)!!.performClick()
        // An error set on the field shows the input was rejected while the dialog stayed open.
        assertNotNull(text.error)
        // Typed with a space after the comma; the label and the saved tag below both come back as
        // "design,ux".
        text.setText("design, ux")
        views.findViewById<View>(R.id.button_save)!!.performClick()
        idle()
        assertTrue(editor.supportFragmentManager.fragments.none { it is TagDialog })
        // the preview shows the tag with one '#'
        assertEquals("Design#design,ux", editor.findViewById<TextView>(R.id.labelTextView)!!.text.toString())

        assertEquals("design,ux", editor.save().tag)
    }

    @Test
    fun pickersLeftWithoutAChoiceCloseAndLeaveTheirSwitchOff() {
        val editor = newTask()
        editor.switchOn("Hour rate")
        val (rate, _) = editor.picker<HourRatePicker>()
        (rate.dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(editor.menuRow("Hour rate").findViewById<CompoundButton>(R.id.changeStateSwitch)!!.isChecked)

        // the back key closes the pomodoro picker, which then leaves the screen's fragments
        editor.switchOn("Pomodoro")
        val (pomodoro, _) = editor.picker<PomodoroTimePicker>()
        // cancel() is what the back key does to a dialog.
        pomodoro.dialog!!.cancel()
        idle()
        assertTrue(editor.supportFragmentManager.fragments.none { it is PomodoroTimePicker })
    }

    @Test
    fun thePomodoroPickersChoiceBecomesThePomodoroTime() {
        val editor = newTask()
        editor.switchOn("Pomodoro")
        val (picker, views) = editor.picker<PomodoroTimePicker>()
        val minutes = views.all<NumberPicker>().single()
        // The picker opens at 25 minutes for a new task.
        assertEquals(25, minutes.value)
        // typed into the picker's field; Save takes its focus, which commits the value
        minutes.all<EditText>().single().apply { requestFocus(); setText("40") }
        (picker.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val saved = editor.save()
        assertTrue(saved.isPomodoro)
        // The 40 typed into the picker field becomes the saved pomodoro time, and the task is
        // marked as a pomodoro.
        assertEquals(40, saved.pomodoroTime)
    }
}

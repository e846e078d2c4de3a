package io.lorsalin.timeflipapp_v2.presentation.tasks.task

import android.view.ViewGroup
import app.auth2.AuthService
import app.server.ApiServer
import app.sync.SyncApi
import com.google.android.material.textfield.TextInputLayout
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.data.model.TaskMode
import io.lorsalin.timeflipapp_v2.presentation.tasks.all
import io.lorsalin.timeflipapp_v2.presentation.tasks.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Tasks made one after the other in the editor, signed in, each reach the stand-in server through the app's sync. */
@RunWith(RobolectricTestRunner::class)
class NewTasksReachTheServerTest {

    private val server = ApiServer(0).start()

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun serverTaskNames() = KoinContextHandler.get().get<SyncApi>().getSync().execute().body()!!.tasks.mapNotNull { it.name }.sorted()

    /** An editor for a new task with its name typed, not saved yet. */
    private fun typed(name: String): TaskActivity {
        val editor = Robolectric.buildActivity(TaskActivity::class.java,
            TaskActivity.createIntent(RuntimeEnvironment.getApplication(), null, TaskMode.NEW)).setup().get()
        editor.findViewById<ViewGroup>(android.R.id.content)!!.all<TextInputLayout>().single().editText!!.setText(name)
        waitFor("the save item") { editor.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!.menu.findItem(R.id.save).isEnabled }
        return editor
    }

    private fun save(editor: TaskActivity) {
        editor.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.save, 0)
        waitFor("the editor to close") { editor.isFinishing }
    }

    @Test
    fun twoNewTasksBothReachTheServer() {
        val koin = KoinContextHandler.get()
        koin.setProperty("api_base_url", server.baseUrl())
        val auth = koin.get<AuthService>()
        auth.signUpWithEmail("Ann Lee", "ann@example.com", "secret1")
        server.confirmEmail("ann@example.com")
        auth.signInWithEmail("ann@example.com", "secret1")

        // the second task is typed first, so that it is saved right after the first one's sync (the
        // same second, as stored dates keep whole seconds)
        val design = typed("Design")
        save(typed("Calls"))
        waitFor("the first task on the server") { serverTaskNames() == listOf("Calls") }
        save(design)
        waitFor("both tasks on the server") { serverTaskNames() == listOf("Calls", "Design") }
        assertEquals(listOf("Calls", "Design"), serverTaskNames())
    }
}

package io.lorsalin.timeflipapp_v2.presentation.tasks

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import app.sync.TaskSyncCallback
import app.testing.awaitValue
import app.testing.idleUntil
import io.lorsalin.timeflipapp_v2.data.model.api.ApiDataTask
import io.lorsalin.timeflipapp_v2.domain.models.Interval
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

/* What the task screens' tests share: no server sync, and waits on the main looper. */

/** Sync with the server is not part of the task screens' jobs: App's Koin gets a sync that does nothing. */
fun skipServerSync() {
    val noSync = object : TaskSyncCallback {
        override fun onSyncStarted() {}
        override fun onTasksLoaded(tasks: List<ApiDataTask>, intervals: List<Interval>) {}
        override fun onSyncFinished() {}
    }
    loadKoinModules(module(override = true) { single<TaskSyncCallback> { noSync } })
}

/** Runs the main looper until the condition holds (the database answers on other threads). */
fun waitFor(what: String, condition: () -> Boolean) = idleUntil(what, condition = condition)

/** The first value that passes done. */
fun <T> LiveData<T>.await(done: (T) -> Boolean): T = awaitValue("a value", done)

fun ViewGroup.descendants(): List<View> = (0 until childCount).flatMap { i ->
    val child = getChildAt(i)
    listOf(child) + (if (child is ViewGroup) child.descendants() else emptyList())
}

/** Every view of this type under the group, in layout order. */
inline fun <reified T : View> ViewGroup.all(): List<T> = descendants().filterIsInstance<T>()

package app.tasks

import io.lorsalin.timeflipapp_v2.domain.models.Task

/** Task.isEmpty() as the property TaskItemView reads: the "new task" placeholder. */
internal val Task.isEmpty: Boolean
    get() = isEmpty()

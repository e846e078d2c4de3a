/*
 * Two modes for handling a task: creating a new one or editing an existing one.
 */
package io.lorsalin.timeflipapp_v2.data.model

enum class TaskMode {
    NEW,
    EDIT
}

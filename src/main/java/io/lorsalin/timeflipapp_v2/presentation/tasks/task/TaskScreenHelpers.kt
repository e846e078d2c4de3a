package io.lorsalin.timeflipapp_v2.presentation.tasks.task

import app.prefs.LorsaLinStorage

/**
 * The side the cube shows up now, under the name the task editor reads it by: the last side seen,
 * which the storage keeps under getPomodoroTime (getSide is the history index).
 */
fun LorsaLinStorage.getActiveSideId(): Int = pomodoroTime

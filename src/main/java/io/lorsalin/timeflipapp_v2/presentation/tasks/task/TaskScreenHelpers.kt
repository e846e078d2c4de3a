package io.lorsalin.timeflipapp_v2.presentation.tasks.task

import app.prefs.LorsaLinStorage

/** The side the cube shows up now, under the name the task editor reads it by. */
fun LorsaLinStorage.getActiveSideId(): Int = side

/*
 * Pairs a TimerStatus with an Int timer value in one immutable object.
 */
package io.lorsalin.timeflipapp_v2.data.model.api

import io.lorsalin.timeflipapp_v2.data.model.TimerStatus

data class TimerInfo(
    val timerStatus: TimerStatus,
    val timerValue: Int
)

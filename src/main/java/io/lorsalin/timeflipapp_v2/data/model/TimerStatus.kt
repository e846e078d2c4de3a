/*
 * Two timer states: either playing or on pause.
 */
package io.lorsalin.timeflipapp_v2.data.model

enum class TimerStatus {
PLAYING,
ON_PAUSE
}

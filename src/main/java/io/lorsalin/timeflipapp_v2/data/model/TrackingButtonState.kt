/*
 * Four states for the tracking button: play, pause, lock and in progress.
 */
package io.lorsalin.timeflipapp_v2.data.model

enum class TrackingButtonState {
    PLAY,
    PAUSE,
    LOCK,
    IN_PROGRESS
}

/*
 * Two lifecycle states the app tracks: in background or in foreground.
 */
package io.lorsalin.timeflipapp_v2.data.model

enum class AppLifecycleEvent {
    BACKGROUND,
    FOREGROUND
}

/*
 * Pairs a lifecycle event with an optional inactive time, null by default.
 */
package io.lorsalin.timeflipapp_v2.data.model

data class AppLifecycleState(
    val event: AppLifecycleEvent,
    val inactiveTime: Long? = null
)

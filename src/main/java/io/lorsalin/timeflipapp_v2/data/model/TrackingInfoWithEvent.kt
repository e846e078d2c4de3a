/*
 * Pairs one TrackingInfo snapshot with the Events value that accompanies it.
 */
package io.lorsalin.timeflipapp_v2.data.model

data class TrackingInfoWithEvent(
    val trackingInfo: TrackingInfo,
    val event: Events
)

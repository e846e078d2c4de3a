/*
 * Plain holder of an integer duration plus start and end times stored as longs.
 */
package io.lorsalin.timeflipapp_v2.data.model

data class Duration(
    val duration: Int,
    val startedAt: Long,
    val endedAt: Long
)

/*
 * Calibration value for a device; either field may be null.
 */
package io.lorsalin.timeflipapp_v2.data.model

data class DataCalibration(
    val deviceId: String?,
    val value: Int?
) : DataModel

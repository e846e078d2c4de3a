/*
 * Device record keyed by MAC; name and calibration can change after creation.
 */
package io.lorsalin.timeflipapp_v2.data.model

data class DataDevice(
    val mac: String,
    var name: String,
    var calibration: Int,
    val password: String
) : DataModel

/*
 * Pairs a nullable device id with a nullable integer value as an ApiModel.
 */
package io.lorsalin.timeflipapp_v2.data.model.api

data class ApiCalibration(
    val deviceId: String?,
    val value: Int?
): ApiModel

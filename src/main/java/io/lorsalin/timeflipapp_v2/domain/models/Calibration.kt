/*
 * Pairs an optional device MAC with an optional calibration value.
 */
package io.lorsalin.timeflipapp_v2.domain.models

data class Calibration(
    val deviceId: MacAddress?,
    val value: Int?
): DomainModel

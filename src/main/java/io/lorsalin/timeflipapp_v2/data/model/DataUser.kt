/*
 * Data-layer user with identity, email status, calibration, optional ics and avatar strings, and
 * auth type. An empty placeholder can be built and recognised.
 */
package io.lorsalin.timeflipapp_v2.data.model

import io.lorsalin.timeflipapp_v2.domain.models.AuthType

data class DataUser(
    val id: String,
    val fullName: String,
    val email: String,
    val emailConfirmed: Boolean,
    val calibration: DataCalibration,

    val ics: String?,

    val avatar: String?,
    val authType: AuthType?
) : DataModel {

    companion object {
        /**
         * Mixes positional and named arguments in declaration order, so ics and avatar receive
         * empty strings rather than null.
         */
        fun createEmpty(): DataUser {
            return DataUser(
                "",
                "",
                "",
                emailConfirmed = false,
                calibration = DataCalibration("0000000000000000", 1),
                "",
                "",
                AuthType.WEB
            )
        }
    }

    /**
     * Only the id is checked, so a user built by createEmpty reports true here.
     */
    fun isEmpty(): Boolean {
        return id == ""
    }
}

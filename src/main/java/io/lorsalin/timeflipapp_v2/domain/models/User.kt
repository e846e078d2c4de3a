/*
 * Holds a user's profile as a domain model. createEmpty builds a placeholder whose id is empty,
 * and isEmpty spots such a placeholder by checking the id alone, ignoring every other field.
 */
package io.lorsalin.timeflipapp_v2.domain.models

data class User(val id: String,
                val fullName: String,
                val email: String,
                val emailConfirmed: Boolean,
                val calibration: Calibration,
                val ics: String?,
                val avatar: String?,
                val authType: AuthType?) : DomainModel {
    companion object {
        fun createEmpty(): User = User(
                id = "",
                fullName = "",
                email = "",
                emailConfirmed = false,
                calibration = Calibration("0000000000000000", 1),
                ics = "",
                avatar = "",
                authType = AuthType.WEB)
    }

    fun isEmpty() = id == ""
}

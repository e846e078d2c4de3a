/*
 * Holds per-user settings with app and firmware version strings, and a placeholder that
 * createEmpty builds and isEmpty recognizes by key -1.
 */
package io.lorsalin.timeflipapp_v2.domain.models

data class Settings(
    val key: Long?,
    val userId: Long,
    val lorsalinName: String,
    val firmwareVersion: String,
    val autoPause: Boolean,
    val autoPauseDelay: Int,
    val brightness: Boolean,
    val brightnessLevel: Int,
    val blinkInterval: Boolean,
    val blinkIntervalValue: Int,
    val appVersion: String
) : DomainModel {

    fun isEmpty() : Boolean{
        // A null key counts as not empty, so only an explicit -1 marks the placeholder.
        return key != null && key == (-1).toLong()
    }

    companion object {

        fun createEmpty() : Settings {
            return Settings(-1, -1, "", "", false, 0, false,
                1, false, 5, "")
        }
    }
}

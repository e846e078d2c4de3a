/*
 * Marks domain models and holds sentinel values for absent string and Long ids.
 */
package io.lorsalin.timeflipapp_v2.domain.models

interface DomainModel {
    companion object {
        const val NULL_ID = ""
        const val NULL_ID_LONG = -1L
    }
}

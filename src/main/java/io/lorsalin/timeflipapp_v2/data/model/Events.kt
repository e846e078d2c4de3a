/*
 * Enumerates four event kinds, with NONE as the value meaning no event.
 */
package io.lorsalin.timeflipapp_v2.data.model

enum class Events {
    SYNC,
    SET_DURATION,
    RESET_DEVICE,
    NONE
}

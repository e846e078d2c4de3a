/*
 * An integer range from min to max with a step, made java.io Serializable.
 */
package io.lorsalin.timeflipapp_v2.data.model

import java.io.Serializable

data class TimeInterval(val min: Int, val max: Int, val step: Int): Serializable

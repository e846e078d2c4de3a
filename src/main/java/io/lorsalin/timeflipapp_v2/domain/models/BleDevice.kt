/*
 * Holds a Bluetooth LE device whose identity is its MAC alone: equals and hashCode ignore name,
 * rssi, calibration and password, so copies that differ only in those fields still match.
 */
package io.lorsalin.timeflipapp_v2.domain.models

data class BleDevice(
    val mac: MacAddress,
    var name: String,
    val rssi: Int,
    var calibration: Int,
    var password: String
) : DomainModel {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BleDevice

        if (mac != other.mac) return false

        return true
    }

    override fun hashCode(): Int {
        return mac.hashCode()
    }

    override fun toString(): String {
        return "BleDevice(name='$name', mac='$mac', rssi=$rssi)"
    }

    /**
     * True whenever mac is empty, as in the createEmpty placeholder.
     */
    fun isEmpty() = mac.isEmpty()

    companion object {
        fun createEmpty() = BleDevice("", "", 0, 0, "000000")
    }
}

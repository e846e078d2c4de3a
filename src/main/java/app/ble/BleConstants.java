package app.ble;

/**
 * Constants of the BLE layer. The 1→2 database migration looks this class's members up by name
 * (icon_&lt;icon name&gt;, a string resource id) through Kotlin reflection; none are defined, so
 * the icon names stored in the Task table are kept as they are.
 */
public final class BleConstants {

    private BleConstants() {
    }
}

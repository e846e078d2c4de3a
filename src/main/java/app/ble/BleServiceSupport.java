/*
 * Declares an empty final class that holds no fields or methods.
 */
package app.ble;

public final class BleServiceSupport {}

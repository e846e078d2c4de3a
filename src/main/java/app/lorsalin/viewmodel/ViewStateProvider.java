/*
 * Hands out the view model, BLE device manager and connection controller together.
 */
package app.lorsalin.viewmodel;

import app.ble.lorsalin.NrfBleManager;

public interface ViewStateProvider {
    LorsaLinViewModel getViewModel();

    NrfBleManager getDeviceManager();

    ConnectionController getState();
}

/*
 * Runs after a write completes. It sends command 16 to the device and routes the reply to a status
 * broadcast, then announces through a local broadcast that the device is ready for interaction.
 */
package app.ble.lorsalin;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import app.ble2.AppUtils;

public final class ReadyForInteractionListener implements no.nordicsemi.android.ble.callback.DataSentCallback {
    public final NrfBleManager manager;

    public ReadyForInteractionListener(NrfBleManager nrfBleManager) {
        this.manager = nrfBleManager;
    }

    @Override
    public final void onDataSent(BluetoothDevice device, no.nordicsemi.android.ble.data.Data data) {
        NrfBleManager nrfBleManager = this.manager;
        // The TimeSyncAction here only carries the manager to BleStatusBroadcaster, which reads
        // nothing else from it. The reply bytes go out as BLE_STATUS.
        nrfBleManager.writeInputReadOutput(AppUtils.commandPacket((byte) 16), new BleStatusBroadcaster(new TimeSyncAction(nrfBleManager)));
        NrfBleManager nrfBleManager2 = this.manager;
        Intent intent = new Intent("io.lorsalin.timeflipapp.domain.resources.BLE_READY_FOR_INTERACTION");
        intent.putExtra("io.lorsalin.timeflipapp.domain.resources.BLE_READY_FOR_INTERACTION", this.manager.getBluetoothDevice());
        // The ready broadcast carries the manager's current device, using the action name as the
        // extra key.
        nrfBleManager2.sendBroadcastWithoutData(intent);
    }
}

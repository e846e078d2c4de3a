package app.di;

import android.bluetooth.BluetoothAdapter;
import app.auth2.AuthRepository;
import app.ble.lorsalin.BleScanner;
import app.ble.lorsalin.NrfBleManager;
import app.connection.ui.ConnectDeviceViewModel;
import app.device.DeviceInteractor;
import app.prefs.LorsaLinStorage;
import app.lorsalin.viewmodel.ConnectionController;
import app.lorsalin.viewmodel.LorsaLinViewModel;

/**
 * Returns a new ConnectDeviceViewModel on each call. The class has no fields, so the single
 * INSTANCE can serve every call.
 */
public final class DeviceHomeViewModelFactory extends o.x.c.l implements o.x.b.p<c0.b.c.p.a, c0.b.c.m.a, ConnectDeviceViewModel> {
    public static final DeviceHomeViewModelFactory INSTANCE = new DeviceHomeViewModelFactory();

    public DeviceHomeViewModelFactory() {
        super(2);
    }

    @Override
    public Object e(Object receiver, Object parameters) {
        c0.b.c.p.a scope = (c0.b.c.p.a) receiver;
        c0.b.c.m.a params = (c0.b.c.m.a) parameters;
        o.x.c.k.e(scope, "$receiver");
        o.x.c.k.e(params, "it");
        // Arguments follow the ConnectDeviceViewModel constructor order: first the Context taken
        // from the receiver, then eight dependencies looked up by class. params is not read.
        return new ConnectDeviceViewModel(o.a.a.a.v0.m.k1.c.d(scope), (ConnectionController) scope.a(o.x.c.w_2.a(ConnectionController.class), null, null), (LorsaLinViewModel) scope.a(o.x.c.w_2.a(LorsaLinViewModel.class), null, null), (DeviceInteractor) scope.a(o.x.c.w_2.a(DeviceInteractor.class), null, null), (AuthRepository) scope.a(o.x.c.w_2.a(AuthRepository.class), null, null), (BleScanner) scope.a(o.x.c.w_2.a(BleScanner.class), null, null), (NrfBleManager) scope.a(o.x.c.w_2.a(NrfBleManager.class), null, null), (BluetoothAdapter) scope.a(o.x.c.w_2.a(BluetoothAdapter.class), null, null), (LorsaLinStorage) scope.a(o.x.c.w_2.a(LorsaLinStorage.class), null, null));
    }
}

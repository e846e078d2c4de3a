/*
 * Koin definition lambda that builds a ConnectDeviceViewModel from the Android Application plus
 * eight dependencies resolved from the scope. Each is looked up by class alone, so every one of
 * those types needs an unqualified definition reachable from this scope. The DefinitionParameters
 * are null-checked but never passed on.
 */
package app.di;

import org.koin.android.ext.koin.ModuleExtKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import android.bluetooth.BluetoothAdapter;
import app.auth2.AuthRepository;
import app.ble.lorsalin.BleScanner;
import app.ble.lorsalin.NrfBleManager;
import app.connection.ui.ConnectDeviceViewModel;
import app.device.DeviceInteractor;
import app.prefs.LorsaLinStorage;
import app.lorsalin.viewmodel.ConnectionController;
import app.lorsalin.viewmodel.LorsaLinViewModel;

public final class DeviceHomeViewModelFactory extends Lambda<ConnectDeviceViewModel> implements Function2<Scope, DefinitionParameters, ConnectDeviceViewModel> {
    public static final DeviceHomeViewModelFactory INSTANCE = new DeviceHomeViewModelFactory();

    public DeviceHomeViewModelFactory() {
        super(2);
    }

    @Override
    public ConnectDeviceViewModel invoke(Scope scope, DefinitionParameters params) {
        // Guards run before any lookup, so a null argument fails here and not partway through
        // resolution.
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(params, "it");
        // Java evaluates arguments left to right: application, ConnectionController,
        // LorsaLinViewModel, DeviceInteractor, AuthRepository, BleScanner, NrfBleManager,
        // BluetoothAdapter, LorsaLinStorage. The first that cannot be resolved throws, and the
        // later lookups are skipped. If the ConnectDeviceViewModel constructor changes its
        // parameter order, these lookups must be reordered to match.
        return new ConnectDeviceViewModel(ModuleExtKt.androidApplication(scope), (ConnectionController) scope.get(Reflection.getOrCreateKotlinClass(ConnectionController.class), null, null), (LorsaLinViewModel) scope.get(Reflection.getOrCreateKotlinClass(LorsaLinViewModel.class), null, null), (DeviceInteractor) scope.get(Reflection.getOrCreateKotlinClass(DeviceInteractor.class), null, null), (AuthRepository) scope.get(Reflection.getOrCreateKotlinClass(AuthRepository.class), null, null), (BleScanner) scope.get(Reflection.getOrCreateKotlinClass(BleScanner.class), null, null), (NrfBleManager) scope.get(Reflection.getOrCreateKotlinClass(NrfBleManager.class), null, null), (BluetoothAdapter) scope.get(Reflection.getOrCreateKotlinClass(BluetoothAdapter.class), null, null), (LorsaLinStorage) scope.get(Reflection.getOrCreateKotlinClass(LorsaLinStorage.class), null, null));
    }
}

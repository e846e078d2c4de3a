package app.ble2;

import android.content.Context;

import app.ble.lorsalin.BleStateModule;
import app.ble.lorsalin.BleLorsalinModule;
import app.ble.lorsalin.NrfBleManager;
import app.ble.lorsalin.NrfCallbacksAdapter;
import app.lorsalin.viewmodel.ConnectionController;
import app.lorsalin.viewmodel.LorsaLinViewModel;
import app.lorsalin.viewmodel.ViewStateProvider;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Builds one state module, one nRF manager and one LorsaLin module per instance, and hands them
 * out through ViewStateProvider.
 */
public final class BleManager implements ViewStateProvider {
    public static ViewStateProvider instance;
    public static final Companion Companion = new Companion(null);
    public final ConnectionController stateModule;
    public final NrfBleManager nrfBleManager;
    public final LorsaLinViewModel lorsalinModule;

    public BleManager(Context context, DefaultConstructorMarker marker) {
        stateModule = new BleStateModule(context);
        nrfBleManager = new NrfBleManager(context);
        // Callbacks are attached before the LorsaLin module is built, so that module receives a
        // manager that is already wired for events.
        nrfBleManager.callbacks = new NrfCallbacksAdapter(context);
        lorsalinModule = new BleLorsalinModule(context, stateModule, nrfBleManager);
    }

    @Override
    public LorsaLinViewModel getLorsalinModule() {
        return lorsalinModule;
    }

    @Override
    public NrfBleManager getNrfBleManager() {
        return nrfBleManager;
    }

    @Override
    public ConnectionController getState() {
        return stateModule;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}
    }
}

package app.firmware2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.ble2.AppUtils;
import app.ble.lorsalin.NrfBleManager;
import app.network.api.FirmwareApi;

import c0.b.c.f;

import java.nio.charset.Charset;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import o.c0.g;
import o.x.c.j_2;
import o.x.c.k;

/**
 * When the device signals it is ready, reads the firmware version over BLE and then requests the
 * version from the API.
 */
public final class FirmwareUpdateReceiver extends BroadcastReceiver implements f {
    public boolean checkingVersion;
    /**
     * Dependencies are resolved lazily without synchronization, so first access must happen on a
     * single thread.
     */
    public final Lazy bleManager = AppUtils.lazy(LazyThreadSafetyMode.NONE, new DeviceManagerFactory(this, null, null));
    public final Lazy notificationFactory = AppUtils.lazy(LazyThreadSafetyMode.NONE, new FirmwareRepositoryFactory(this, null, null));
    public final Lazy firmwareApi = AppUtils.lazy(LazyThreadSafetyMode.NONE, new FirmwareApiFactory(this, null, null));
    public int requestCode = 102;

    // Callable reference to processVersion: handles the firmware version read from the device.
    public final class ProcessVersionHandler extends j_2 implements Function1<byte[], Unit> {
        public ProcessVersionHandler(FirmwareUpdateReceiver firmwareUpdateManager) {
            super(1, firmwareUpdateManager, FirmwareUpdateReceiver.class, "processVersion", "processVersion([B)V", 0);
        }

        @Override
        public Unit invoke(byte[] bytes) {
            FirmwareUpdateReceiver receiver = (FirmwareUpdateReceiver) this.g_2;
            // A null read result is ignored; exceptions from handling the bytes or from the API
            // call are logged, not rethrown.
            if (bytes != null) {
                try {
                    Charset charset = o.c0.a.a;
                    g.I(new String(bytes, charset), "FW_v", null, 2);
                    ((FirmwareApi) receiver.firmwareApi.getValue()).getVersion().E(new FirmwareVersionCallback(receiver));
                } catch (Exception e) {
                    Log.e("FirmwareUpdateManager", e.getMessage(), e);
                }
            }
            return Unit.INSTANCE;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        k.e(context, "context");
        k.e(intent, "intent");
        // Broadcasts with any other action are ignored.
        if (k.a(intent.getAction(), "io.lorsalin.timeflipapp.domain.resources.BLE_READY_FOR_INTERACTION")) {
            if (getBleManager().connected) {
                // The version is read only while connected; otherwise a warning is logged and
                // nothing else happens.
                NrfBleManager.readCharacteristic(getBleManager(), getBleManager().firmwareVersionUuid, new ProcessVersionHandler(this), null, 4);
                return;
            }
            Log.w("FirmwareUpdateManager", "Unable to read device firmware version. Device disconnected!!!");
        }
    }

    public final NrfBleManager getBleManager() {
        return (NrfBleManager) this.bleManager.getValue();
    }

    @Override
    public c0.b.c.a v() {
        return o.a.a.a.v0.m.k1.c.J();
    }
}

/*
 * Checks whether the connected cube's firmware is older than the server's and, if so, posts an
 * update notification. onReceive reacts to the BLE-ready broadcast by reading a characteristic
 * through NrfBleManager. ProcessVersionHandler decodes that value into deviceVersion and requests
 * the server version, whose FirmwareVersionCallback calls offerUpdate. deviceVersion and context
 * are fields shared across these asynchronous steps, so offerUpdate goes on only after a prior
 * broadcast and read have set both. The BLE manager, notification factory and API come lazily from
 * Koin.
 */
package app.firmware2;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.ble2.AppUtils;
import app.ble.lorsalin.NrfBleManager;
import app.api.FirmwareApi;
import app.domain.firmware.NotificationFactory;
import androidx.core.app.NotificationCompat;
import io.github.g00fy2.versioncompare.Version;
import io.lorsalin.timeflipapp_v2.R;
import io.lorsalin.timeflipapp_v2.presentation.main.MainActivity;

import org.koin.core.KoinComponent;

import java.nio.charset.Charset;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FirmwareUpdateReceiver extends BroadcastReceiver implements KoinComponent {
    public boolean checkingVersion;
    /**
     * LazyThreadSafetyMode.NONE does no locking; the first getValue runs the factory and later
     * calls reuse its result.
     */
    public final Lazy bleManager = AppUtils.lazy(LazyThreadSafetyMode.NONE, new DeviceManagerFactory(this, null, null));
    public final Lazy notificationFactory = AppUtils.lazy(LazyThreadSafetyMode.NONE, new FirmwareRepositoryFactory(this, null, null));
    public final Lazy firmwareApi = AppUtils.lazy(LazyThreadSafetyMode.NONE, new FirmwareApiFactory(this, null, null));
    /**
     * Used both as the PendingIntent request code and as the notification id, so repeated offers
     * reuse the same PendingIntent, with FLAG_UPDATE_CURRENT refreshing its extras.
     */
    public int requestCode = 102;
    /** The cube's firmware version as read at the last BLE_READY_FOR_INTERACTION (its "FW_v" prefix dropped). */
    public String deviceVersion;
    private Context context;

    // Callable reference to processVersion: handles the firmware version read from the device.
    public final class ProcessVersionHandler extends Lambda<Unit> implements Function1<byte[], Unit> {
        public ProcessVersionHandler(FirmwareUpdateReceiver firmwareUpdateManager) {
            super(1);
        }

        @Override
        public Unit invoke(byte[] bytes) {
            FirmwareUpdateReceiver receiver = FirmwareUpdateReceiver.this;
            if (bytes != null) {
                try {
                    Charset charset = kotlin.text.Charsets.UTF_8;
                    // substringAfter keeps the text after the first "FW_v", or the whole string
                    // when that prefix is absent: "FW_v1.2.3" becomes "1.2.3", and "1.2.3" stays
                    // as is.
                    receiver.deviceVersion = StringsKt.substringAfter(new String(bytes, charset), "FW_v", new String(bytes, charset));
                    ((FirmwareApi) receiver.firmwareApi.getValue()).getVersion().enqueue(new FirmwareVersionCallback(receiver));
                } catch (Exception e) {
                    // Failures in decoding, resolving the API or enqueuing are logged and
                    // swallowed, so the BLE read callback gets no exception from them.
                    Log.e("FirmwareUpdateManager", e.getMessage(), e);
                }
            }
            return Unit.INSTANCE;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Other actions are ignored without touching any state.
        if (Intrinsics.areEqual(intent.getAction(), "io.lorsalin.timeflipapp.domain.resources.BLE_READY_FOR_INTERACTION")) {
            // Kept as the application context, which outlives this onReceive call and is what
            // offerUpdate later uses for intents and strings.
            this.context = context.getApplicationContext();
            if (getBleManager().isConnected()) {
                getBleManager().readCharacteristic(getBleManager().batteryCharacteristic, new ProcessVersionHandler(this));
                return;
            }
            Log.w("FirmwareUpdateManager", "Unable to read device firmware version. Device disconnected!!!");
        }
    }

    /**
     * The server's firmware version: when it is newer than the cube's, a notification offers the
     * update; tapping it opens the main screen with the update screen on top (show.update.screen).
     */
    public void offerUpdate(String serverVersion) {
        // Returns early unless every input is present and the device is older: device "1.2.3" with
        // server "1.3.0" gets a notification, while a server version of "1.2.3" or lower does not.
        if (serverVersion == null || deviceVersion == null || context == null
                || new Version(deviceVersion).isAtLeast(serverVersion)) {
            return;
        }
        Intent open = new Intent(context, MainActivity.class)
                .putExtra(MainActivity.EXTRA_SHOW_UPDATE_SCREEN, true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationFactory factory = (NotificationFactory) this.notificationFactory.getValue();
        NotificationCompat.Builder builder = factory.createNotification(
                context.getString(R.string.firmware_update_available, serverVersion),
                context.getString(R.string.update_firmware_update), true);
        builder.setContentIntent(PendingIntent.getActivity(context, requestCode, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        factory.showNotification(requestCode, builder, 0);
    }

    public final NrfBleManager getBleManager() {
        return (NrfBleManager) this.bleManager.getValue();
    }

    @Override
    public org.koin.core.Koin getKoin() {
        return org.koin.core.context.KoinContextHandler.INSTANCE.get();
    }
}

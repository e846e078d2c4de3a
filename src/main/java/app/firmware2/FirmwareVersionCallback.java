package app.firmware2;

import android.util.Log;

import d0.a0_2;
import d0.d;
import d0.f;

import io.lorsalin.timeflipapp_v2.data.model.api.FirmwareVersion;

import o.x.c.k;

/**
 * Handles the API response with the firmware version for the receiver.
 */
public final class FirmwareVersionCallback implements f<FirmwareVersion> {
    public final FirmwareUpdateReceiver manager;

    public FirmwareVersionCallback(FirmwareUpdateReceiver firmwareUpdateManager) {
        this.manager = firmwareUpdateManager;
    }

    @Override
    public void a(d<FirmwareVersion> call, a0_2<FirmwareVersion> response) {
        k.e(call, "call");
        k.e(response, "response");
        FirmwareVersion firmwareVersion = response.b;
        k.c(firmwareVersion);
        firmwareVersion.getVersion();
        // checkingVersion is reset only on a response; the failure path leaves it unchanged.
        this.manager.checkingVersion = false;
    }

    @Override
    public void b(d<FirmwareVersion> call, Throwable t) {
        k.e(call, "call");
        k.e(t, "t");
        // A failure is only logged; the receiver's state is left as it was.
        Log.w("FirmwareUpdateManager", "Unable to get firmware version from API: " + t.getMessage(), t);
    }
}

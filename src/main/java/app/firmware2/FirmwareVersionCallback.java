/*
 * Receives the server's firmware version for FirmwareUpdateReceiver; a body goes to offerUpdate,
 * while a missing body or a network failure is only logged.
 */
package app.firmware2;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import io.lorsalin.timeflipapp_v2.data.model.api.FirmwareVersion;

import kotlin.jvm.internal.Intrinsics;

public final class FirmwareVersionCallback implements Callback<FirmwareVersion> {
    public final FirmwareUpdateReceiver manager;

    public FirmwareVersionCallback(FirmwareUpdateReceiver firmwareUpdateManager) {
        this.manager = firmwareUpdateManager;
    }

    @Override
    public void onResponse(Call<FirmwareVersion> call, Response<FirmwareVersion> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        FirmwareVersion firmwareVersion = response.body();
        // Retrofit leaves body null for non-2xx responses, so those land in the else branch with
        // their HTTP code.
        if (firmwareVersion != null) {
            this.manager.offerUpdate(firmwareVersion.getVersion());
        } else {
            Log.w("FirmwareUpdateManager", "Unable to get firmware version from API: HTTP " + response.code());
        }
        // Runs after either branch, including when offerUpdate returns early.
        this.manager.checkingVersion = false;
    }

    @Override
    public void onFailure(Call<FirmwareVersion> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // No version comparison or notification follows a failure.
        Log.w("FirmwareUpdateManager", "Unable to get firmware version from API: " + t.getMessage(), t);
    }
}

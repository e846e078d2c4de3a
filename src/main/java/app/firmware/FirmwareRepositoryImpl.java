package app.firmware;

import a0.l0;

import android.app.Application;

import d0.a0_2;

import io.lorsalin.timeflipapp_v2.R;
import io.lorsalin.timeflipapp_v2.data.model.api.FirmwareInfo;
import io.lorsalin.timeflipapp_v2.data.model.api.FirmwareVersion;

import app.api.FirmwareApi;

import o.x.c.k;

/**
 * Turns failed or empty responses into exceptions, so callers get a non-null result or a throw.
 */
public final class FirmwareRepositoryImpl implements FirmwareRepository {
    public final Application application;
    public final FirmwareApi firmwareApi;

    @Override
    public FirmwareInfo fetchFirmwareInfo(String firmwareVersion) {
        try {
            k.e(firmwareVersion, "firmwareVersion");
            a0_2<FirmwareInfo> response = this.firmwareApi.fetchFirmwareInfo(firmwareVersion).c();
            FirmwareInfo body = (FirmwareInfo) response.b;
            k.d(response, "response");
            // Success needs both a successful response and a non-null body.
            if (response.a() && body != null) {
                return body;
            }
            String string;
            l0 l0Var = response.c;
            // The error body's text becomes the message, with the localized network error used
            // when that text is absent.
            if (l0Var == null || (string = l0Var.string()) == null) {
                string = this.application.getString(R.string.network_error);
                k.d(string, "application.getString(R.string.network_error)");
            }
            throw new Exception(string);
        } catch (Throwable thrown) {
            // Every throwable, including the one built above, propagates unchanged and unwrapped
            // even though no throws clause is declared.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public FirmwareVersion fetchFirmwareVersion() {
        try {
            FirmwareVersion body;
            a0_2<FirmwareVersion> response = this.firmwareApi.fetchFirmwareVersion().c();
            body = (FirmwareVersion) response.b;
            k.d(response, "response");
            if (response.a() && body != null) {
                return body;
            }
            String string;
            l0 l0Var = response.c;
            if (l0Var == null || (string = l0Var.string()) == null) {
                string = this.application.getString(R.string.network_error);
                k.d(string, "application.getString(R.string.network_error)");
            }
            throw new Exception(string);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public FirmwareRepositoryImpl(FirmwareApi firmwareApi, Application application) {
        k.e(firmwareApi, "firmwareApi");
        k.e(application, "application");
        this.firmwareApi = firmwareApi;
        this.application = application;
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast throws the original throwable as is; the return type only lets
        // callers write throw.
        throw (T) thrown;
    }
}

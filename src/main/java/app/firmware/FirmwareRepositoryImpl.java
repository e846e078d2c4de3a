/*
 * Fetches firmware data by executing Retrofit calls on the calling thread. Each method returns the
 * body when the response is successful and non-null. Otherwise it throws an Exception whose
 * message is the error body text or the localized network error string. All throwables are
 * rethrown through sneakyThrow without a throws clause.
 */
package app.firmware;

import okhttp3.ResponseBody;

import android.app.Application;

import retrofit2.Response;

import io.lorsalin.timeflipapp_v2.R;
import io.lorsalin.timeflipapp_v2.data.model.api.FirmwareInfo;
import io.lorsalin.timeflipapp_v2.data.model.api.FirmwareVersion;

import app.api.FirmwareApi;

import kotlin.jvm.internal.Intrinsics;

public final class FirmwareRepositoryImpl implements FirmwareRepository {
    public final Application application;
    public final FirmwareApi firmwareApi;

    @Override
    public FirmwareInfo fetchFirmwareInfo(String firmwareVersion) {
        try {
            Intrinsics.checkNotNullParameter(firmwareVersion, "firmwareVersion");
            // execute blocks until the response arrives, so this must be called off the main
            // thread, where Android rejects network I/O.
            Response<FirmwareInfo> response = this.firmwareApi.fetchFirmwareInfo(firmwareVersion).execute();
            FirmwareInfo body = (FirmwareInfo) response.body();
            Intrinsics.checkNotNullExpressionValue(response, "response");
            // A successful status with a null body still counts as a failure; for example, an
            // empty 204 reply leads to the exception below.
            if (response.isSuccessful() && body != null) {
                return body;
            }
            String string;
            ResponseBody errorBody = response.errorBody();
            // errorBody.string() reads and closes the stream, so it can be consumed only once; the
            // localized network_error text is used when there is no error body.
            if (errorBody == null || (string = errorBody.string()) == null) {
                string = this.application.getString(R.string.network_error);
                Intrinsics.checkNotNullExpressionValue(string, "application.getString(R.string.network_error)");
            }
            throw new Exception(string);
        } catch (Throwable thrown) {
            // The Exception thrown above is caught here as well and rethrown as is, so the message
            // built from the error body reaches the caller unchanged.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public FirmwareVersion fetchFirmwareVersion() {
        try {
            FirmwareVersion body;
            Response<FirmwareVersion> response = this.firmwareApi.fetchFirmwareVersion().execute();
            body = (FirmwareVersion) response.body();
            Intrinsics.checkNotNullExpressionValue(response, "response");
            if (response.isSuccessful() && body != null) {
                return body;
            }
            String string;
            ResponseBody errorBody = response.errorBody();
            if (errorBody == null || (string = errorBody.string()) == null) {
                string = this.application.getString(R.string.network_error);
                Intrinsics.checkNotNullExpressionValue(string, "application.getString(R.string.network_error)");
            }
            throw new Exception(string);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public FirmwareRepositoryImpl(FirmwareApi firmwareApi, Application application) {
        Intrinsics.checkNotNullParameter(firmwareApi, "firmwareApi");
        Intrinsics.checkNotNullParameter(application, "application");
        this.firmwareApi = firmwareApi;
        this.application = application;
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable leaves with its own type;
        // the RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}

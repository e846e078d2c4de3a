/*
 * Exports a statistics PDF for a from/to range and returns a content Uri for it. exportPdf first
 * asks StatisticsApi to build the export, then downloads the file at the returned URL. It copies
 * those bytes into a new temp file in the app cache and exposes that file through FileProvider.
 * Both requests use execute(), so the calling thread blocks until each one finishes. Any failure
 * surfaces as a thrown exception, which sneakyThrow rethrows unchecked.
 */
package app.domain.task;

import okhttp3.ResponseBody;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.api.StatisticsApi;

import retrofit2.Response;

import io.lorsalin.timeflipapp_v2.R;
import io.lorsalin.timeflipapp_v2.data.model.api.ExportPdfRequest;
import io.lorsalin.timeflipapp_v2.data.model.api.ExportPdfResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class PdfExporter implements PdfUriProvider {
    public final Application application;
    public final StatisticsApi statisticsApi;

    @Override
    public Uri exportPdf(String from, String to) {
        try {
            Intrinsics.checkNotNullParameter(from, "from");
            Intrinsics.checkNotNullParameter(to, "to");
            Response<ExportPdfResponse> response = this.statisticsApi.exportPdf(new ExportPdfRequest(from, to)).execute();
            ExportPdfResponse body = response.body();
            Intrinsics.checkNotNullExpressionValue(response, "response");
            if (!response.isSuccessful() || body == null) {
                ResponseBody errorBody = response.errorBody();
                String message;
                // A successful response with no body has no error body, so it falls back to the
                // network_error text; otherwise the server's error text becomes the message.
                if (errorBody == null || (message = errorBody.string()) == null) {
                    message = this.application.getString(R.string.network_error);
                    Intrinsics.checkNotNullExpressionValue(message, "application.getString(R.string.network_error)");
                }
                throw new Exception(message);
            }
            ResponseBody responseBody = null;
            Response<ResponseBody> downloadFileResponse = this.statisticsApi.downloadFile(body.getUrl()).execute();
            Intrinsics.checkNotNullExpressionValue(downloadFileResponse, "downloadFileResponse");
            // responseBody stays null both for a failed download and for a successful one without
            // a body, and both cases end in the network_error exception below.
            if (downloadFileResponse.isSuccessful()) {
                responseBody = downloadFileResponse.body();
            }
            if (responseBody == null) {
                String networkError = this.application.getString(R.string.network_error);
                throw new Exception(networkError);
            }
            Context applicationContext = this.application.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "application.applicationContext");
            File cacheDir = applicationContext.getCacheDir();
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            File tmpFile;
            try {
                byte[] buffer = new byte[4096];
                // Yields the suffix ".pdf", so createTempFile makes a file named statistics, then
                // generated characters, then .pdf, inside the cache directory.
                String format = String.format(".%s", Arrays.copyOf(new Object[]{"pdf"}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                File createdFile = File.createTempFile("statistics", format, cacheDir);
                inputStream = responseBody.byteStream();
                fileOutputStream = new FileOutputStream(createdFile);
                // Copies in chunks of at most 4096 bytes until read returns -1; a 10000-byte body
                // needs at least three writes, for instance 4096, 4096 and 1808.
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
                Intrinsics.checkNotNullExpressionValue(createdFile, "tmpFile");
                tmpFile = createdFile;
            } catch (IOException e) {
                // An IOException from creating, reading or writing is wrapped and rethrown after
                // finally has closed whichever streams were opened.
                throw new Exception(e);
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            }
            // The authority string must match a FileProvider registered for the app that shares
            // the cache path, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(this.application, "io.lorsalin.timeflipapp_v2.fileprovider", tmpFile);
            Intrinsics.checkNotNullExpressionValue(uri, "FileProvider.getUriForFi\u2026                    file)");
            return uri;
        } catch (Throwable throwable) {
            // Every throwable, including the plain Exception instances built above, leaves
            // exportPdf unchanged through sneakyThrow, even though the method declares no checked
            // exceptions.
            throw sneakyThrow(throwable);
        }
    }

    public PdfExporter(Application application, StatisticsApi statisticsApi) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(statisticsApi, "statisticsApi");
        this.application = application;
        this.statisticsApi = statisticsApi;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}

package app.domain.task;

import a0.l0;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.network.api.StatisticsApi;

import d0.a0_2;

import io.lorsalin.timeflipapp_v2.R;
import io.lorsalin.timeflipapp_v2.data.model.api.ExportPdfRequest;
import io.lorsalin.timeflipapp_v2.data.model.api.ExportPdfResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import o.x.c.k;

/**
 * Requests a PDF export, downloads the file into the app cache, and exposes it through a
 * FileProvider Uri.
 */
public final class PdfExporter implements PdfUriProvider {
    public final Application application;
    public final StatisticsApi statisticsApi;

    @Override
    public Uri exportPdf(String from, String to) {
        try {
            k.e(from, "from");
            k.e(to, "to");
            a0_2<ExportPdfResponse> response = this.statisticsApi.exportPdf(new ExportPdfRequest(from, to)).c();
            ExportPdfResponse body = response.b;
            k.d(response, "response");
            // An unsuccessful response or a missing body fails; the error body text becomes the
            // message, and the network_error string is used when there is none.
            if (!response.a() || body == null) {
                l0 errorBody = response.c;
                String message;
                if (errorBody == null || (message = errorBody.string()) == null) {
                    message = this.application.getString(R.string.network_error);
                    k.d(message, "application.getString(R.string.network_error)");
                }
                throw new Exception(message);
            }
            l0 responseBody = null;
            // A second request fetches the file from the URL that the export response returned.
            a0_2<l0> downloadFileResponse = this.statisticsApi.downloadFile(body.getUrl()).c();
            k.d(downloadFileResponse, "downloadFileResponse");
            if (downloadFileResponse.a()) {
                responseBody = downloadFileResponse.b;
            }
            // An unsuccessful download and a missing body both throw the generic network error.
            if (responseBody == null) {
                String networkError = this.application.getString(R.string.network_error);
                throw new Exception(networkError);
            }
            Context applicationContext = this.application.getApplicationContext();
            k.d(applicationContext, "application.applicationContext");
            File cacheDir = applicationContext.getCacheDir();
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            File tmpFile;
            try {
                byte[] buffer = new byte[4096];
                String format = String.format(".%s", Arrays.copyOf(new Object[]{"pdf"}, 1));
                k.d(format, "java.lang.String.format(format, *args)");
                // Each call creates a new, uniquely named file in the cache directory; nothing
                // here deletes it.
                File createdFile = File.createTempFile("statistics", format, cacheDir);
                inputStream = responseBody.byteStream();
                fileOutputStream = new FileOutputStream(createdFile);
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
                k.d(createdFile, "tmpFile");
                tmpFile = createdFile;
            } catch (IOException e) {
                // The IOException is wrapped so that it reaches the outer handler.
                throw new Exception(e);
            } finally {
                // Both streams are closed even when the copy fails, input first.
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            }
            // The authority must match a FileProvider declared for the app, and the file must lie
            // in a path it shares, or this call throws.
            Uri uri = FileProvider.a(this.application, "io.lorsalin.timeflipapp_v2.fileprovider").b(tmpFile);
            k.d(uri, "FileProvider.getUriForFi\u2026                    file)");
            return uri;
        } catch (Throwable throwable) {
            // Every failure, including the plain Exceptions above, is rethrown unchanged without
            // being declared.
            throw sneakyThrow(throwable);
        }
    }

    public PdfExporter(Application application, StatisticsApi statisticsApi) {
        k.e(application, "application");
        k.e(statisticsApi, "statisticsApi");
        this.application = application;
        this.statisticsApi = statisticsApi;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

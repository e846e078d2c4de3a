/*
 * Declares exportPdf, which turns a from/to range into a Uri; PdfExporter implements it.
 */
package app.domain.task;

import android.net.Uri;

public interface PdfUriProvider {
    Uri exportPdf(String from, String to);
}

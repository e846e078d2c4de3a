/*
 * Converts between Date values and text in the fixed pattern dd.MM.yyyy HH:mm:ss, in both
 * directions. Null input maps to null either way, and parseDate also maps an empty string to null.
 * A parse failure is logged with the offending text and then rethrown unchecked.
 */
package app.data.converter;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateConverter {

    @SuppressLint("SimpleDateFormat")
    public static final Date parseDate(String date) {
        try {
            boolean shouldReturnNull;
            // An empty string is handled like null, so callers get null back instead of a parse
            // error.
            if (date != null && date.length() != 0) {
                shouldReturnNull = false;
            } else {
                shouldReturnNull = true;
            }

            if (shouldReturnNull) {

                return null;
            } else {
                // A new formatter is built on every call, so no SimpleDateFormat instance, which
                // is not thread-safe, is shared between calls.
                SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                return sdf.parse(date);
            }

        } catch (Exception exception) {
            Log.e("DateConverter", "error while parsing date from string: \'" + date + "\', must be in format \"dd.MM.yyyy HH:mm:ss\"");
            // Callers receive the original exception, for example a ParseException, even though
            // parseDate declares no throws clause.
            throw sneakyThrow(exception);
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static final String formatDate(Date date) {

        // This uses the same pattern as parseDate, so a formatted value parses back to the same
        // second.
        return date != null ? new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(date) : null;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Holds a password pattern and a required-field check that reports its outcome through an
 * observable error field as well as its return value.
 */
package app.ui.util;

import android.content.Context;

import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

import androidx.databinding.ObservableField;

/**
 * Validates a password
 */
public final class PasswordValidator {
    public static final PasswordValidator instance = new PasswordValidator();
    /**
     * Matches 8 to 32 characters that include a digit, a lowercase letter, an uppercase letter and
     * a non-alphanumeric character, and contain no space.
     */
    public static final Pattern passwordPattern = Pattern.compile("^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?!.* )(?=.*[^a-zA-Z0-9]).{8,32}$");

    public final boolean validateRequired(Context context, String string, ObservableField<String> errorField, int messageRes) {
        Intrinsics.checkNotNullParameter(context, "context");
        boolean empty;
        boolean valid = false;
        // Null and an empty string both count as empty; text made only of whitespace counts as
        // filled.
        if (string != null && string.length() != 0) {
            empty = false;
        } else {
            empty = true;
        }

        if (empty) {
            // When empty, the field gets the resource's message and the method returns false;
            // otherwise the error is cleared to null and it returns true.
            errorField.set(context.getString(messageRes));
        } else {
            errorField.set(null);
            valid = true;
        }

        return valid;
    }
}

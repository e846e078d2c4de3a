package app.report.search;

import androidx.annotation.NonNull;

public interface TextListener {
    /**
     * Receives the changed text as a non-null String.
     */
    void onTextChanged(@NonNull String text);

    /** The name TagDialog reports its text by. */
    default void onTextSelected(@NonNull String text) {
        onTextChanged(text);
    }
}

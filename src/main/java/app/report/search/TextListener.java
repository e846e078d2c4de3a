package app.report.search;

import androidx.annotation.NonNull;

public interface TextListener {
    /**
     * Receives the changed text as a non-null String.
     */
    void onTextChanged(@NonNull String text);
}

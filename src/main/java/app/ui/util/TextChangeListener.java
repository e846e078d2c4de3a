package app.ui.util;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Function offering callback for text changes. Basically the same as the TextWatcher except that
 * the edited field is passed along.
 */

public interface TextChangeListener {

    /**
     * Passing the editor lets one listener serve several fields.
     */
    public void onTextChanged(TextInputEditText editor, CharSequence s, int ignored1, int ignored2, int ignored3);
}

/*
 * Runs the fragment's password validation when the keyboard's Done action fires.
 */
package app.auth;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import io.lorsalin.timeflipapp_v2.presentation.auth.CreateNewPasswordFragment;

public final class CreateNewPasswordEditorListener implements TextView.OnEditorActionListener {
    public final CreateNewPasswordFragment fragment;

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        // Only Done is reported as handled. Any other action returns false, so the system's
        // default handling still runs.
        boolean consumed = actionId == EditorInfo.IME_ACTION_DONE;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            CreateNewPasswordFragment.validatePasswords(fragment);
        }
        return consumed;
    }

    public CreateNewPasswordEditorListener(CreateNewPasswordFragment fragment) {
        this.fragment = fragment;
    }
}

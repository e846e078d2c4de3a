/*
 * Submits sign-up when the keyboard reports the Done action.
 */
package app.auth;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import io.lorsalin.timeflipapp_v2.presentation.auth.SignUpFragment;

public final class SignUpEditorListener implements TextView.OnEditorActionListener {
    public final SignUpFragment fragment;

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            SignUpFragment.submitSignUp(fragment);
        }
        // Every action is reported as handled, so non-Done actions get no default behavior, such
        // as Next moving focus.
        return true;
    }

    public SignUpEditorListener(SignUpFragment fragment) {
        this.fragment = fragment;
    }
}

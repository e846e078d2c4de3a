/*
 * Triggers the reset-email send from the keyboard's Done action, matching what the click listener
 * does.
 */
package app.auth;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import io.lorsalin.timeflipapp_v2.presentation.auth.ForgotPasswordFragment;

public final class ForgotPasswordEditorListener implements TextView.OnEditorActionListener {
    public final ForgotPasswordFragment fragment;

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning true only for Done leaves every other editor action to default handling.
        boolean isEnter = actionId == EditorInfo.IME_ACTION_DONE;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            ForgotPasswordFragment.sendResetEmail(fragment);
        }
        return isEnter;
    }

    public ForgotPasswordEditorListener(ForgotPasswordFragment fragment) {
        this.fragment = fragment;
    }
}

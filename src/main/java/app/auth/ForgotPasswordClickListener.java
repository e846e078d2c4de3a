/*
 * Sends the password-reset email through the forgot-password fragment when its button is clicked.
 */
package app.auth;

import android.view.View;

import io.lorsalin.timeflipapp_v2.presentation.auth.ForgotPasswordFragment;

public final class ForgotPasswordClickListener implements View.OnClickListener {
    public final ForgotPasswordFragment fragment;

    @Override
    public final void onClick(View it) {
        // Static call that takes the fragment captured at construction.
        ForgotPasswordFragment.sendResetEmail(fragment);
    }

    public ForgotPasswordClickListener(ForgotPasswordFragment fragment) {
        this.fragment = fragment;
    }
}

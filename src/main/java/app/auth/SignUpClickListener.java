/*
 * Submits the sign-up form through the fragment's static submit method on a click.
 */
package app.auth;

import android.view.View;

import io.lorsalin.timeflipapp_v2.presentation.auth.SignUpFragment;

public final class SignUpClickListener implements View.OnClickListener {
    public final SignUpFragment fragment;

    @Override
    public final void onClick(View it) {
        // Passes the fragment captured at construction.
        SignUpFragment.submitSignUp(fragment);
    }

    public SignUpClickListener(SignUpFragment fragment) {
        this.fragment = fragment;
    }
}

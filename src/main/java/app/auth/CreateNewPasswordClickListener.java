/*
 * Routes a click on the create-new-password screen to the fragment's static password validation,
 * passing the fragment captured at construction.
 */
package app.auth;

import android.view.View;

import io.lorsalin.timeflipapp_v2.presentation.auth.CreateNewPasswordFragment;

public final class CreateNewPasswordClickListener implements View.OnClickListener {
    public final CreateNewPasswordFragment fragment;

    @Override
    public final void onClick(View it) {
        CreateNewPasswordFragment.validatePasswords(fragment);
    }

    public CreateNewPasswordClickListener(CreateNewPasswordFragment fragment) {
        this.fragment = fragment;
    }
}

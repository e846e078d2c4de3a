/*
 * Handles a click on the check-email screen by asking the auth repository to observe confirmation
 * of the view model's stored email. It then hands the resulting LiveData back to the view model.
 */
package app.auth;

import android.view.View;

import androidx.lifecycle.LiveData;

import io.lorsalin.timeflipapp_v2.presentation.auth.CheckEmailFragment;

import app.domain.result.Resource;

public final class CheckEmailClickListener implements View.OnClickListener {
    public final CheckEmailFragment fragment;

    @Override
    public final void onClick(View it) {
        CheckEmailFragment fragment = this.fragment;
        AuthViewModel viewModel = fragment.getViewModel();
        // Each click builds a new LiveData from the email value current at that moment.
        LiveData<Resource<Boolean>> result = viewModel.authRepository.observeEmailConfirmation(viewModel.email);
        viewModel.setResendEmailResourceLiveData(result);
    }

    public CheckEmailClickListener(CheckEmailFragment fragment) {
        this.fragment = fragment;
    }
}

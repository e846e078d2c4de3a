/*
 * Kotlin no-argument callback for leaving the forgot-password screen: it clears the view model's
 * fields, then sets navigation back to sign-in.
 */
package app.auth;

import io.lorsalin.timeflipapp_v2.presentation.auth.ForgotPasswordFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ForgotPasswordBackAction extends Lambda<Unit> implements Function0<Unit> {
    public final ForgotPasswordFragment fragment;

    @Override
    public Unit invoke() {
        ForgotPasswordFragment fragment = this.fragment;
        // The fields are cleared before the navigation state changes.
        fragment.getViewModel().clearFields();
        this.fragment.getViewModel().setAuthStateNavigation(AuthMode.SIGN_IN);
        return Unit.INSTANCE;
    }

    public ForgotPasswordBackAction(ForgotPasswordFragment fragment) {
        // Arity 0 matches the Function0 contract.
        super(0);
        this.fragment = fragment;
    }
}

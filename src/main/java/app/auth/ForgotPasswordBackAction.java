package app.auth;

import io.lorsalin.timeflipapp_v2.presentation.auth.ForgotPasswordFragment;

import o.r;
import o.x.b.a;
import o.x.c.l;

public final class ForgotPasswordBackAction extends l implements a<r> {
    public final ForgotPasswordFragment fragment;

    /**
     * Clears the view model's fields first, then switches the auth state to SIGN_IN.
     */
    @Override
    public r b() {
        ForgotPasswordFragment fragment = this.fragment;
        fragment.getViewModel().clearFields();
        this.fragment.getViewModel().setAuthStateNavigation(AuthMode.SIGN_IN);
        return r.a;
    }

    public ForgotPasswordBackAction(ForgotPasswordFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}

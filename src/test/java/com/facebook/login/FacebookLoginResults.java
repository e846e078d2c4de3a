package com.facebook.login;

import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;

/**
 * What FacebookActivity hands back to LoginManager when an account has signed in (the remote
 * service's side): the login result for the request it was started with, carrying that account's
 * access token with the permissions asked for. Written in the SDK's package, where the result type
 * can be built.
 */
public final class FacebookLoginResults {
    private FacebookLoginResults() {
    }

    public static Intent signedIn(Intent loginIntent, String token) {
        LoginClient.Request request = loginIntent.getBundleExtra(LoginFragment.REQUEST_KEY)
                .getParcelable(LoginFragment.EXTRA_REQUEST);
        AccessToken accessToken = new AccessToken(token, FacebookSdk.getApplicationId(), "user-" + token,
                request.getPermissions(), null, null, AccessTokenSource.WEB_VIEW, null, null, null);
        return new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, accessToken));
    }
}

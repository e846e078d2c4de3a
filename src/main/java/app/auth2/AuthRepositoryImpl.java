package app.auth2;

import a0.l0;

import android.app.Application;

import app.data.remote.AuthApi;

import d0.a0_2;

import io.lorsalin.timeflipapp_v2.R;
import io.lorsalin.timeflipapp_v2.data.model.api.AddMessagingTokenRequest;
import io.lorsalin.timeflipapp_v2.data.model.api.ApiUser;
import io.lorsalin.timeflipapp_v2.data.model.api.ForgotPasswordRequest;
import io.lorsalin.timeflipapp_v2.data.model.api.SignInEmailRequest;
import io.lorsalin.timeflipapp_v2.data.model.api.SignUpEmailRequest;
import io.lorsalin.timeflipapp_v2.data.model.api.SocialTokenRequest;
import io.lorsalin.timeflipapp_v2.data.model.api.UserResponse;

import o.x.c.Intrinsics;

/**
 * Runs each AuthApi call in place and stores the resulting token through AuthManager. A failure
 * throws an exception whose message is the response body text, or the network_error string when
 * there is no body or no text.
 */
public final class AuthRepositoryImpl implements AuthService {

    public final AuthApi authApi;
    public final AuthManager authManager;
    public final Application application;

    public AuthRepositoryImpl(AuthApi authApi, AuthManager authManager, Application application) {
        Intrinsics.e(authApi, "authApi");
        Intrinsics.e(authManager, "authManager");
        Intrinsics.e(application, "application");
        this.authApi = authApi;
        this.authManager = authManager;
        this.application = application;
    }

    @Override
    public void addMessagingToken(String str) {
        // A null token is ignored and no request is sent.
        if (str != null) {
            AddMessagingTokenRequest addMessagingTokenRequest = new AddMessagingTokenRequest(str);
            authApi.addMessagingToken(addMessagingTokenRequest).c();
        }
    }

    @Override
    public void removeMessagingToken(String str) {
        if (str != null) {
            // Removal reuses the add request type. A null token again sends nothing.
            AddMessagingTokenRequest addMessagingTokenRequest = new AddMessagingTokenRequest(str);
            authApi.removeMessagingToken(addMessagingTokenRequest).c();
        }
    }

    @Override
    public ApiUser signInWithSocialToken(String token) {
        a0_2<UserResponse> response = authApi.signInSocial(new SocialTokenRequest(token)).c();
        Intrinsics.d(response, "response");
        return handleUserResponse(response);
    }

    @Override
    public ApiUser signInWithEmail(String email, String password) {
        Intrinsics.e(email, "email");
        Intrinsics.e(password, "password");
        a0_2<UserResponse> response = authApi.signInEmail(new SignInEmailRequest(email, password)).c();
        Intrinsics.d(response, "response");
        return handleUserResponse(response);
    }

    @Override
    public ApiUser signUpWithSocialToken(String token) {
        a0_2<UserResponse> response = authApi.signInSocial(new SocialTokenRequest(token)).c();
        Intrinsics.d(response, "response");
        return handleUserResponse(response);
    }

    @Override
    public boolean signUpWithEmail(String fullName, String email, String password) {
        try {
            Intrinsics.e(fullName, "fullName");
            Intrinsics.e(email, "email");
            Intrinsics.e(password, "password");
            a0_2 response = authApi.signUpEmail(new SignUpEmailRequest(fullName, email, password)).c();
            // The Token header is read before the status is checked. It may be absent.
            String token = response.a.l.c("Token");
            Intrinsics.d(response, "response");
            // The body text becomes the exception message. network_error is the fallback when
            // there is no body or no text.
            if (!response.a()) {
                l0 responseBody = response.c;
                String message;
                if (responseBody == null || (message = responseBody.string()) == null) {
                    message = this.application.getString(R.string.network_error);
                    Intrinsics.d(message, "application.getString(R.string.network_error)");
                }
                throw new Exception(message);
            }
            // A sign-up without a Token header still returns true, and nothing is saved.
            if (token == null) return true;

            authManager.saveToken(token);
            return true;
        } catch (Throwable throwable) {
            // sneakyThrow rethrows checked exceptions unchanged rather than wrapping them,
            // although the method declares none.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public ApiUser loadUser() {
        a0_2<UserResponse> response = authApi.getCurrentUser().c();
        UserResponse userResponse = response.b;
        // Returns null when there is no UserResponse. No error is thrown and no token is saved.
        if (userResponse == null) return null;
        return userResponse.getUser();

    }

    @Override
    public boolean confirmEmail(String email) {
        try {
            Intrinsics.e(email, "email");
            a0_2 response = authApi.confirmEmail(email).c();
            Intrinsics.d(response, "response");
            if (!response.a()) {
                l0 responseBody = response.c;
                String message;
                if (responseBody == null || (message = responseBody.string()) == null) {
                    message = this.application.getString(R.string.network_error);
                    Intrinsics.d(message, "application.getString(R.string.network_error)");
                }
                throw new Exception(message);
            }
            return true;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public boolean requestPasswordReset(String email) {
        try {
            Intrinsics.e(email, "email");
            a0_2 response = authApi.forgotPassword(new ForgotPasswordRequest(email)).c();
            Intrinsics.d(response, "response");
            if (!response.a()) {
                l0 responseBody = response.c;
                String message;
                if (responseBody == null || (message = responseBody.string()) == null) {
                    message = this.application.getString(R.string.network_error);
                    Intrinsics.d(message, "application.getString(R.string.network_error)");
                }
                throw new Exception(message);
            }
            return true;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }

    }

    /**
     * Shared by social and email sign-in. It checks the response, stores the token and returns the
     * user.
     */
    public final ApiUser handleUserResponse(a0_2<UserResponse> response) {
        try {
            UserResponse userResponse = response.b;
            String token = response.a.l.c("Token");
            // Each of the three is required. A failed status, a missing body or a missing Token
            // header all take the error path.
            if (!response.a() || userResponse == null || token == null) {
                l0 responseBody = response.c;
                String message;
                if (responseBody == null || (message = responseBody.string()) == null) {
                    message = this.application.getString(R.string.network_error);
                    Intrinsics.d(message, "application.getString(R.string.network_error)");
                }
                throw new Exception(message);
            }
            ApiUser user = userResponse.getUser();
            // Only a confirmed account gets a session that records the email. An unconfirmed
            // user's token is stored alone.
            if (user.getEmailConfirmed()) {
                authManager.saveSession(user.getEmail(), token);

            } else {

                authManager.saveToken(token);
            }
            return user;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }

    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased at runtime, so the same throwable object is thrown. The return
        // type only lets callers write "throw sneakyThrow(...)".
        throw (T) throwable;
    }
}

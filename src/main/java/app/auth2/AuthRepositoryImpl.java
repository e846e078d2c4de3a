/*
 * Calls AuthApi synchronously with execute() on the calling thread and turns each response into an
 * ApiUser, true, or a thrown Exception. The error text comes from the response's error body, or
 * from the network_error string resource when that body is missing. Both sign-in paths go through
 * handleUserResponse, which reads the Token header and stores it through AuthManager: a full
 * session when the email is confirmed, only the token otherwise. Every method wraps its body in
 * try/catch and rethrows through sneakyThrow, so an IOException from execute() and the built
 * Exception both reach callers unchecked and unchanged.
 */
package app.auth2;

import okhttp3.ResponseBody;

import android.app.Application;

import app.tracker.core.network.api.AuthApi;

import retrofit2.Response;

import io.lorsalin.timeflipapp_v2.R;
import io.lorsalin.timeflipapp_v2.data.model.api.AddMessagingTokenRequest;
import io.lorsalin.timeflipapp_v2.data.model.api.ApiUser;
import io.lorsalin.timeflipapp_v2.data.model.api.ForgotPasswordRequest;
import io.lorsalin.timeflipapp_v2.data.model.api.NewPasswordRequest;
import io.lorsalin.timeflipapp_v2.data.model.api.SignInEmailRequest;
import io.lorsalin.timeflipapp_v2.data.model.api.SignUpEmailRequest;
import io.lorsalin.timeflipapp_v2.data.model.api.SocialTokenRequest;
import io.lorsalin.timeflipapp_v2.data.model.api.UserResponse;

import kotlin.jvm.internal.Intrinsics;

/**
 * Because execute() blocks until the response arrives, callers have to invoke these methods off
 * Android's main thread.
 */
public final class AuthRepositoryImpl implements AuthService {

    public final AuthApi authApi;
    public final AuthManager authManager;
    /**
     * Used only to look up the fallback error message when a failed response has no error body.
     */
    public final Application application;

    public AuthRepositoryImpl(AuthApi authApi, AuthManager authManager, Application application) {
        Intrinsics.checkNotNullParameter(authApi, "authApi");
        Intrinsics.checkNotNullParameter(authManager, "authManager");
        Intrinsics.checkNotNullParameter(application, "application");
        this.authApi = authApi;
        this.authManager = authManager;
        this.application = application;
    }

    @Override
    public void addMessagingToken(String str) {
        try {
            // A null token makes this a no-op. The response status is not inspected, so only
            // exceptions raised by execute() reach the caller.
            if (str != null) {
                AddMessagingTokenRequest addMessagingTokenRequest = new AddMessagingTokenRequest(str);
                authApi.addMessagingToken(addMessagingTokenRequest).execute();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void removeMessagingToken(String str) {
        try {
            if (str != null) {
                // Removal sends the same AddMessagingTokenRequest shape as registration, only
                // through a different AuthApi call.
                AddMessagingTokenRequest addMessagingTokenRequest = new AddMessagingTokenRequest(str);
                authApi.removeMessagingToken(addMessagingTokenRequest).execute();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public ApiUser signInWithSocialToken(String token) {
        try {
            // The social token goes into the request without a null check here; session storage
            // happens inside handleUserResponse.
            Response<UserResponse> response = authApi.signInSocial(new SocialTokenRequest(token)).execute();
            Intrinsics.checkNotNullExpressionValue(response, "response");
            return handleUserResponse(response);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public ApiUser signInWithEmail(String email, String password) {
        try {
            Intrinsics.checkNotNullParameter(email, "email");
            Intrinsics.checkNotNullParameter(password, "password");
            Response<UserResponse> response = authApi.signInEmail(new SignInEmailRequest(email, password)).execute();
            Intrinsics.checkNotNullExpressionValue(response, "response");
            return handleUserResponse(response);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public ApiUser signUpWithSocialToken(String token) {
        try {
            Response<UserResponse> response = authApi.signInSocial(new SocialTokenRequest(token)).execute();
            Intrinsics.checkNotNullExpressionValue(response, "response");
            return handleUserResponse(response);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public boolean signUpWithEmail(String fullName, String email, String password) {
        try {
            Intrinsics.checkNotNullParameter(fullName, "fullName");
            Intrinsics.checkNotNullParameter(email, "email");
            Intrinsics.checkNotNullParameter(password, "password");
            Response response = authApi.signUpEmail(new SignUpEmailRequest(fullName, email, password)).execute();
            String token = response.headers().get("Token");
            Intrinsics.checkNotNullExpressionValue(response, "response");
            if (!response.isSuccessful()) {
                ResponseBody responseBody = response.errorBody();
                String message;
                // When the error body is missing, network_error becomes the message; otherwise the
                // body's raw text, whatever its format, is thrown as the message.
                if (responseBody == null || (message = responseBody.string()) == null) {
                    message = this.application.getString(R.string.network_error);
                    Intrinsics.checkNotNullExpressionValue(message, "application.getString(R.string.network_error)");
                }
                // Failure is reported only by throwing, so this method never returns false.
                throw new Exception(message);
            }
            // A successful response without a Token header still counts as success, and nothing is
            // stored in that case.
            if (token == null) return true;

            // Storing only the token leaves the email tag and the synced flag as they were,
            // because sign-up does not go through saveSession.
            authManager.saveToken(token);
            return true;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public ApiUser loadUser() {
        try {
            Response<UserResponse> response = authApi.getCurrentUser().execute();
            UserResponse userResponse = response.body();
            // Retrofit gives a null body for non-2xx responses, so a server error here yields null
            // rather than an exception; only transport failures throw.
            if (userResponse == null) return null;
            return userResponse.getUser();

        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public boolean confirmEmail(String email) {
        try {
            Intrinsics.checkNotNullParameter(email, "email");
            // The email is passed to the API call directly, not wrapped in a request object.
            Response response = authApi.confirmEmail(email).execute();
            Intrinsics.checkNotNullExpressionValue(response, "response");
            if (!response.isSuccessful()) {
                ResponseBody responseBody = response.errorBody();
                String message;
                if (responseBody == null || (message = responseBody.string()) == null) {
                    message = this.application.getString(R.string.network_error);
                    Intrinsics.checkNotNullExpressionValue(message, "application.getString(R.string.network_error)");
                }
                // Like the other boolean calls, this one never returns false: success returns true
                // and anything else throws.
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
            Intrinsics.checkNotNullParameter(email, "email");
            Response response = authApi.forgotPassword(new ForgotPasswordRequest(email)).execute();
            Intrinsics.checkNotNullExpressionValue(response, "response");
            if (!response.isSuccessful()) {
                ResponseBody responseBody = response.errorBody();
                String message;
                if (responseBody == null || (message = responseBody.string()) == null) {
                    message = this.application.getString(R.string.network_error);
                    Intrinsics.checkNotNullExpressionValue(message, "application.getString(R.string.network_error)");
                }
                throw new Exception(message);
            }
            return true;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }

    }

    @Override
    public boolean createNewPassword(String token, String password) {
        try {
            Intrinsics.checkNotNullParameter(token, "token");
            Intrinsics.checkNotNullParameter(password, "password");
            Response response = authApi.resetPassword(new NewPasswordRequest(token, password)).execute();
            if (!response.isSuccessful()) {
                ResponseBody responseBody = response.errorBody();
                String message;
                if (responseBody == null || (message = responseBody.string()) == null) {
                    message = this.application.getString(R.string.network_error);
                }
                throw new Exception(message);
            }
            return true;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Both sign-in paths share this method. It requires a 2xx status, a parsed body and a Token
     * header, and throws if any of them is missing.
     */
    public final ApiUser handleUserResponse(Response<UserResponse> response) {
        try {
            UserResponse userResponse = response.body();
            String token = response.headers().get("Token");
            // For example, a 200 response with a body but no Token header takes this branch. A
            // successful response has no error body in Retrofit, so the thrown message is the
            // network_error string.
            if (!response.isSuccessful() || userResponse == null || token == null) {
                ResponseBody responseBody = response.errorBody();
                String message;
                if (responseBody == null || (message = responseBody.string()) == null) {
                    message = this.application.getString(R.string.network_error);
                    Intrinsics.checkNotNullExpressionValue(message, "application.getString(R.string.network_error)");
                }
                throw new Exception(message);
            }
            ApiUser user = userResponse.getUser();
            // A confirmed account gets a full session, which also sets the synced flag and clears
            // the paired device if the email differs. An unconfirmed account keeps only the token,
            // so the stored email tag is left untouched.
            if (user.getEmailConfirmed()) {
                authManager.saveSession(user.getEmail(), token);

            } else {

                authManager.saveToken(token);
            }
            // The ApiUser is returned in both cases, so callers can check getEmailConfirmed
            // themselves.
            return user;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }

    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable is thrown as
        // is. The RuntimeException return type only lets callers write throw sneakyThrow(...), and
        // that outer throw never runs.
        throw (T) throwable;
    }
}

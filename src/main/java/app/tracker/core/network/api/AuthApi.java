/*
 * Retrofit interface for the account endpoints: e-mail and social sign-in, sign-up, e-mail
 * confirmation, password reset, and registering or dropping the push messaging token. Each method
 * returns an unstarted Call. Paths are relative to the Retrofit base URL, and Call<Void> methods
 * read no response body.
 */
package app.tracker.core.network.api;

import io.lorsalin.timeflipapp_v2.data.model.api.AddMessagingTokenRequest;
import io.lorsalin.timeflipapp_v2.data.model.api.ForgotPasswordRequest;
import io.lorsalin.timeflipapp_v2.data.model.api.NewPasswordRequest;
import io.lorsalin.timeflipapp_v2.data.model.api.SignInEmailRequest;
import io.lorsalin.timeflipapp_v2.data.model.api.SignUpEmailRequest;
import io.lorsalin.timeflipapp_v2.data.model.api.SocialTokenRequest;
import io.lorsalin.timeflipapp_v2.data.model.api.UserResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The account calls. Sign-in and sign-up answer the auth token in the Token response header.
 */
public interface AuthApi {
    @POST("auth/sign-in")
    Call<UserResponse> signInEmail(@Body SignInEmailRequest request);

    @POST("auth/social")
    Call<UserResponse> signInSocial(@Body SocialTokenRequest request);

    @POST("auth/sign-up")
    Call<Void> signUpEmail(@Body SignUpEmailRequest request);

    @GET("user")
    Call<UserResponse> getCurrentUser();

    /**
     * The address travels as a URL-encoded query parameter, not in the body.
     */
    @POST("auth/confirm-email")
    Call<Void> confirmEmail(@Query("email") String email);

    @POST("auth/forgot-password")
    Call<Void> forgotPassword(@Body ForgotPasswordRequest request);

    /** The new password with the token of the reset e-mail's link. */
    @POST("auth/reset-password")
    Call<Void> resetPassword(@Body NewPasswordRequest request);

    @POST("user/messaging-token")
    Call<Void> addMessagingToken(@Body AddMessagingTokenRequest request);

    @HTTP(method = "DELETE", path = "user/messaging-token", hasBody = true)
    Call<Void> removeMessagingToken(@Body AddMessagingTokenRequest request);
}

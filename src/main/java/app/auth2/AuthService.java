/*
 * Blocking account operations that return an ApiUser or a boolean, plus messaging-token
 * registration and removal; AuthRepositoryImpl reports failures by throwing, though its loadUser
 * returns null on an empty body.
 */
package app.auth2;

import io.lorsalin.timeflipapp_v2.data.model.api.ApiUser;

public interface AuthService {
    ApiUser signInWithEmail(String email, String password);

    ApiUser signInWithSocialToken(String token);

    ApiUser signUpWithSocialToken(String token);

    boolean signUpWithEmail(String fullName, String email, String password);

    ApiUser loadUser();

    boolean confirmEmail(String email);

    boolean requestPasswordReset(String email);

    boolean createNewPassword(String token, String password);

    void addMessagingToken(String token);

    void removeMessagingToken(String token);

}

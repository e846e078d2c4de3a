/*
 * Declares the account operations, each answering with LiveData of a Resource that carries a User
 * or a Boolean outcome. fetchCurrentUser instead takes a Kotlin Continuation and returns Object,
 * which is the shape of a suspending call.
 */
package app.auth2;

import androidx.lifecycle.LiveData;

import app.domain.result.Resource;

import io.lorsalin.timeflipapp_v2.domain.models.AuthType;
import io.lorsalin.timeflipapp_v2.domain.models.User;

import kotlin.coroutines.Continuation;

public interface AuthRepository {
    LiveData<Resource<User>> observeCurrentUser();

    Object fetchCurrentUser(Continuation<? super User> continuation);

    LiveData<Resource<User>> observeSocialSignIn(AuthType authType, String token);

    LiveData<Resource<User>> observeSignIn(String email, String password);

    LiveData<Resource<Boolean>> observeSignUp(String fullName, String email, String password);

    LiveData<Resource<Boolean>> observePasswordReset(String email);

    LiveData<Resource<Boolean>> observeEmailConfirmation(String email);

    LiveData<Resource<Boolean>> observeLogout();

    /** The new password, sent with the token of the reset e-mail's link. */
    LiveData<Resource<Boolean>> observeNewPassword(String token, String password);
}

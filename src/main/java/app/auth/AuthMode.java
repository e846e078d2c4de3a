/*
 * Lists the screens that the authentication flow can switch between.
 */
package app.auth;

public enum AuthMode {
    SIGN_IN,
    SIGN_UP,
    CHECK_EMAIL,
    FORGOT_PASSWORD,
    CREATE_NEW_PASSWORD
}

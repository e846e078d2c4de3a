/*
 * Stores an auth token, saves a signed-in session, or clears it.
 */
package app.auth2;

public interface AuthManager {
    void saveToken(String authToken);

    void clearSession();

    void saveSession(String email, String authToken);
}

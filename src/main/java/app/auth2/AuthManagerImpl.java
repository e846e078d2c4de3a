/*
 * Persists auth state into LorsaLinStorage and UserStorage in one of three ways: a bare token, a
 * full session that also records the account email and the synced flag, or a clear of both stores.
 */
package app.auth2;

import app.domain.user.UserStorage;

import app.prefs.LorsaLinStorage;

import kotlin.jvm.internal.Intrinsics;

public final class AuthManagerImpl implements AuthManager {
    /**
     * Through the calls in this class, it holds the token (via setPassword), the account email
     * (via setTag), the synced flag and the paired device address.
     */
    public final LorsaLinStorage storage;
    public final UserStorage userPrefs;

    public AuthManagerImpl(LorsaLinStorage lorsaLinPrefs, UserStorage userDataSourcePrefs) {
        Intrinsics.checkNotNullParameter(lorsaLinPrefs, "localStorage");
        Intrinsics.checkNotNullParameter(userDataSourcePrefs, "userDataSourcePrefs");
        this.storage = lorsaLinPrefs;
        this.userPrefs = userDataSourcePrefs;
    }

    @Override
    public void saveToken(String authToken) {
        Intrinsics.checkNotNullParameter(authToken, "authToken");
        storage.setPassword(authToken);
    }

    @Override
    public void clearSession() {
        storage.resetState();
        userPrefs.clearUser();
    }

    @Override
    public void saveSession(String email, String authToken) {
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(authToken, "authToken");
        this.storage.setSynced(true);
        // A different account forgets the previously paired device.
        if (!Intrinsics.areEqual(this.storage.getTag(), email)) {
            this.storage.setDeviceAddress("");
        }
        // setTag runs only after the comparison above, because setting it earlier would make the
        // stored tag always equal the new email, and the device address would never be cleared.
        this.storage.setTag(email);
        this.storage.setPassword(authToken);
    }
}

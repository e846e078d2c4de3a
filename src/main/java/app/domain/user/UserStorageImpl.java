/*
 * Implements UserStorage by forwarding each call to the given UserStore, with no caching of its
 * own; null checks reject a missing store or user up front.
 */
package app.domain.user;

import io.lorsalin.timeflipapp_v2.data.model.DataUser;

import app.prefs.UserStore;

import kotlin.jvm.internal.Intrinsics;

public final class UserStorageImpl implements UserStorage {
    public final UserStore prefsStorage;

    public UserStorageImpl(UserStore userStore) {
        Intrinsics.checkNotNullParameter(userStore, "prefsStorage");
        this.prefsStorage = userStore;
    }

    @Override
    public DataUser getUser() {
        // Returns whatever the UserStore currently holds, as left by the last setUser or
        // clearUser.
        return this.prefsStorage.getUser();
    }

    @Override
    public void setUser(DataUser dataUser) {
        Intrinsics.checkNotNullParameter(dataUser, "user");
        this.prefsStorage.setUser(dataUser);
    }

    @Override
    public void clearUser() {
        this.prefsStorage.clearUser();
    }
}

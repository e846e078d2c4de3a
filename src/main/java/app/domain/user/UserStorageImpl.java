package app.domain.user;

import io.lorsalin.timeflipapp_v2.data.model.DataUser;

import app.prefs.UserStore;

import o.x.c.k;

/**
 * Delegates every call to the preferences store and keeps no state of its own.
 */
public final class UserStorageImpl implements UserStorage {
    public final UserStore prefsStorage;

    public UserStorageImpl(UserStore userStore) {
        k.e(userStore, "prefsStorage");
        this.prefsStorage = userStore;
    }

    @Override
    public DataUser getUser() {
        return this.prefsStorage.getUser();
    }

    @Override
    public void setUser(DataUser dataUser) {
        // A null user is rejected before reaching the store; use clearUser to remove the user.
        k.e(dataUser, "user");
        this.prefsStorage.setUser(dataUser);
    }

    @Override
    public void clearUser() {
        this.prefsStorage.clearUser();
    }
}

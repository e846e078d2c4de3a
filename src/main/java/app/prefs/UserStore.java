/*
 * Gets, sets and clears the current user record.
 */
package app.prefs;

import io.lorsalin.timeflipapp_v2.data.model.DataUser;

public interface UserStore {
    DataUser getUser();

    void setUser(DataUser v);

    void clearUser();
}

/*
 * Declares reading, replacing and clearing the stored DataUser.
 */
package app.domain.user;

import io.lorsalin.timeflipapp_v2.data.model.DataUser;

public interface UserStorage {
    DataUser getUser();

    void setUser(DataUser dataUser);

    void clearUser();
}

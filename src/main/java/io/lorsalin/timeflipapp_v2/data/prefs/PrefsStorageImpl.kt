/*
 * Persists the current user as one Gson-serialised Kotpref preference that getUser and setUser
 * read and write.
 */
package io.lorsalin.timeflipapp_v2.data.prefs

import app.prefs.UserStore
import com.chibatching.kotpref.KotprefModel
import com.chibatching.kotpref.gsonpref.gsonPref
import io.lorsalin.timeflipapp_v2.data.model.DataUser

class PrefsStorageImpl : KotprefModel(),
    UserStore {

    // Own JVM accessor names keep this property apart from getUser()/setUser()
    @get:JvmName("readUser")
    @set:JvmName("writeUser")
    private var user: DataUser by gsonPref(DataUser.createEmpty())
    private var previousUserId: String  by stringPref("")

    override fun getUser(): DataUser = user

    override fun setUser(user: DataUser) {
        this.user = user
    }

    override fun clearUser() {
        // Read before the next line replaces user, so previousUserId keeps the outgoing id and not
        // the replacement's.
        previousUserId = user.id
        user = DataUser.createEmpty()
    }
}

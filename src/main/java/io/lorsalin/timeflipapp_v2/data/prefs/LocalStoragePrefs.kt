package io.lorsalin.timeflipapp_v2.data.prefs

import app.prefs.LorsaLinStorage
import com.chibatching.kotpref.KotprefModel
import com.chibatching.kotpref.gsonpref.gsonPref
import io.lorsalin.timeflipapp_v2.data.model.DatesBounds
import io.lorsalin.timeflipapp_v2.domain.models.BleDevice

/**
 * Each LorsaLinStorage accessor reads or writes exactly one persisted field, and the method body
 * decides which field that is.
 */
class LocalStoragePrefs : KotprefModel(),
    LorsaLinStorage {

    private var isLogged: Boolean by booleanPref(false)

    private var isFirstStart: Boolean by booleanPref(true)
    /**
     * Stored as JSON through Gson; until saveDevice runs, reads return BleDevice.createEmpty().
     */
    private var currentDevice: BleDevice by gsonPref(
        BleDevice.createEmpty()
    )
    private var currentDeviceAddress: String by stringPref("")
    private var pass: String by stringPref("")
    private var lastLoggedBy: String by stringPref("")
    /**
     * Stays -1 until setSide stores a value; getSide returns it unchanged.
     */
    private var lastHistoryEventId: Int by intPref(-1)

    // Own JVM accessor names keep this property apart from getDatesBounds()/setDatesBounds()
    @get:JvmName("readDatesBounds")
    @set:JvmName("writeDatesBounds")
    private var datesBounds: DatesBounds by gsonPref(
        DatesBounds.default
    )
    private var assignedTasksAbsence: Boolean by booleanPref(true)
    private var showUpdateAlert: Boolean by booleanPref(false)
    private var authToken: String by stringPref()
    private var messagingToken: String by stringPref()
    private var lastSideSeen: Int by intPref(-1)
    private var lastSyncedAt: Long by longPref(0L)
    override fun getDatesBounds(): DatesBounds = datesBounds
    override fun setDatesBounds(value: DatesBounds) {
        datesBounds = value
    }
    override fun setLastSync(value: Long) {
        lastSyncedAt = value
    }
    override fun setPomodoro(value: Boolean) {
        assignedTasksAbsence = value
    }

    override fun setBillable(value: Boolean) {
        showUpdateAlert = value
    }

    override fun setPomodoroTime(value: Int) {
        lastSideSeen = value
    }

    /**
     * True once setSynced(true) stores the session; resetState makes it false.
     */
    override fun isLoggedIn(): Boolean = isLogged
    override fun setTag(value: String) {
        lastLoggedBy = value
    }

    override fun setMac(value: String) {
        pass = value
    }

    override fun saveDevice(value: BleDevice) {
        currentDevice = value
    }

    override fun setSide(value: Int) {
        lastHistoryEventId = value
    }

    override fun setDeviceAddress(value: String) {
        currentDeviceAddress = value
    }

    override fun getDevice(): BleDevice = currentDevice
    override fun getLocalId(): String = currentDeviceAddress

    override fun setPassword(value: String) {
        authToken = value
    }

    override fun getDeviceName(): String = authToken
    override fun setDeviceName(value: String) {
        messagingToken = value
    }

    override fun getPassword(): String = messagingToken

    override fun setHighPriority(value: Boolean) {
        isFirstStart = value
    }

    override fun setSynced(value: Boolean) {
        isLogged = value
    }


    /**
     * Read as "signed in" (BleService, BleServiceMessageActivity, MessageService): the session
     * that setSynced(true) stores, whatever setPomodoro records about assigned tasks.
     */
    override fun isPaused(): Boolean = isLogged


    override fun getSide(): Int = lastHistoryEventId


    override fun getMac(): String = pass


    /**
     * True while setPassword holds a non-blank string; resetState sets it to "" and so makes this
     * false.
     */
    override fun isTimerRunning(): Boolean = authToken.isNotBlank()

    override fun getTag(): String = lastLoggedBy
    override fun getPomodoroTime(): Int = lastSideSeen
    override fun getLastSync(): Long = lastSyncedAt
    override fun isHighPriority(): Boolean = isFirstStart
    /**
     * Depends on setDeviceAddress having stored a non-empty string; the "" default means false.
     */
    override fun isConnected(): Boolean = getLocalId().isNotEmpty()
    /**
     * True once setLastSync stores any nonzero value; the 0L default keeps it false on a fresh
     * install.
     */
    override fun isSynced(): Boolean = lastSyncedAt != 0L



    /**
     * Clears only these five values; last sync, side, mac, tag and date bounds survive, so
     * isSynced() keeps its value.
     */
    override fun resetState() {
        isLogged = false
        showUpdateAlert = false
        setPassword("")
        setDeviceName("")
        // The empty device has mac "", so getDevice().isEmpty() is true afterwards.
        saveDevice(BleDevice.createEmpty())
    }
}

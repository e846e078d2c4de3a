/*
 * Links a BLE cube, driven through nrfBleManager, to LiveData fields that UI code observes. Device
 * events arrive as local broadcasts, and each one carries its payload as an extra keyed by the
 * action string itself. The receiver decodes these payloads into battery, side, status, connection
 * and device-type values. Outgoing commands go through nrfBleManager in one of two ways: setters
 * that only log the outcome, or methods that return LiveData and use runIfConnected and
 * postCommandResult to turn the cube's reply into SUCCESS or ERROR. registerBroadcastReceiver must
 * be called before connect, because the connect result only ever comes from a broadcast.
 */
package app.ble.lorsalin

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Handler
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.lorsalin.viewmodel.ConnectionController
import app.lorsalin.viewmodel.LorsaLinViewModel
import app.lorsalin.core.ble.commandOf
import app.lorsalin.model.BluetoothReadiness
import app.lorsalin.model.DeviceConnectionState
import app.lorsalin.model.DeviceInfo
import app.lorsalin.model.DeviceStatus
import app.lorsalin.model.DeviceUpdateType
import app.lorsalin.model.LastHistoryEventIndex
import app.lorsalin.core.ble.observeBleState
import app.lorsalin.core.ble.to2Bytes
import app.lorsalin.core.ble.to4Bytes
import app.domain.result.ProgressResource
import app.domain.result.Resource
import app.domain.result.Resource.ResourceStatus
import app.ble2.AppUtils
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.domain.models.BleDevice
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Holds at most one connected device at a time. All receiver-driven updates use setValue, which
 * LiveData only allows on the main thread, and LocalBroadcastManager delivers onReceive on that
 * thread.
 */
@SuppressLint("CheckResult")
class BleLorsalinModule @SuppressLint("MissingPermission") constructor(private val appContext: Context, private val bleStateModule: ConnectionController, private val nrfBleManager: NrfBleManager) : LorsaLinViewModel {

  /**
   * Non-null from BLE_READY_FOR_INTERACTION until onDeviceDisconnected. runIfConnected and
   * startHistorySync gate on this field, not on nrfBleManager.isConnected, so commands are refused
   * between the link coming up and the ready broadcast.
   */
  private var connectedDevice: BleDevice? = null

  /**
   * Filled from the first byte of each BLE_BATTERY_LEVEL payload and reset to null on disconnect.
   */
  private val batteryLevel = MutableLiveData<Int>()
  /**
   * Changes only when a setBrightness write succeeds; updateBrightness sends the same command but
   * leaves this value alone.
   */
  private val brightness = MutableLiveData<Int>()
  /**
   * Changes only when a setBlinkInterval write succeeds; updateBlinkInterval does not touch it.
   */
  private val blinkInterval = MutableLiveData<Int>()
  /**
   * Holds the side as an unsigned value from 0 to 255, or null after a disconnect.
   */
  private val currentSide = MutableLiveData<Int>()
  /**
   * Shared by every connect call. It gets SUCCESS true on the ready broadcast and SUCCESS false on
   * the disconnect broadcast, and is never set to ERROR.
   */
  private val connectResult = MutableLiveData<Resource<Boolean>>()
  private val connectionState = MutableLiveData<DeviceConnectionState>()
  private val deviceType = MutableLiveData<DeviceUpdateType>()
  /**
   * Stays null until the first BLE_STATUS broadcast arrives, so every DeviceStatus.copy path in
   * this class is skipped before then.
   */
  private val lorsalinStatus = MutableLiveData<DeviceStatus>()
  private val settingsState = MutableLiveData<ProgressResource.LoadingStatus>()

  /**
   * Only a missing location permission clears device state here. Every other readiness value is
   * ignored, and isConnected and isConnecting check readiness themselves instead.
   */
  private val bleStateObserver = Observer<BluetoothReadiness> {
    when (it) {
      BluetoothReadiness.LOCATION_PERMISSION_NOT_GRANTED -> onDeviceDisconnected()
      else -> {
      }
    }
  }

  /**
   * Used only to turn the MAC string into a BluetoothDevice in connect. getRemoteDevice throws
   * IllegalArgumentException for a malformed address.
   */
  private val bluetoothAdapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

  init {
    Handler()
    ConcurrentLinkedQueue<String>()

    Log.d("BleLorsalinModule", "__ init")
    // Observing starts in the constructor, so a lost location permission resets device state even
    // before any connect is attempted.
    bleStateModule.observeBleState(bleStateObserver)
  }

  /**
   * Both checks are needed because connectionState can stay CONNECTED while readiness drops for a
   * reason that bleStateObserver ignores.
   */
  override fun isConnected(): Boolean {
    return this.getConnectionState() == DeviceConnectionState.CONNECTED && this.bleStateModule.getReadiness() == BluetoothReadiness.READY
  }

  /**
   * State is cleared at once rather than waiting for the broadcast. When BLE_DEVICE_DISCONNECTED
   * later arrives, it clears the same state again and posts SUCCESS false to connectResult.
   */
  override fun disconnect() {
    Log.d("BleLorsalinModule", "__ disconnect")
    if (nrfBleManager.isConnected) {
      nrfBleManager.disconnect().enqueue()
    }
    onDeviceDisconnected()
  }

  override fun connect(deviceMac: String, autoConnect: Boolean): LiveData<Resource<Boolean>> {
    Log.d("BleLorsalinModule", "__ connect. deviceMac.isNotEmpty(): ${deviceMac.isNotEmpty()}, nrfBleManager.isConnected: ${nrfBleManager.isConnected}")
    // No new connection is attempted for an empty MAC or while nrfBleManager.isConnected is set. Callers
    // still get the shared connectResult, which holds whatever result was posted last.
    if (deviceMac.isNotEmpty() && !nrfBleManager.isConnected) {
      Log.d("BleLorsalinModule", "__ connect called to $deviceMac")

      // Connection failures are dropped by the empty callback; success is reported only when the
      // BLE_READY_FOR_INTERACTION broadcast fills connectResult.
      nrfBleManager.connect(bluetoothAdapter.getRemoteDevice(deviceMac)) { _, _ -> }
    }
    return this.connectResult
  }

  /**
   * Leaves lorsalinStatus, brightness, blinkInterval and connectResult as they are, so an observer
   * still sees the last lock or pause state after a drop.
   */
  private fun onDeviceDisconnected() {
    Log.d("BleLorsalinModule", "__ onDeviceDisconnected")
    connectedDevice = null
    this.connectionState.value = DeviceConnectionState.DISCONNECTED
    this.batteryLevel.value = null
    this.currentSide.value = null
    this.deviceType.value = DeviceUpdateType.UNKNOWN
  }

  // Runs the command only with a connected device, else reports a "no connection" error.
  private fun <T> runIfConnected(liveData: MutableLiveData<Resource<T>>, action: () -> MutableLiveData<Resource<T>>): LiveData<Resource<T>> {
    // When there is no device, action never runs and the caller's LiveData holds the no-connection
    // ERROR before it is returned. Callers pass the same object that their action returns, so
    // either branch hands back one LiveData.
    return if (connectedDevice != null) {
      action.invoke()
    } else {
      liveData.value = Resource(
                                ResourceStatus.ERROR, null, null, null,
                                IOException(appContext.getString(R.string.ble_error_no_connection))
                               )
      liveData
    }
  }

  private val broadcastReceiver = object : BroadcastReceiver() {
    @SuppressLint("NewApi")
    override fun onReceive(context: Context, intent: Intent) {
      // An intent without an action is dropped before any payload is read.
      val action = intent.action ?: return
      when (action) {
        "io.lorsalin.timeflipapp.domain.resources.BLE_STATUS"             -> {
          // The payload must be present, or the !! throws. Any payload shorter than four bytes is
          // ignored so that the slice of bytes 2..3 cannot fail.
          val bleStatus = (intent.getParcelableExtra<no.nordicsemi.android.ble.data.Data?>(action)?.value!!)
          if (bleStatus.size < 4) return
          val isPaused = bleStatus[0] == 1.toByte()
          val isLocked = bleStatus[1] == 1.toByte()
          // Bytes 2..3 hold the auto pause timer, padded to a 4-byte int
          val byteBuf = ByteBuffer.wrap((listOf<Byte>(0, 0) + bleStatus.slice(2..3)).toByteArray())
          // ByteBuffer reads big-endian, so a payload of [1, 0, 0x00, 0x0F] gives isPaused true,
          // isLocked false and a timer of 15. Note that the constructor takes isLocked first while
          // the bytes carry the pause flag first.
          val autoPauseTimer = byteBuf.getInt()
          lorsalinStatus.value = DeviceStatus(isLocked, isPaused, autoPauseTimer)
        }
        "io.lorsalin.timeflipapp.domain.resources.BLE_SIDE_CURRENT"       -> {
          val side = intent.getParcelableExtra<no.nordicsemi.android.ble.data.Data?>(action)?.value!![0]
          // Masking reads the byte as unsigned, so 0xFF gives side 255 instead of -1.
          currentSide.value = side.toInt() and 0xFF
          Log.d("BleLorsalinModule", "__ BLE_SIDE_CURRENT: $side")
        }
        "io.lorsalin.timeflipapp.domain.resources.BLE_SIDE_CHANGED"       -> {
          // Before the new side is stored, the status is rebuilt with the same copy arguments that
          // setLockEnabled uses when unlocking. This only happens once a status exists.
          getDeviceStatus()?.let { DeviceStatus.copy(it,
                                  false, false, 0, 6
                                 ) }?.let { lorsalinStatus.value = it }
          val side = intent.getParcelableExtra<no.nordicsemi.android.ble.data.Data?>(action)?.value!![0]
          currentSide.value = side.toInt() and 0xFF
          Log.d("BleLorsalinModule", "__ BLE_SIDE_CHANGED: $side")
        }
        "io.lorsalin.timeflipapp.domain.resources.BLE_DOUBLE_TAP"         -> {
          // The first byte is read unsigned and must exceed 128: 0x81 (129) counts as blocked,
          // while 0x80 (128) and 0x01 do not.
          val isBlocked = ((intent.getParcelableExtra<no.nordicsemi.android.ble.data.Data?>(action)?.value!!)[0].toInt() and 0xff) > 128
          // Double taps are ignored until a first BLE_STATUS has filled lorsalinStatus, because
          // copy needs an existing status.
          val status = getDeviceStatus() ?: return
          lorsalinStatus.value = DeviceStatus.copy(status,
                                             isBlocked, false, 0, 6
                                            )
        }
        "io.lorsalin.timeflipapp.domain.resources.BLE_READY_FOR_INTERACTION" -> {
          connectionState.value = DeviceConnectionState.CONNECTED
          // The BluetoothDevice extra is required. A null address or name becomes an empty string
          // in the stored BleDevice.
          val device = intent.getParcelableExtra<BluetoothDevice>(action)!!
          connectedDevice = BleDevice(device.address ?: "", device.name ?: "", 0, -1, "000000")

          deviceType.value = DeviceUpdateType.TIME_FLIP
          // This is set after connectedDevice and connectionState, so a caller that reacts to
          // SUCCESS true can immediately pass runIfConnected.
          connectResult.value = Resource(
                                         ResourceStatus.SUCCESS,
                                         true, null, null, null
                                        )
          Log.d("BleLorsalinModule", "__ BLE_READY_FOR_INTERACTION")

        }
        "io.lorsalin.timeflipapp.domain.resources.BLE_BATTERY_LEVEL"      -> {
          val bleData = intent.getParcelableExtra<no.nordicsemi.android.ble.data.Data?>(action)
          val battery = bleData?.value!!
          // Only the first byte of the payload is used.
          batteryLevel.value = battery[0].toInt()
        }
        "io.lorsalin.timeflipapp.domain.resources.BLE_DEVICE_DISCONNECTED" -> {
          onDeviceDisconnected()
          // A disconnect is posted as SUCCESS with false, so connect callers tell a drop apart
          // from an error by the value, not the status.
          connectResult.value = Resource(
                                         ResourceStatus.SUCCESS,
                                         false, null, null, null
                                        )
          Log.d("BleLorsalinModule", "__ BLE_DEVICE_DISCONNECTED")
        }
      }
    }
  }

  /**
   * Writes command byte 0x01 followed by four 0xff bytes to the state characteristic, then reads
   * that same characteristic back. The read happens only after the write succeeds. A failed read
   * is ignored and onOk is not called.
   */
  override fun readLastHistoryEventIndex(onOk: (LastHistoryEventIndex) -> Unit) {
    nrfBleManager.writeCharacteristic(
                                      nrfBleManager.stateCharacteristic,
                                      commandOf(
                                        0x01,
                                        0xff.toByte(),
                                        0xff.toByte(),
                                        0xff.toByte(),
                                        0xff.toByte()
                                       ), {
                                        nrfBleManager.readCharacteristic(
                                                                         nrfBleManager.stateCharacteristic,
                                                                         { val res = LastHistoryEventIndex(it!!); onOk(res) },
                                                                         { _, _ -> }
                                                                        )
                                      }
                                     )
  }

  /**
   * The filter's seven actions must match the branches in onReceive; an action added in only one
   * place is either never delivered or silently ignored.
   */
  override fun registerBroadcastReceiver() {
    LocalBroadcastManager.getInstance(appContext)
      .registerReceiver(
                        broadcastReceiver,
                        IntentFilter().apply {
                          addAction("io.lorsalin.timeflipapp.domain.resources.BLE_STATUS")
                          addAction("io.lorsalin.timeflipapp.domain.resources.BLE_SIDE_CURRENT")
                          addAction("io.lorsalin.timeflipapp.domain.resources.BLE_SIDE_CHANGED")
                          addAction("io.lorsalin.timeflipapp.domain.resources.BLE_DOUBLE_TAP")
                          addAction("io.lorsalin.timeflipapp.domain.resources.BLE_READY_FOR_INTERACTION")
                          addAction("io.lorsalin.timeflipapp.domain.resources.BLE_DEVICE_DISCONNECTED")
                          addAction("io.lorsalin.timeflipapp.domain.resources.BLE_BATTERY_LEVEL")
                        }
                       )
  }

  /**
   * After this call, no device event updates any LiveData, and that includes connectResult.
   */
  override fun unregisterBroadcastReceiver() {
    LocalBroadcastManager.getInstance(appContext).unregisterReceiver(broadcastReceiver)
  }

  /**
   * A null owner means observeForever, so the caller must later call removeConnectionStateObserver
   * itself.
   */
  override fun observeConnectionState(observer: Observer<DeviceConnectionState>, owner: LifecycleOwner?) {
    if (owner != null) this.connectionState.observe(owner, observer) else this.connectionState.observeForever(observer)
  }

  /**
   * Sends the single byte -2 (0xFE) and expects the reply to carry -2. resetSidesSettingsThen
   * sends the same byte without checking the reply.
   */
  override fun resetAllSidesSettings(): LiveData<Resource<Boolean>> {
    val res = MutableLiveData<Resource<Boolean>>()
    return runIfConnected(res) {
      postCommandResult(
                               commandOf((-2).toByte()), res, (-2).toByte(), true
                              )
      res
    }
  }

  /**
   * The local status is changed right away, without waiting for the write result, and only if a
   * status already exists. For example, 15 minutes becomes command 5 followed by the two bytes
   * that to2Bytes gives for 15.
   */
  override fun setAutoPauseInterval(minutes: Int) {
    nrfBleManager.writeInput(
                             commandOf(5, *minutes.to2Bytes()), {
                               Log.d("BleLorsalinModule", "Auto pause interval command sent, value: $minutes")
                             }, { _, status ->
                               Log.e("BleLorsalinModule", "Auto pause interval command failed, value: $minutes. Status: $status")
                             }
                            )
    getDeviceStatus()?.let { DeviceStatus.copy(it,
                            false, false, minutes, 3
                           ) }?.let {
      lorsalinStatus.value = it
    }
  }

  /**
   * value.toByte keeps only the low byte, so 300 is sent as 44. Unlike setBlinkInterval, this does
   * not update blinkInterval.
   */
  override fun updateBlinkInterval(value: Int): LiveData<Resource<Boolean>> {
    val res = MutableLiveData<Resource<Boolean>>()
    return runIfConnected(res) {
      postCommandResult(commandOf(10.toByte(), value.toByte()), res, 10, true)
      res
    }
  }

  /**
   * Checks the reply against code 5 but, unlike setAutoPauseInterval, never updates
   * lorsalinStatus.
   */
  override fun updateAutoPauseInterval(minutes: Int): LiveData<Resource<Boolean>> {
    val res = MutableLiveData<Resource<Boolean>>()
    return runIfConnected(res) {
      postCommandResult(
                               commandOf(5, *minutes.to2Bytes()), res, 5, true
                              )
      res
    }
  }

  override fun setLockEnabled(enabled: Boolean): LiveData<Resource<Boolean>> {
    val res = MutableLiveData<Resource<Boolean>>()
    return runIfConnected(res) {
      // Sends 1 to enable and 2 to disable. The local lock flag changes only after the reply check
      // passes, through onOk.
      postCommandResult(commandOf(0x04.toByte(), if (enabled) 1.toByte() else 2.toByte()), res, 4, true, {
        getDeviceStatus()?.let { lorsalinStatus.value = DeviceStatus.copy(it, enabled, false, 0, 6) }
      })
      res
    }
  }

  override fun setPauseEnabled(enabled: Boolean): LiveData<Resource<Boolean>> {
    val res = MutableLiveData<Resource<Boolean>>()
    // Sends 1 to enable and 2 to disable, just like the lock command.
    val pauseSideId = if (enabled) 1 else 2
    return runIfConnected(res) {
      postCommandResult(commandOf(0x06.toByte(), pauseSideId.toByte()), res, 6, true, {
        // Runs only after the reply check passes, and only if a status already exists.
        getDeviceStatus()?.let { lorsalinStatus.value = DeviceStatus.copy(it, false, enabled, 0, 5) }
      })
      res
    }
  }

  /**
   * The brightness LiveData follows only a successful write; the cube's reply is never read. On
   * failure the old value stays.
   */
  override fun setBrightness(value: Int) {
    nrfBleManager.writeInput(
                             commandOf(9.toByte(), value.toByte()), {
                               Log.d("BleLorsalinModule", "Brightness command sent, value: $value")
                               brightness.value = value
                             }, { _, status ->
                               Log.e("BleLorsalinModule", "Brightness command failed, value: $value. Status: $status")
                             }
                            )
  }

  override fun setSideColor(sideId: Int, color: String, onDone: () -> Unit) {
    // Accepts anything Color.parseColor takes, such as "#RRGGBB" or a color name. Alpha is
    // dropped, because only the red, green and blue components are sent.
    val rgbInt = try {
      Color.parseColor(color)
    }
    catch (e: RuntimeException) { // parseColor("") throws StringIndexOutOfBoundsException
      Log.e("BleLorsalinModule", "can't parse color: '$color'. ")
      null
    }
    // If the string cannot be parsed, nothing is sent and onDone never runs. Worked values: 255
    // becomes 257 * 255 = 65535, the largest two-byte value, 10 becomes 120, and 0 stays 0.
    if (rgbInt != null) {
      // Each RGB component c is sent as (c + 2) * c in two bytes
      nrfBleManager.writeInput(
                               commandOf(
                                 17.toByte(),
                                 sideId.toByte(),
                                 *(Color.red(rgbInt).let { (it + 2) * it }).to2Bytes(),
                                 *(Color.green(rgbInt).let { (it + 2) * it }).to2Bytes(),
                                 *(Color.blue(rgbInt).let { (it + 2) * it }).to2Bytes(),
                                )
                              , {
                                // onDone runs from readCommandResult's callback without this code
                                // looking at the reply. No write-failure handler is passed.
                                nrfBleManager.readCommandResult { onDone() }
                              })
    }
  }

  override fun observeBatteryLevel(observer: Observer<Int>, owner: LifecycleOwner?) {
    if (owner != null) this.batteryLevel.observe(owner, observer) else this.batteryLevel.observeForever(observer)
  }

  override fun observeBrightness(observer: Observer<Int>, owner: LifecycleOwner?) {
    if (owner != null) this.brightness.observe(owner, observer) else this.brightness.observeForever(observer)
  }

  /**
   * Removal must be called for any observer that was added with a null owner.
   */
  override fun removeBatteryLevelObserver(observer: Observer<Int>) {
    this.batteryLevel.removeObserver(observer)
  }

  override fun removeBrightnessObserver(observer: Observer<Int>) {
    this.brightness.removeObserver(observer)
  }

  override fun removeCurrentSideObserver(observer: Observer<Int>) {
    this.currentSide.removeObserver(observer)
  }

  /**
   * Uses the same command byte as readLastHistoryEventIndex but sends the requested id in four
   * bytes. The raw bytes that are read back go to onOk, and the !! requires them to be non-null.
   */
  override fun requestHistoryEvent(id: Int, onOk: (ByteArray) -> Unit) {
    nrfBleManager.writeCharacteristic(
                                      nrfBleManager.stateCharacteristic,
                                      commandOf(0x01, *id.to4Bytes()),
                                      { nrfBleManager.readCharacteristic(nrfBleManager.stateCharacteristic, { onOk(it!!) }) }
                                     )
  }

  override fun removeDeviceStatusObserver(observer: Observer<DeviceStatus>) {
    this.lorsalinStatus.removeObserver(observer)
  }

  override fun observeDeviceStatus(observer: Observer<DeviceStatus>, owner: LifecycleOwner?) {
    if (owner != null) this.lorsalinStatus.observe(owner, observer) else this.lorsalinStatus.observeForever(observer)
  }

  /**
   * Sends 0x13, the side, a pomodoro flag and four bytes of seconds; 25 minutes becomes 1500. A
   * null pomodoroTime sends four zero bytes. When the write succeeds, the color is sent next, so
   * doAfter runs only after the color reply is read and never runs if the color cannot be parsed.
   */
  override fun setSideSettings(sideId: Int, color: String, isPomodoro: Boolean, pomodoroTime: Int?, doAfter: () -> Unit) {
    nrfBleManager.writeInput(
                             commandOf(
                               0x13,
                               sideId.toByte(),
                               if (isPomodoro) 1.toByte() else 0,
                               *(if (pomodoroTime == null) ByteBuffer.allocate(4).array() else (pomodoroTime * 60).to4Bytes())
                              ), {
                               Log.d("BleLorsalinModule", "side settings command sent, sideId: $sideId, isPomodoro: $isPomodoro, pomodoroInterval: $pomodoroTime")
                               setSideColor(sideId, color) { doAfter() }
                             }
                            )
  }

  override fun setDeviceName(name: String): LiveData<Resource<String>> {
    val res = MutableLiveData<Resource<String>>()
    // The name is capped at 19 characters, not bytes: "  Cube  " becomes "Cube" and is sent as
    // 0x15, 4, 'C', 'u', 'b', 'e', while 19 "é" characters give a length byte of 38.
    val newName = name.trim().let {
      if (it.length > 19) it.substring(0, 19) else it
    }
    return runIfConnected(res) {
      postCommandResult(
                               newName.toByteArray(Charsets.UTF_8).let { commandOf(0x15, it.size.toByte(), *it) }, res, 21, newName
                              )
      res
    }
  }

  override fun removeBlinkIntervalObserver(observer: Observer<Int>) {
    this.blinkInterval.removeObserver(observer)
  }

  /**
   * Sends the same command as setBrightness but checks the reply against code 9, and it leaves the
   * brightness LiveData unchanged.
   */
  override fun updateBrightness(value: Int): LiveData<Resource<Boolean>> {
    val liveData = MutableLiveData<Resource<Boolean>>()
    return runIfConnected(liveData) {
      postCommandResult(commandOf(9.toByte(), value.toByte()), liveData, 9, true)
      liveData
    }

  }

  /**
   * Returns null until the first BLE_STATUS broadcast.
   */
  override fun getDeviceStatus(): DeviceStatus? {
    return lorsalinStatus.value
  }

  override fun getConnectionState(): DeviceConnectionState? {
    return connectionState.value
  }

  /**
   * Reads batteryCharacteristic and decodes its bytes as UTF-8 into firmwareVersion. postValue is
   * used because the read callback may not run on the main thread. A failed read leaves res
   * without a value.
   */
  override fun readDeviceInfo(): LiveData<Resource<DeviceInfo>> {
    val res = MutableLiveData<Resource<DeviceInfo>>()
    return runIfConnected(res) {
      nrfBleManager.readCharacteristic(
                                       nrfBleManager.batteryCharacteristic,
                                       { res.postValue(Resource(ResourceStatus.SUCCESS, DeviceInfo("", "").apply { firmwareVersion = String(it!!, Charsets.UTF_8) }, null, null, null)) },
                                       { _, _ -> }
                                      )
      res
    }
  }

  override fun observeDeviceType(observer: Observer<DeviceUpdateType>, owner: LifecycleOwner?) {
    // A non-null owner is required; null throws at the !!.
    deviceType.observe(owner!!, observer)
  }

  override fun getCurrentSide(): Int? = currentSide.value

  override fun removeDeviceTypeObserver(observer: Observer<DeviceUpdateType>) {
    this.deviceType.removeObserver(observer)
  }

  override fun removeConnectionStateObserver(observer: Observer<DeviceConnectionState>) {
    this.connectionState.removeObserver(observer)
  }

  override fun getSettingsState(): ProgressResource.LoadingStatus? {
    return settingsState.value
  }

  /**
   * doAfter runs whether the write succeeds or fails, so a chain that depends on it always
   * continues.
   */
  override fun resetSidesSettingsThen(doAfter: () -> Unit) {
    nrfBleManager.writeInput(
                             commandOf((-2).toByte()), {
                               Log.d("BleLorsalinModule", "Command 'All sides settings are reset' sent")
                               doAfter()
                             }, { _, _ ->
                               doAfter()
                             }
                            )
  }

  override fun observeSettingsState(observer: Observer<ProgressResource.LoadingStatus>, owner: LifecycleOwner?) {
    // Like observeDeviceType, this requires a non-null owner.
    settingsState.observe(owner!!, observer)
  }

  /**
   * onFail runs when there is no device or when the write fails. Success is only logged; any
   * history data that follows is not handled in this method.
   */
  override fun startHistorySync(startEventId: Int, onFail: () -> Unit) {
    if (connectedDevice != null) {
      nrfBleManager.writeCharacteristic(
                                        nrfBleManager.stateCharacteristic,
                                        commandOf(
                                          0x02.toByte(),
                                          *startEventId.to4Bytes()
                                         ), {
                                          Log.d("BleLorsalinModule", "Command to start send history from device sent")
                                        }, { _, _ ->
                                          Log.e("BleLorsalinModule", "Command to start send history from device sending failed")
                                          onFail()
                                        }
                                       )
    }
    else {
      onFail()
    }
  }

  override fun observeBlinkInterval(observer: Observer<Int>, owner: LifecycleOwner?) {
    if (owner != null) this.blinkInterval.observe(owner, observer) else this.blinkInterval.observeForever(observer)
  }

  /**
   * Like isConnected, this also requires Bluetooth readiness to be READY.
   */
  override fun isConnecting(): Boolean {
    return getConnectionState() == DeviceConnectionState.CONNECTING && bleStateModule.getReadiness() == BluetoothReadiness.READY
  }

  /**
   * Sends the byte -1, and SUCCESS means only that the write went through, because no reply is
   * read.
   */
  override fun resetDevice(): LiveData<Resource<Boolean>> {
    val res = MutableLiveData<Resource<Boolean>>()
    return runIfConnected(res) {
      nrfBleManager.writeInput(
                               commandOf((-1).toByte()), {
                                 res.postValue(Resource(ResourceStatus.SUCCESS, true, null, null, null))
                               }, { _, _ ->
                                 res.postValue(Resource(ResourceStatus.ERROR, null, null, null, IOException(appContext.getString(R.string.ble_error_command_failed))))
                               }
                              )
      res
    }
  }

  override fun observeCurrentSide(observer: Observer<Int>, owner: LifecycleOwner?) {
    if (owner != null) this.currentSide.observe(owner, observer) else this.currentSide.observeForever(observer)
  }

  /**
   * Sends 20 and the side id, then passes on whatever readSideSettings reports. No failure handler
   * is given, so doAfter may never run.
   */
  override fun requestSideSettings(sideId: Int, doAfter: (side: Boolean, pause: Int?) -> Unit) {
    nrfBleManager.writeInput(
                             commandOf(20.toByte(), sideId.toByte()), {
                               nrfBleManager.readSideSettings { side, pause -> doAfter(side, pause) }
                             }
                            )
  }

  /**
   * blinkInterval follows only a successful write, the same pattern as setBrightness.
   */
  override fun setBlinkInterval(value: Int) {
    nrfBleManager.writeInput(
                             commandOf(10.toByte(), value.toByte()), {
                               Log.d("BleLorsalinModule", "Blink interval command sent, value: $value")
                               blinkInterval.value = value
                             }, { _, status ->
                               Log.e("BleLorsalinModule", "Blink interval command failed, value: $value. Status: $status")
                             }
                            )
  }

  /**
   * Sends a command, reads the cube's answer to it and posts it: SUCCESS with the value when the
   * answer carries the command's code, else ERROR with the code the cube gave (the reply check of
   * the Java command callbacks in this package). The answer is read right after the write, before
   * any other request, since the next command replaces it.
   */
  private fun <T> postCommandResult(command: no.nordicsemi.android.ble.data.Data, res: MutableLiveData<Resource<T>>, code: Byte, value: T, onOk: () -> Unit = {}) {
    nrfBleManager.writeInputReadOutput(command, { reply ->
      AppUtils.verifyCommandResponse(reply, code, {
        Log.d("BleLorsalinModule", "Command $code set successful, value: $value")
        res.postValue(Resource(ResourceStatus.SUCCESS, value, null, null, null))
        onOk()
      }, {
        Log.e("BleLorsalinModule", "Command $code set failed")
        res.postValue(Resource(ResourceStatus.ERROR, null, null, null, IOException(appContext.getString(R.string.ble_error_command_failed) + " Code: " + it)))
      })
    }, { _, _ ->
      res.postValue(Resource(ResourceStatus.ERROR, null, null, null, IOException(appContext.getString(R.string.ble_error_command_failed))))
    })
  }

}

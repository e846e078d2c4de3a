/*
 * A Runnable that starts a password check by writing the command string to the command
 * characteristic of the service's NrfBleManager. The write callback, PasswordResetAction, then
 * reads the device's output and passes it to PasswordCheckResponse. The same command string is
 * both the bytes sent and the value that PasswordCheckResponse compares with the default "000000".
 */
package app.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import io.lorsalin.timeflipapp_v2.BleService;

import app.ble.lorsalin.NrfBleManager;

import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import no.nordicsemi.android.ble.data.Data;

public final class WriteCommand implements Runnable {
    public final String command;
    public final BleService service;

    public WriteCommand(BleService bleService, String str) {
        this.service = bleService;
        this.command = str;
    }

    @Override
    public final void run() {
        BleService bleService = this.service;
        ReentrantLock lock = BleService.lock;
        NrfBleManager bleManager = bleService.getBleManager();
        BluetoothGattCharacteristic characteristic = this.service.getBleManager().commandCharacteristic;
        String command = this.command;
        // A null command throws here, before anything is written.
        Intrinsics.checkNotNullParameter(command, "str");
        Object dataCompanion = Data.CREATOR;
        // Each character becomes its UTF-8 bytes, so a six-character ASCII password becomes six
        // bytes with no prefix.
        byte[] bytes = command.getBytes(kotlin.text.Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
        bleManager.writeCharacteristic(characteristic, new Data(bytes), new PasswordResetAction());
    }

    /** Reads the device's answer once the command has been written. */
    public final class PasswordResetAction extends Lambda<Unit> implements Function0<Unit> {
        // Lets the answer callback reach the command that was written
        public final WriteCommand writeCommand = WriteCommand.this;

        public PasswordResetAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            BleService bleService = WriteCommand.this.service;
            ReentrantLock lock = BleService.lock;
            // readOutput hands the raw answer to PasswordCheckResponse, which reaches back to this
            // command through writeCommand.
            bleService.getBleManager().readOutput(new PasswordCheckResponse(this));
            return Unit.INSTANCE;
        }
    }
}

package app.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import io.lorsalin.timeflipapp_v2.BleService;

import app.ble.lorsalin.NrfBleManager;

import java.util.concurrent.locks.ReentrantLock;

import o.r;
import o.x.c.k;
import o.x.c.l;

/**
 * Writes the password string to the command characteristic. After the write, PasswordResetAction
 * reads the answer and PasswordCheckResponse acts on it.
 */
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
        k.e(command, "str");
        Object dataCompanion = z.a.a.a.s0.a.g;
        byte[] bytes = command.getBytes(o.c0.a.b);
        k.d(bytes, "(this as java.lang.String).getBytes(charset)");
        NrfBleManager.writeData(bleManager, characteristic, new z.a.a.a.s0.a(bytes), new PasswordResetAction(), null, 8);
    }

    /** Reads the device's answer once the command has been written. */
    public final class PasswordResetAction extends l implements o.x.b.a<r> {
        // Lets the answer callback reach the command that was written
        public final WriteCommand writeCommand = WriteCommand.this;

        public PasswordResetAction() {
            super(0);
        }

        @Override
        public Object b() {
            BleService bleService = WriteCommand.this.service;
            ReentrantLock lock = BleService.lock;
            // Each answer gets a new PasswordCheckResponse, which reaches the written password
            // through writeCommand.
            NrfBleManager.readAnswer(bleService.getBleManager(), new PasswordCheckResponse(this), null, 2);
            return r.a;
        }
    }
}

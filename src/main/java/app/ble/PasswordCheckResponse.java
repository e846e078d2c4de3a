package app.ble;

import android.content.Intent;
import android.util.Log;

import io.lorsalin.timeflipapp_v2.BleService;

import app.ble2.AppUtils;
import app.ble.lorsalin.NrfBleManager;

import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

import o.a0.c;
import o.r;
import o.x.c.b;
import o.x.c.k;
import o.x.c.l;

/**
 * Handles the device's answer to a password write. Only the first byte is read, so an empty answer
 * throws ArrayIndexOutOfBoundsException.
 */
public final class PasswordCheckResponse extends l implements o.x.b.l<byte[], r> {
    public final WriteCommand.PasswordResetAction owner;

    public PasswordCheckResponse(WriteCommand.PasswordResetAction passwordResetAction) {
        super(1);
        this.owner = passwordResetAction;
    }

    @Override
    public Object g(Object value) {
        byte[] answer = (byte[]) value;
        k.c(answer);
        byte status = answer[0];
        Log.d("BleService", "Answer is " + ((int) status));
        // 2 means the written password was accepted
        if (status == 2) {
            // An accepted default password is replaced at once rather than reported as success.
            if (k.a(this.owner.writeCommand.command, "000000")) {
                Log.d("BleService", "Default password check OK.");
                BleService bleService = this.owner.writeCommand.service;
                ReentrantLock lock = BleService.lock;
                Objects.requireNonNull(bleService);
                // Replace the default password with six characters of a random UUID
                String uuid = UUID.randomUUID().toString();
                k.d(uuid, "UUID.randomUUID()\n            .toString()");
                String joined = o.t.h.w(o.c0.g.A(uuid, new String[]{"-"}, false, 0, 6), "", null, null, 0, null, null, 62);
                c range = new c(0, 5);
                k.e(joined, "$this$substring");
                k.e(range, "range");
                // The end bound is inclusive, hence the +1: 0 through 5 yields six characters.
                String substring = joined.substring(range.d().intValue(), range.c().intValue() + 1);
                k.d(substring, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                NrfBleManager bleManager = bleService.getBleManager();
                b builder = new b(2);
                builder.a((byte) 48);
                byte[] bytes = substring.getBytes(o.c0.a.b);
                k.d(bytes, "(this as java.lang.String).getBytes(charset)");
                builder.b(bytes);
                // Success is reported only later, through DefaultPasswordAction, which carries the
                // new password.
                NrfBleManager.sendCommand(bleManager, AppUtils.toCommand(builder.c()), new DefaultPasswordAction(bleService, substring), null, 4);
            } else {
                Log.d("BleService", "Password verified!");
                Intent intent = new Intent("io.lorsalin.timeflipapp.domain.resources.BLE_PASSWORD_CHECK_SUCCESS");
                intent.putExtra("io.lorsalin.timeflipapp.domain.resources.BLE_PASSWORD_CHECK_SUCCESS", this.owner.writeCommand.command);
                intent.setPackage(this.owner.writeCommand.service.getPackageName());
                this.owner.writeCommand.service.sendBroadcast(intent);
            }
        } else if (!k.a(this.owner.writeCommand.command, "000000")) {
            Log.d("BleService", "Try to check default password");
            BleService.checkPassword(this.owner.writeCommand.service, "000000");
        } else {
            // Both the given password and the default were refused.
            this.owner.writeCommand.service.sendBroadcast(new Intent("io.lorsalin.timeflipapp.domain.resources.BLE_PASSWORD_CHECK_FAILED"));
        }
        return r.a;
    }
}

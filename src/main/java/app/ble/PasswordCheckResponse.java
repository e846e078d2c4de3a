/*
 * Handles the device's answer to a password written by WriteCommand and picks the next step from
 * its first byte and the command that was sent. An accepted custom password is broadcast as a
 * success. An accepted default "000000" is replaced by a random password, continuing through
 * DefaultPasswordAction. A rejected custom password makes the service check the default instead,
 * and a rejected default ends with a failure broadcast.
 */
package app.ble;

import android.content.Intent;
import android.util.Log;

import io.lorsalin.timeflipapp_v2.BleService;

import app.ble2.AppUtils;
import app.ble.lorsalin.NrfBleManager;

import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.ranges.IntRange;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.ByteSpreadBuilder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PasswordCheckResponse extends Lambda<Unit> implements Function1<byte[], Unit> {
    public final WriteCommand.PasswordResetAction owner;

    public PasswordCheckResponse(WriteCommand.PasswordResetAction passwordResetAction) {
        super(1);
        this.owner = passwordResetAction;
    }

    @Override
    public Unit invoke(byte[] value) {
        // Only the first byte is used; a null answer throws here, and an empty one throws
        // ArrayIndexOutOfBoundsException on the next line.
        byte[] answer = (byte[]) value;
        Intrinsics.checkNotNull(answer);
        byte status = answer[0];
        Log.d("BleService", "Answer is " + ((int) status));
        // 2 means the written password was accepted
        if (status == 2) {
            if (Intrinsics.areEqual(this.owner.writeCommand.command, "000000")) {
                Log.d("BleService", "Default password check OK.");
                BleService bleService = this.owner.writeCommand.service;
                ReentrantLock lock = BleService.lock;
                Objects.requireNonNull(bleService);
                // Replace the default password with six characters of a random UUID
                String uuid = UUID.randomUUID().toString();
                Intrinsics.checkNotNullExpressionValue(uuid, "UUID.randomUUID()\n            .toString()");
                // A random UUID's text has 36 characters; removing its four hyphens leaves 32
                // lowercase hex digits.
                String joined = uuid.replace("-", "");
                // The inclusive range 0..5 becomes substring(0, 6), so a UUID starting "1b4e28ba-"
                // yields the password "1b4e28".
                IntRange range = new IntRange(0, 5);
                Intrinsics.checkNotNullParameter(joined, "$this$substring");
                Intrinsics.checkNotNullParameter(range, "range");
                String substring = joined.substring(range.getStart().intValue(), range.getEndInclusive().intValue() + 1);
                Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                NrfBleManager bleManager = bleService.getBleManager();
                ByteSpreadBuilder builder = new ByteSpreadBuilder(2);
                // The value written is the byte 48 followed by the six password bytes, seven bytes
                // in all, before AppUtils.toCommand converts them.
                builder.add((byte) 48);
                byte[] bytes = substring.getBytes(kotlin.text.Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
                builder.addSpread(bytes);
                bleManager.writeInput(AppUtils.toCommand(builder.toArray()), new DefaultPasswordAction(bleService, substring));
            } else {
                Log.d("BleService", "Password verified!");
                Intent intent = new Intent("io.lorsalin.timeflipapp.domain.resources.BLE_PASSWORD_CHECK_SUCCESS");
                // The accepted password travels as an extra whose key is the same string as the
                // action, and setPackage limits delivery to this app's own package.
                intent.putExtra("io.lorsalin.timeflipapp.domain.resources.BLE_PASSWORD_CHECK_SUCCESS", this.owner.writeCommand.command);
                intent.setPackage(this.owner.writeCommand.service.getPackageName());
                this.owner.writeCommand.service.sendBroadcast(intent);
            }
        } else if (!Intrinsics.areEqual(this.owner.writeCommand.command, "000000")) {
            Log.d("BleService", "Try to check default password");
            // Falls back to the default password; if that check is answered here with command
            // "000000" and rejected, the last branch broadcasts failure instead of retrying again.
            this.owner.writeCommand.service.checkPassword("000000");
        } else {
            this.owner.writeCommand.service.sendBroadcast(new Intent("io.lorsalin.timeflipapp.domain.resources.BLE_PASSWORD_CHECK_FAILED"));
        }
        return Unit.INSTANCE;
    }
}

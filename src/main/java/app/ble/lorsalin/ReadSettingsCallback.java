/*
 * Parses a side's settings read into a pomodoro flag and the remaining time, then passes both to
 * the ReadSideSettingsTask's settingsCallback.
 */
package app.ble.lorsalin;

import android.util.Log;

import app.ble2.AppUtils;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;

import java.nio.ByteBuffer;

public final class ReadSettingsCallback extends Lambda<Unit> implements Function1<byte[], Unit> {
    public final ReadSideSettingsTask owner;

    @Override
    public Unit invoke(byte[] data) {
        try {
            Intrinsics.checkNotNull(data);
            // Only the exact byte value 1 counts as pomodoro; any other value gives a remaining
            // time of 0.
            boolean isPomodoro = data[2] == 1;
            int remainedTime;
            if (isPomodoro) {
                // bytes 3..6 hold the remaining time as a big-endian int
                ByteBuffer buffer = ByteBuffer.wrap(CollectionsKt.toByteArray(AppUtils.slice(data, new IntRange(3, 6))));
                remainedTime = buffer.getInt();
            } else {
                remainedTime = 0;
            }

            Log.d("BleLorsalinModule", "read settings for sideId: " + owner.sideId + ", is pomodoro : " + isPomodoro
                    + ", pomodoroTimeRest: " + remainedTime);

            owner.settingsCallback.invoke(isPomodoro, remainedTime);
        } catch (Exception exception) {
            owner.settingsCallback.invoke(Boolean.FALSE, 0);
        }
        return Unit.INSTANCE;
    }

    public ReadSettingsCallback(ReadSideSettingsTask owner) {
        super(1);
        this.owner = owner;
    }
}

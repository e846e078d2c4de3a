/*
 * Wraps a successful last-history-index read in a LastHistoryEventIndex and passes it to the
 * ReadLastHistoryIndexTask's indexCallback.
 */
package app.ble.lorsalin;

import android.util.Log;

import app.lorsalin.model.LastHistoryEventIndex;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LastHistoryIndexCallback extends Lambda<Unit> implements Function1<byte[], Unit> {
    public final ReadLastHistoryIndexTask owner;

    @Override
    public Unit invoke(byte[] value) {
        // A null read throws NullPointerException, so indexCallback is not called.
        Intrinsics.checkNotNull(value);
        LastHistoryEventIndex eventIndex = new LastHistoryEventIndex(value);
        // The callback runs before the log line, and the log uses the object's string form.
        owner.indexCallback.invoke(eventIndex);
        Log.d("BleLorsalinModule", "Last history index reading successful. value: " + eventIndex);
        return Unit.INSTANCE;
    }

    public LastHistoryIndexCallback(ReadLastHistoryIndexTask owner) {
        super(1);
        this.owner = owner;
    }
}

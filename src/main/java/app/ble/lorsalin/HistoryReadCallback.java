/*
 * Forwards the raw bytes of one history event to the ReadHistoryEventTask's historyCallback after
 * logging its eventIndex.
 */
package app.ble.lorsalin;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HistoryReadCallback extends Lambda<Unit> implements Function1<byte[], Unit> {
    public final ReadHistoryEventTask owner;

    @Override
    public Unit invoke(byte[] data) {
        Log.d("BleLorsalinModule", "Read history event " + owner.eventIndex + " successful");
        // The bytes are passed on unchanged and may be null, so any checking or parsing is left to
        // historyCallback.
        owner.historyCallback.invoke(data);
        return Unit.INSTANCE;
    }

    public HistoryReadCallback(ReadHistoryEventTask owner) {
        super(1);
        this.owner = owner;
    }
}

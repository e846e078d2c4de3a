/*
 * Runs a once-per-second watchdog on the constructing thread's Looper that counts seconds without
 * a notification. Past the limit it cancels itself and invokes the supplied callback. It also
 * holds a history list and a set of history indexes.
 */
package app.lorsalin.model;

import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ReadingHistoryCollector {
    public boolean isCollecting;
    public Function0<Unit> onLongTimeWithoutNotification;
    public Handler handler;
    public int lastNotificationIndex;
    public int timeWithoutNotification;
    public List<ReadingHistoryEntry> history;
    /**
     * LinkedHashSet drops duplicate indexes while keeping insertion order.
     */
    public Set<Integer> historyIndexes;
    public Runnable collectRunnable;

    /**
     * Removes any pending post of collectRunnable; timeWithoutNotification keeps its value.
     */
    public final void stop() {
        this.handler.removeCallbacks(this.collectRunnable);
    }

    public ReadingHistoryCollector(Function0<Unit> onLongTimeWithoutNotification) {
        Intrinsics.checkNotNullParameter(onLongTimeWithoutNotification, "onLongTimeWithoutNotification");
        this.onLongTimeWithoutNotification = onLongTimeWithoutNotification;
        this.lastNotificationIndex = -1;
        this.history = new ArrayList<>();
        this.historyIndexes = new LinkedHashSet<>();
        // The no-argument Handler binds to the current thread's Looper, so construction needs a
        // thread that has one.
        this.handler = new Handler();
        // ticks once per second; after more than 3 ticks without a notification it stops and reports
        this.collectRunnable = new Runnable() {
            @Override
            public void run() {
                // Reposting before the check matters: when the fourth run pushes the count to 4,
                // stop() removes this just-queued post, which ends the loop.
                ReadingHistoryCollector.this.handler.postDelayed(ReadingHistoryCollector.this.collectRunnable, 1000L);
                ReadingHistoryCollector collector = ReadingHistoryCollector.this;
                collector.timeWithoutNotification++;
                if (ReadingHistoryCollector.this.timeWithoutNotification > 3) {
                    ReadingHistoryCollector.this.stop();
                    StringBuilder builder = new StringBuilder("__ timeWithoutNotification: ");
                    builder.append(ReadingHistoryCollector.this.timeWithoutNotification);
                    builder.append(", stop, rerun");
                    Log.d("ReadingHistoryCollector", builder.toString());
                    ReadingHistoryCollector.this.onLongTimeWithoutNotification.invoke();
                }
            }
        };
    }
}

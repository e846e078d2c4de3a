/*
 * Wraps a refresh of the main activity as a Kotlin zero-argument function, so the refresh can be
 * passed wherever such a callback is expected; invoking it reads the activity from the stored host
 * and calls refresh.
 */
package app.ui.main;

import io.lorsalin.timeflipapp_v2.presentation.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Refreshes the activity.
 */
public final class ActivityRefreshFunction extends Lambda<Unit> implements Function0<Unit> {

    public final MainActivity.RefreshCallback host;

    public ActivityRefreshFunction(MainActivity.RefreshCallback host) {
        // The 0 given to Lambda is the function's arity, which matches Function0.
        super(0);
        this.host = host;
    }

    @Override
    public Unit invoke() {
        MainActivity activity = host.activity;
        activity.refresh();
        return Unit.INSTANCE;
    }
}

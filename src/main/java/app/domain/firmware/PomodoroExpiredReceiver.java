/*
 * Handles the pomodoro-expired broadcast. It builds a notification with the pomodoro-ended text,
 * attaches a one-shot intent that opens AuthActivity, shows the notification under the code
 * carried in the intent, and then calls the notification canceller. The factory and canceller come
 * from Koin through lazy delegates set up in the constructor, and getKoin resolves them against
 * the global Koin context.
 */
package app.domain.firmware;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import io.lorsalin.timeflipapp_v2.R;
import io.lorsalin.timeflipapp_v2.presentation.auth.AuthActivity;

import app.ble2.AppUtils;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

import org.koin.core.Koin;
import org.koin.core.KoinComponent;
import org.koin.core.context.KoinContextHandler;

public final class PomodoroExpiredReceiver extends BroadcastReceiver implements KoinComponent {
    public final Lazy notificationCanceller$delegate;
    public final Lazy notificationFactory$delegate;

    public PomodoroExpiredReceiver() {
        // NONE skips synchronization, so the delegates assume they are read from one thread at a
        // time.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.NONE;
        this.notificationFactory$delegate = AppUtils.lazyInject(mode, new NotificationFactoryProvider(this, null, null));
        this.notificationCanceller$delegate = AppUtils.lazyInject(mode, new NotificationCancellerProvider(this, null, null));
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // A null intent, a null context or any other action makes the receiver do nothing.
        if (intent != null && Intrinsics.areEqual(intent.getAction(), "io.lorsalin.timeflipapp.pomodoro_expired") && ctx != null) {
            // A missing notification_code extra falls back to 0.
            int notificationCode = intent.getIntExtra("notification_code", 0);
            NotificationFactory notificationFactory = (NotificationFactory) this.notificationFactory$delegate.getValue();
            String string = ctx.getString(R.string.notification_pomodoro_ended);
            Intrinsics.checkNotNullExpressionValue(string, "ctx.getString(R.string.n…ification_pomodoro_ended)");
            NotificationCompat.Builder notification = notificationFactory.createNotification(string, null, true);
            // FLAG_IMMUTABLE is added only on API 31 and later, where a PendingIntent must declare
            // its mutability; request code 0 and no extra intent flags are used.
            notification.setContentIntent(PendingIntent.getActivity(ctx, 0, AuthActivity.Companion.createIntent(ctx).addFlags(0), Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT));
            ((NotificationFactory) this.notificationFactory$delegate.getValue()).showNotification(notificationCode, notification, 0);
            ((NotificationCanceller) this.notificationCanceller$delegate.getValue()).cancel();
        }
    }

    @Override
    public Koin getKoin() {
        return KoinContextHandler.INSTANCE.get();
    }
}

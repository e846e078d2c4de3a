package app.domain.firmware;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.lorsalin.timeflipapp_v2.R;
import io.lorsalin.timeflipapp_v2.presentation.auth.AuthActivity;

import app.ble2.AppUtils;

import o.x.c.k;

import v.h.b.j_2;

/**
 * Shows the pomodoro-ended notification when the expiry broadcast arrives.
 */
public final class PomodoroExpiredReceiver extends BroadcastReceiver implements c0.b.c.f {
    public final o.f notificationCanceller$delegate;
    public final o.f notificationFactory$delegate;

    public PomodoroExpiredReceiver() {
        o.g mode = o.g.NONE;
        // Neither dependency is fetched here; both are read through getValue in onReceive.
        this.notificationFactory$delegate = AppUtils.lazyInject(mode, new NotificationFactoryProvider(this, null, null));
        this.notificationCanceller$delegate = AppUtils.lazyInject(mode, new NotificationCancellerProvider(this, null, null));
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // Only the pomodoro-expired action with a non-null context is handled, and anything else
        // is ignored.
        if (intent != null && k.a(intent.getAction(), "io.lorsalin.timeflipapp.pomodoro_expired") && ctx != null) {
            // A missing notification_code extra falls back to 0.
            int notificationCode = intent.getIntExtra("notification_code", 0);
            NotificationFactory notificationFactory = (NotificationFactory) this.notificationFactory$delegate.getValue();
            String string = ctx.getString(R.string.notification_pomodoro_ended);
            k.d(string, "ctx.getString(R.string.n…ification_pomodoro_ended)");
            j_2 notification = notificationFactory.createNotification(string, null, true);
            notification.f = PendingIntent.getActivity(ctx, 0, AuthActivity.createIntent(ctx).addFlags(0), 1073741824);
            ((NotificationFactory) this.notificationFactory$delegate.getValue()).showNotification(notificationCode, notification, 0);
            ((NotificationCanceller) this.notificationCanceller$delegate.getValue()).cancel();
        }
    }

    @Override
    public c0.b.c.a v() {
        return o.a.a.a.v0.m.k1.c.J();
    }
}

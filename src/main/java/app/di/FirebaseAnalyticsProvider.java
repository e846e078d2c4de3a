package app.di;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class FirebaseAnalyticsProvider extends o.x.c.l implements o.x.b.p<c0.b.c.p.a, c0.b.c.m.a, FirebaseAnalytics> {
    public static final FirebaseAnalyticsProvider INSTANCE = new FirebaseAnalyticsProvider();

    public FirebaseAnalyticsProvider() {
        super(2);
    }

    @Override
    public Object e(Object receiver, Object parameters) {
        c0.b.c.p.a scope = (c0.b.c.p.a) receiver;
        c0.b.c.m.a params = (c0.b.c.m.a) parameters;
        o.x.c.k.e(scope, "$receiver");
        o.x.c.k.e(params, "it");
        // FirebaseAnalytics.getInstance receives the Context taken from the receiver and returns
        // the library's shared instance.
        return FirebaseAnalytics.getInstance(o.a.a.a.v0.m.k1.c.d(scope));
    }
}

package app.di;

import app.prefs.GsonHolder;

/**
 * Returns GsonHolder.getGson(), typed as w.i.c.k; every call gets whatever that static getter
 * yields.
 */
public final class BluetoothUuidProvider extends o.x.c.l implements o.x.b.p<c0.b.c.p.a, c0.b.c.m.a, w.i.c.k> {
    public static final BluetoothUuidProvider INSTANCE = new BluetoothUuidProvider();

    public BluetoothUuidProvider() {
        super(2);
    }

    @Override
    public Object e(Object receiver, Object parameters) {
        c0.b.c.p.a scope = (c0.b.c.p.a) receiver;
        c0.b.c.m.a params = (c0.b.c.m.a) parameters;
        o.x.c.k.e(scope, "$receiver");
        o.x.c.k.e(params, "it");
        GsonHolder gsonHolder = GsonHolder.INSTANCE;
        return GsonHolder.getGson();
    }
}

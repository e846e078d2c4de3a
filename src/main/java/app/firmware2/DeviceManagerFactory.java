package app.firmware2;

import app.ble.lorsalin.NrfBleManager;

import c0.b.c.f;
import c0.b.c.n.a;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import o.x.c.w_2;

/**
 * Lazily resolves the NrfBleManager from the component's dependency container.
 */
public final class DeviceManagerFactory extends Lambda implements Function0<NrfBleManager> {
    public final f component;

    /**
     * The qualifier and parameters are not stored, so resolution always passes none.
     */
    public DeviceManagerFactory(f fVar, a qualifier, Function0 parameters) {
        super(0);
        this.component = fVar;
    }

    @Override
    public final NrfBleManager invoke() {
        return (NrfBleManager) this.component.v().a.c().a(w_2.a(NrfBleManager.class), null, null);
    }
}

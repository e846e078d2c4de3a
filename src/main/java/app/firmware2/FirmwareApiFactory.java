package app.firmware2;

import app.network.api.FirmwareApi;

import c0.b.c.f;
import c0.b.c.n.a;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import o.x.c.w_2;

/**
 * Lazily resolves the FirmwareApi from the component's dependency container.
 */
public final class FirmwareApiFactory extends Lambda implements Function0<FirmwareApi> {
    public final f component;

    /**
     * The qualifier and parameters are not stored; resolution passes none.
     */
    public FirmwareApiFactory(f fVar, a qualifier, Function0 parameters) {
        super(0);
        this.component = fVar;
    }

    @Override
    public final FirmwareApi invoke() {
        return (FirmwareApi) this.component.v().a.c().a(w_2.a(FirmwareApi.class), null, null);
    }
}

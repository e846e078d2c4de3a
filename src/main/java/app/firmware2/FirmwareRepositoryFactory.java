package app.firmware2;

import app.domain.firmware.NotificationFactory;

import c0.b.c.f;
import c0.b.c.n.a;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import o.x.c.w_2;

/**
 * Lazily resolves the NotificationFactory from the component's dependency container.
 */
public final class FirmwareRepositoryFactory extends Lambda implements Function0<NotificationFactory> {
    public final f component;

    /**
     * The qualifier and parameters are not stored, so resolution always passes none.
     */
    public FirmwareRepositoryFactory(f fVar, a qualifier, Function0 parameters) {
        super(0);
        this.component = fVar;
    }

    @Override
    public final NotificationFactory invoke() {
        return (NotificationFactory) this.component.v().a.c().a(w_2.a(NotificationFactory.class), null, null);
    }
}

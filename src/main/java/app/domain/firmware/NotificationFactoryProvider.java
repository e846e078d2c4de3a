package app.domain.firmware;

import o.x.c.w_2;

/**
 * Looks up NotificationFactory by class alone; the qualifier and parameters passed to the
 * constructor are not kept.
 */
public final class NotificationFactoryProvider extends o.x.c.l implements o.x.b.a<NotificationFactory> {
    public final c0.b.c.f component;

    public NotificationFactoryProvider(c0.b.c.f component, c0.b.c.n.a qualifier, o.x.b.a parameters) {
        super(0);
        this.component = component;
    }

    @Override
    public final Object b() {
        // resolve the factory from the component's container
        return this.component.v().a.c().a(w_2.a(NotificationFactory.class), null, null);
    }
}

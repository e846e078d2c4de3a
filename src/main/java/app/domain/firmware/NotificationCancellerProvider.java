package app.domain.firmware;

import o.x.c.w_2;

/**
 * Looks up NotificationCanceller by class alone; the qualifier and parameters passed to the
 * constructor are not kept.
 */
public final class NotificationCancellerProvider extends o.x.c.l implements o.x.b.a<NotificationCanceller> {
    public final c0.b.c.f component;

    public NotificationCancellerProvider(c0.b.c.f component, c0.b.c.n.a qualifier, o.x.b.a parameters) {
        super(0);
        this.component = component;
    }

    @Override
    public final Object b() {
        // resolve the canceller from the component's container
        return this.component.v().a.c().a(w_2.a(NotificationCanceller.class), null, null);
    }
}

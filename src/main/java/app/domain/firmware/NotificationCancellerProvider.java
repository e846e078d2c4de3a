/*
 * Zero-argument function that resolves a NotificationCanceller from the Koin container reached
 * through the given component each time it is invoked. The lookup uses no qualifier and no
 * parameters.
 */
package app.domain.firmware;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.KoinComponent;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.qualifier.Qualifier;

public final class NotificationCancellerProvider extends Lambda<NotificationCanceller> implements Function0<NotificationCanceller> {
    /**
     * The lookup goes through this component's getKoin, so the result depends on whichever
     * container that method returns at call time.
     */
    public final KoinComponent component;

    public NotificationCancellerProvider(KoinComponent component, Qualifier qualifier, Function0<DefinitionParameters> parameters) {
        super(0);
        this.component = component;
    }

    @Override
    public final NotificationCanceller invoke() {
        // resolve the canceller from the component's container
        return this.component.getKoin().get(Reflection.getOrCreateKotlinClass(NotificationCanceller.class), null, null);
    }
}

/*
 * Zero-argument function that resolves a NotificationFactory from the Koin container reached
 * through the given component each time it is invoked, with no qualifier and no parameters.
 */
package app.domain.firmware;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.KoinComponent;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.qualifier.Qualifier;

public final class NotificationFactoryProvider extends Lambda<NotificationFactory> implements Function0<NotificationFactory> {
    /**
     * A receiver that passes itself here makes every lookup use that receiver's getKoin.
     */
    public final KoinComponent component;

    public NotificationFactoryProvider(KoinComponent component, Qualifier qualifier, Function0<DefinitionParameters> parameters) {
        super(0);
        this.component = component;
    }

    @Override
    public final NotificationFactory invoke() {
        // resolve the factory from the component's container
        return this.component.getKoin().get(Reflection.getOrCreateKotlinClass(NotificationFactory.class), null, null);
    }
}

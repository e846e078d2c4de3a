/*
 * Resolves a NotificationFactory from the component's Koin container on each invoke;
 * FirmwareUpdateReceiver holds it behind a lazy and uses the result to build and show the update
 * notification.
 */
package app.firmware2;

import app.domain.firmware.NotificationFactory;

import org.koin.core.KoinComponent;
import org.koin.core.qualifier.Qualifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Reflection;

public final class FirmwareRepositoryFactory extends Lambda<NotificationFactory> implements Function0<NotificationFactory> {
    public final KoinComponent component;

    public FirmwareRepositoryFactory(KoinComponent fVar, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.component = fVar;
    }

    @Override
    public final NotificationFactory invoke() {
        return (NotificationFactory) this.component.getKoin().get(Reflection.getOrCreateKotlinClass(NotificationFactory.class), null, null);
    }
}

/*
 * Looks up FirmwareApi in the component's Koin container whenever invoked, passing no qualifier or
 * parameters; FirmwareUpdateReceiver defers the call through a lazy until the first version
 * request.
 */
package app.firmware2;

import app.api.FirmwareApi;

import org.koin.core.KoinComponent;
import org.koin.core.qualifier.Qualifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Reflection;

public final class FirmwareApiFactory extends Lambda<FirmwareApi> implements Function0<FirmwareApi> {
    public final KoinComponent component;

    public FirmwareApiFactory(KoinComponent fVar, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.component = fVar;
    }

    @Override
    public final FirmwareApi invoke() {
        return (FirmwareApi) this.component.getKoin().get(Reflection.getOrCreateKotlinClass(FirmwareApi.class), null, null);
    }
}

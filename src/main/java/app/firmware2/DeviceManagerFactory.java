/*
 * Resolves the NrfBleManager from the given component's Koin container each time invoke runs;
 * FirmwareUpdateReceiver wraps it in a lazy, so the lookup happens on first use.
 */
package app.firmware2;

import app.ble.lorsalin.NrfBleManager;

import org.koin.core.KoinComponent;
import org.koin.core.qualifier.Qualifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Reflection;

public final class DeviceManagerFactory extends Lambda<NrfBleManager> implements Function0<NrfBleManager> {
    public final KoinComponent component;

    public DeviceManagerFactory(KoinComponent fVar, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.component = fVar;
    }

    @Override
    public final NrfBleManager invoke() {
        return (NrfBleManager) this.component.getKoin().get(Reflection.getOrCreateKotlinClass(NrfBleManager.class), null, null);
    }
}

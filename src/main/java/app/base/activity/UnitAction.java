/*
 * Shared no-argument Kotlin function that does nothing and returns Unit, for places that require a
 * callback but need no action; INSTANCE lets callers reuse one object.
 */
package app.base.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UnitAction extends Lambda<Unit> implements Function0<Unit> {

    public static final UnitAction INSTANCE = new UnitAction();

    public UnitAction() {
        super(0);
    }

    @Override
    public final Unit invoke() {
        return Unit.INSTANCE;
    }
}

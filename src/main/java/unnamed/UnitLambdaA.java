/*
 * Provides no-op zero-argument functions that return Unit. Kinds 0 and 1 behave the same, and each
 * has a shared static instance.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UnitLambdaA extends Lambda<Unit> implements Function0<Unit> {
    public static final UnitLambdaA defaultInstance = new UnitLambdaA(0);
    public static final UnitLambdaA secondInstance = new UnitLambdaA(1);
    public final int kind;

    @Override
    public final Unit invoke() {
        switch (kind) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            // A constructor call with any other kind succeeds and fails only here, when invoked.
            default:
                throw null;
        }
    }

    public UnitLambdaA(int kind) {
        super(0);
        this.kind = kind;
    }
}

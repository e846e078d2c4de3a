/*
 * Provides no-op zero-argument functions that return Unit, declared against the raw Lambda type.
 * Kinds 0 and 1 act identically, and each has a shared static instance.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UnitLambdaB extends Lambda implements Function0<Unit> {
    public static final UnitLambdaB defaultInstance = new UnitLambdaB(0);
    public static final UnitLambdaB secondInstance = new UnitLambdaB(1);
    public final int kind;

    @Override
    public final Unit invoke() {
        switch (kind) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            // Other kinds are accepted by the constructor and throw only when invoke runs.
            default:
                throw null;
        }
    }

    public UnitLambdaB(int kind) {
        super(0);
        this.kind = kind;
    }
}

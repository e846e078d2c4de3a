/*
 * Supplies a stored value as a zero-argument Kotlin function. For kind 0 or 1, invoke casts value
 * to n0 and returns it; any other kind throws a NullPointerException.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import o.a.a.a.v0.c.h0;
import o.a.a.a.v0.c.n0;

public final class DescriptorProvider extends Lambda implements Function0<h0> {
    public final int kind;
    public final Object value;

    @Override
    public final h0 invoke() {
        switch (kind) {
            case 0:
                return (n0) value;
            case 1:
                return (n0) value;
            default:
                throw null;
        }
    }

    public DescriptorProvider(int kind, Object value) {
        super(0);
        this.kind = kind;
        this.value = value;
    }
}

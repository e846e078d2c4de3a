/*
 * Wraps a one-argument callback around an ObservableBoolean flag. Kind 0 clears the flag before
 * forwarding the data, and kind 1 sets it before forwarding. Both kinds return Unit, and a null
 * flag is skipped.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import androidx.databinding.ObservableBoolean;

public final class ToggleLambda extends Lambda implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final Object invoke(Object data) {
        switch (this.kind) {
            // Kind 0 calls second without a null check, so it needs a non-null Function1 there;
            // kind 1 skips a null callback.
            case 0:
                ObservableBoolean progress = (ObservableBoolean) this.first;
                if (progress != null) {
                    progress.set(false);
                }
                ((Function1) this.second).invoke(data);
                return Unit.INSTANCE;
            case 1:
                ObservableBoolean progress2 = (ObservableBoolean) this.first;
                if (progress2 != null) {
                    progress2.set(true);
                }
                Function1 callback = (Function1) this.second;
                if (callback == null) {
                    return Unit.INSTANCE;
                }
                callback.invoke(data);
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }

    public ToggleLambda(int kind, Object first, Object second) {
        // The arity of 1 passed to Lambda matches the single argument that invoke takes.
        super(1);
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}

/*
 * Wraps a one-argument function, calls it with each value and returns Unit in place of its result.
 */
package app.livedata.observers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ForwardingFunction extends Lambda implements Function1 {
   public final Function1 delegate;

   public ForwardingFunction(Function1 delegate) {
      super(1);
      this.delegate = delegate;
   }

   @Override
   public Object invoke(Object value) {
      // Called without a check, so delegate must not be null.
      this.delegate.invoke(value);
      return Unit.INSTANCE;
   }
}

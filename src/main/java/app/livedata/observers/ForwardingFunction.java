package app.livedata.observers;

import o.r;
import o.x.c.l;

public final class ForwardingFunction extends l implements o.x.b.l {
   public final o.x.b.l delegate;

   public ForwardingFunction(o.x.b.l delegate) {
      super(1);
      this.delegate = delegate;
   }

   @Override
   public Object g(Object value) {
      // Whatever delegate.g returns is discarded; r.a is always returned.
      this.delegate.g(value);
      return r.a;
   }
}

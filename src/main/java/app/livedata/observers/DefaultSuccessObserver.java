package app.livedata.observers;

import io.lorsalin.timeflipapp_v2.data.model.Error;

import app.livedata.SingleLiveEvent;
import o.r;
import o.x.b.l;
import o.x.c.k;
import unnamed.ToggleLambda;
import v.k.i;

public final class DefaultSuccessObserver<T> extends SuccessErrorObserver<T> {
   public final l<Error, r> onFailure3;
   public final l<T, r> onSuccess2;

   // Bits of defaults: 1 drops loading, 0x10 drops onFailure.
   // event and onEmpty are accepted but not used.
   public DefaultSuccessObserver(i loading, SingleLiveEvent event, l onSuccess, l onEmpty, l onFailure, int defaults) {
      // Example: defaults 0x11 = 1|0x10 drops loading and onFailure; 0 keeps both.
      this((defaults & 1) != 0 ? null : loading, onSuccess, (defaults & 0x10) != 0 ? null : onFailure);
   }

   private DefaultSuccessObserver(i loading, l onSuccess, l onFailure) {
      // Success and empty both go through ToggleLambda, modes 0 and 1; empty gets no callback.
      super(new ToggleLambda(0, loading, onSuccess), new ToggleLambda(1, loading, null), new ErrorDispatcher(loading, null, onFailure));
      k.e(onSuccess, "onSuccess");
      this.onSuccess2 = onSuccess;
      // onFailure3 holds the value after masking, so it may be null.
      this.onFailure3 = onFailure;
   }
}

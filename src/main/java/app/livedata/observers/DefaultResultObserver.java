package app.livedata.observers;

import io.lorsalin.timeflipapp_v2.data.model.Error;

import app.livedata.SingleLiveEvent;
import o.r;
import o.x.b.a;
import o.x.b.l;
import o.x.c.k;
import v.k.i;

public final class DefaultResultObserver<T> extends ResultObserver<T> {
   public final a<r> onEmpty2;
   public final l<Error, r> onFailure2;
   public final l<T, r> onNewData2;

   // Bits of defaults: 1 drops loading, 8 drops onEmpty, 0x20 drops onFailure.
   // event and onCached are accepted but not used.
   public DefaultResultObserver(i loading, SingleLiveEvent event, l onNewData, a onEmpty, l onCached, l onFailure, int defaults) {
      // Example: defaults 0x29 = 1|8|0x20 drops loading, onEmpty and onFailure; 0 keeps all three.
      this((defaults & 1) != 0 ? null : loading, onNewData, (defaults & 8) != 0 ? null : onEmpty,
            (defaults & 0x20) != 0 ? null : onFailure);
   }

   private DefaultResultObserver(i loading, l onNewData, a onEmpty, l onFailure) {
      // Every wrapper is non-null, so the base class's null tests always pass. Cached data only
      // reaches loading through f(true), since its callback is null.
      super(new ForwardingFunction(onNewData), new LiveDataUpdater(loading, null), new ClearAndCallback(loading, onEmpty), new ErrorHandler(loading, null, onFailure));
      k.e(onNewData, "onNewData");
      this.onNewData2 = onNewData;
      // onEmpty2 and onFailure2 hold the values after masking, so they may be null.
      this.onEmpty2 = onEmpty;
      this.onFailure2 = onFailure;
   }
}

/*
 * Builds a ResultObserver whose handlers share one loading flag. New data goes through
 * ForwardingFunction and ToggleLambda with onNewData, and cached data sets the flag true with no
 * callback. Empty clears the flag and runs onEmpty, and failure clears it and runs onFailure
 * without posting any event.
 */
package app.livedata.observers;

import io.lorsalin.timeflipapp_v2.data.model.Error;

import app.livedata.SingleLiveEvent;
import androidx.databinding.ObservableBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ToggleLambda;

public final class DefaultResultObserver<T> extends ResultObserver<T> {
   public final Function0<Unit> onEmpty2;
   public final Function1<Error, Unit> onFailure2;
   public final Function1<T, Unit> onNewData2;

   // Bits of defaults: 1 drops loading, 8 drops onEmpty, 0x20 drops onFailure.
   // event and onCached are accepted but not used.
   public DefaultResultObserver(ObservableBoolean loading, SingleLiveEvent event, Function1 onNewData, Function0 onEmpty, Function1 onCached, Function1 onFailure, int defaults) {
      // For example, defaults 9 (1 | 8) passes loading and onEmpty as null, so empty results
      // change nothing.
      this((defaults & 1) != 0 ? null : loading, onNewData, (defaults & 8) != 0 ? null : onEmpty,
            (defaults & 0x20) != 0 ? null : onFailure);
   }

   private DefaultResultObserver(ObservableBoolean loading, Function1 onNewData, Function0 onEmpty, Function1 onFailure) {
      super(new ForwardingFunction(new ToggleLambda(0, loading, onNewData)), new LiveDataUpdater(loading, null), new ClearAndCallback(loading, onEmpty), new ErrorHandler(loading, null, onFailure));
      // Checked after super because the super call must come first; by then the handlers already
      // hold onNewData.
      Intrinsics.checkNotNullParameter(onNewData, "onNewData");
      this.onNewData2 = onNewData;
      this.onEmpty2 = onEmpty;
      this.onFailure2 = onFailure;
   }
}

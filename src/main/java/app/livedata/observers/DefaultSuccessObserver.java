/*
 * Builds a SuccessErrorObserver from one loading flag: success goes to ToggleLambda with
 * onSuccess, empty goes to ToggleLambda with no callback, and failure goes to ErrorDispatcher,
 * which clears the flag and runs onFailure.
 */
package app.livedata.observers;

import io.lorsalin.timeflipapp_v2.data.model.Error;

import app.livedata.SingleLiveEvent;
import androidx.databinding.ObservableBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ToggleLambda;

public final class DefaultSuccessObserver<T> extends SuccessErrorObserver<T> {
   public final Function1<Error, Unit> onFailure3;
   public final Function1<T, Unit> onSuccess2;

   // Bits of defaults: 1 drops loading, 0x10 drops onFailure.
   // event and onEmpty are accepted but not used.
   public DefaultSuccessObserver(ObservableBoolean loading, SingleLiveEvent event, Function1 onSuccess, Function1 onEmpty, Function1 onFailure, int defaults) {
      // For example, defaults 0x11 nulls both loading and onFailure, so a failure reaches
      // ErrorDispatcher but does nothing.
      this((defaults & 1) != 0 ? null : loading, onSuccess, (defaults & 0x10) != 0 ? null : onFailure);
   }

   private DefaultSuccessObserver(ObservableBoolean loading, Function1 onSuccess, Function1 onFailure) {
      super(new ToggleLambda(0, loading, onSuccess), new ToggleLambda(1, loading, null), new ErrorDispatcher(loading, null, onFailure));
      Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
      this.onSuccess2 = onSuccess;
      this.onFailure3 = onFailure;
   }
}

/*
 * A no-argument callback that sets a loading flag to false and then runs an optional follow-up,
 * skipping either part that is null and returning Unit.
 */
package app.livedata.observers;

import androidx.databinding.ObservableBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClearAndCallback extends Lambda<Unit> implements Function0<Unit> {
   public final Function0 callback;
   public final ObservableBoolean liveData;

   public ClearAndCallback(ObservableBoolean liveData, Function0 callback) {
      super(0);
      this.liveData = liveData;
      this.callback = callback;
   }

   @Override
   public Unit invoke() {
      // The flag is cleared first, so the follow-up already sees loading as false.
      ObservableBoolean loading = this.liveData;
      if (loading != null) {
         loading.set(false);
      }

      Function0 next = this.callback;
      if (next != null) {
         next.invoke();
      }

      return Unit.INSTANCE;
   }
}

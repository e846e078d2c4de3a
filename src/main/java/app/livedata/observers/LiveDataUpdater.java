/*
 * One-argument callback that sets a loading flag to true and passes the value on to an optional
 * callback, returning Unit; DefaultResultObserver uses it for cached data with no callback.
 */
package app.livedata.observers;

import androidx.databinding.ObservableBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LiveDataUpdater extends Lambda implements Function1 {
   public final Function1 callback;
   public final ObservableBoolean liveData;

   public LiveDataUpdater(ObservableBoolean liveData, Function1 callback) {
      super(1);
      this.liveData = liveData;
      this.callback = callback;
   }

   @Override
   public Object invoke(Object value) {
      ObservableBoolean loading = this.liveData;
      if (loading != null) {
         // Set before the callback, so the callback sees loading as true.
         loading.set(true);
      }

      Function1 next = this.callback;
      if (next != null) {
         next.invoke(value);
      }

      return Unit.INSTANCE;
   }
}

/*
 * Observes ProgressResource values and routes each by the position of its status constant: 0 sends
 * data to onCached, 1 to onNewData, 2 runs onEmpty, and 3 builds an Error from code, message and
 * error for onFailure. Only onNewData is required; the others are skipped when null.
 */
package app.livedata.observers;

import app.domain.result.ProgressResource;
import io.lorsalin.timeflipapp_v2.data.model.Error;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

public class ResultObserver<T> implements Observer {
   public final Function1<T, Unit> onCached;
   public final Function0<Unit> onEmpty;
   public final Function1<Error, Unit> onFailure;
   public final Function1<T, Unit> onNewData;

   public ResultObserver(Function1<? super T, Unit> onNewData, Function1<? super T, Unit> onCached, Function0<Unit> onEmpty, Function1<? super Error, Unit> onFailure) {
      Intrinsics.checkNotNullParameter(onNewData, "onNewData");
      this.onNewData = (Function1<T, Unit>) onNewData;
      this.onCached = (Function1<T, Unit>) onCached;
      this.onEmpty = onEmpty;
      this.onFailure = (Function1<Error, Unit>) onFailure;
   }

   @Override
   public void onChanged(Object value) {
      // A null value is ignored, so no callback runs.
      ProgressResource resource = (ProgressResource) value;
      if (resource != null) {
         // Routing rests on constant order; reordering the status constants would send values to
         // other handlers.
         int ordinal = resource.status.ordinal();
         if (ordinal != 0) {
            if (ordinal != 1) {
               if (ordinal != 2) {
                  if (ordinal == 3) {
                     Function1 failure = this.onFailure;
                     if (failure != null) {
                        failure.invoke(new Error(resource.code, resource.message, resource.error));
                     }
                  } else {
                     // Any status past the fourth throws instead of being dropped.
                     throw new NoWhenBranchMatchedException();
                  }
               } else {
                  Function0 empty = this.onEmpty;
                  if (empty != null) {
                     empty.invoke();
                  }
               }
            } else {
               Function1 newData = this.onNewData;
               // Called without a null check because the constructor rejects a null onNewData.
               newData.invoke(resource.data);
            }
         } else {
            Function1 cached = this.onCached;
            if (cached != null) {
               cached.invoke(resource.data);
            }
         }
      }

   }
}

/*
 * Observes Resource values and routes each by the position of its status constant. 0 sends data to
 * onSuccess, 1 builds an Error from code, message and error for onFailure, and 2 sends data to
 * onEmpty; other positions throw. A null value is ignored, and only onSuccess is required.
 */
package app.livedata.observers;

import io.lorsalin.timeflipapp_v2.data.model.Error;

import app.domain.result.Resource;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

public class SuccessErrorObserver<T> implements Observer {
   public final Function1<T, Unit> onEmpty;
   public final Function1<Error, Unit> onFailure;
   public final Function1<T, Unit> onSuccess;

   public SuccessErrorObserver(Function1<? super T, Unit> onSuccess, Function1<? super T, Unit> onEmpty, Function1<? super Error, Unit> onFailure) {
      Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
      this.onSuccess = (Function1<T, Unit>) onSuccess;
      this.onEmpty = (Function1<T, Unit>) onEmpty;
      this.onFailure = (Function1<Error, Unit>) onFailure;
   }

   @Override
   public void onChanged(Object value) {
      Resource resource = (Resource) value;
      if (resource != null) {
         int ordinal = resource.status.ordinal();
         if (ordinal != 0) {
            Function1 callback;
            if (ordinal != 1) {
               // Here failure sits at position 1 and empty at 2, unlike ResultObserver, where
               // failure is 3.
               if (ordinal == 2) {
                  callback = this.onEmpty;
                  if (callback != null) {
                     callback.invoke(resource.data);
                  }
               } else {
                  throw new NoWhenBranchMatchedException();
               }
            } else {
               callback = this.onFailure;
               if (callback != null) {
                  callback.invoke(new Error(resource.code, resource.message, resource.error));
               }
            }
         } else {
            Function1 success = this.onSuccess;
            // No null check is needed: the constructor rejects a null onSuccess.
            success.invoke(resource.data);
         }
      }

   }
}

/*
 * Handles an Error in up to three optional steps: sets the loading flag false, posts the error to
 * the event, then passes it to the callback. A null field skips its step, and the error itself is
 * not checked for null.
 */
package app.livedata.observers;

import io.lorsalin.timeflipapp_v2.data.model.Error;

import app.livedata.SingleLiveEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

public final class ErrorDispatcher extends Lambda<Unit> implements Function1<Error, Unit> {
   public final Function1 callback;
   public final SingleLiveEvent event;
   public final ObservableBoolean loading;

   public ErrorDispatcher(ObservableBoolean loading, SingleLiveEvent event, Function1 callback) {
      super(1);
      this.loading = loading;
      this.event = event;
      this.callback = callback;
   }

   @Override
   public Unit invoke(Error error) {
      ObservableBoolean loadingState = this.loading;
      if (loadingState != null) {
         loadingState.set(false);
      }

      MutableLiveData errorEvent = this.event;
      if (errorEvent != null) {
         // postValue hands the value to the main thread later, so observers of the event may see
         // the error after the callback has run.
         errorEvent.postValue(error);
      }

      Function1 next = this.callback;
      if (next != null) {
         next.invoke(error);
      }

      return Unit.INSTANCE;
   }
}

/*
 * Wraps MutableLiveData so each value set reaches lifecycle observers once. setValue raises a
 * shared pending flag, and the wrapper added by observe clears it as it passes the value on. Only
 * observe is overridden, so observeForever observers get every value.
 */
package app.livedata;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class SingleLiveEvent<T> extends MutableLiveData<T> {
   /**
    * All wrappers share this flag, so with several observers only the first to win compareAndSet
    * gets the value.
    */
   public final AtomicBoolean pending = new AtomicBoolean(false);

   @Override
   public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
      Intrinsics.checkNotNullParameter(owner, "owner");
      Intrinsics.checkNotNullParameter(observer, "observer");
      if (this.hasActiveObservers()) {
         Log.w("SingleLiveEvent", "Multiple observers detected but only one will be notified of changes.");
      }

      super.observe(owner, new Observer<T>() {
         @Override
         public final void onChanged(T value) {
            // deliver each value only once
            if (pending.compareAndSet(true, false)) {
               observer.onChanged(value);
            }

         }
      });
   }

   @Override
   public void setValue(T value) {
      // Raised before super.setValue, which dispatches to active observers at once; raised after,
      // the wrappers would find it false and drop the value.
      this.pending.set(true);
      super.setValue(value);
   }
}

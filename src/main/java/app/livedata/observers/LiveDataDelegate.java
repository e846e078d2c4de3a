package app.livedata.observers;

import androidx.lifecycle.LiveData;

import app.domain.result.ProgressResource;

import o.a.j_2;
import o.x.c.k;

/**
 * Holds one LiveData and keeps observer attached to whichever source is current.
 */
public final class LiveDataDelegate<T> implements o.y.b {
   public final DefaultResultObserver<T> observer;
   public LiveData<ProgressResource<T>> value;

   public LiveDataDelegate(DefaultResultObserver<T> observer) {
      k.e(observer, "observer");
      this.observer = observer;
   }

   @Override
   public Object b(Object thisRef, j_2 property) {
      k.e(property, "property");
      return this.value;
   }

   public void replaceLiveData(j_2 property, LiveData liveData) {
      k.e(property, "property");
      // previous is read before value is overwritten; otherwise the old source would never get k.
      LiveData<ProgressResource<T>> previous = this.value;
      if (previous != null) {
         previous.k(this.observer);
      }

      this.value = liveData;
      // Assigning null only clears the current source.
      if (liveData != null) {
         liveData.g(this.observer);
      }

   }

   @Override
   public void a(Object thisRef, j_2 property, Object newValue) {
      this.replaceLiveData(property, (LiveData)newValue);
   }
}

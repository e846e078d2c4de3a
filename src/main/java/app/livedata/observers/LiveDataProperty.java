package app.livedata.observers;

import androidx.lifecycle.LiveData;

import app.domain.result.Resource;

import o.a.j_2;
import o.x.c.k;

/**
 * Holds one LiveData and keeps observer attached to whichever source is current.
 */
public final class LiveDataProperty<T> implements o.y.b {
   public LiveData<Resource<T>> liveData;
   public final DefaultSuccessObserver<T> observer;

   public LiveDataProperty(DefaultSuccessObserver<T> observer) {
      k.e(observer, "observer");
      this.observer = observer;
   }

   public LiveData getLiveData(j_2 property) {
      k.e(property, "property");
      // Returns null until a value has been assigned.
      return this.liveData;
   }

   public void replaceLiveData(j_2 property, LiveData newLiveData) {
      k.e(property, "property");
      // previous is read before liveData is overwritten, so the old source still gets k.
      LiveData<Resource<T>> previous = this.liveData;
      if (previous != null) {
         previous.k(this.observer);
      }

      this.liveData = newLiveData;
      // Assigning null only clears the current source.
      if (newLiveData != null) {
         newLiveData.g(this.observer);
      }

   }

   @Override
   public void a(Object thisRef, j_2 property, Object value) {
      this.replaceLiveData(property, (LiveData)value);
   }

   @Override
   public Object b(Object thisRef, j_2 property) {
      return this.getLiveData(property);
   }
}

/*
 * Property delegate over a LiveData of Resource. Each assignment moves one DefaultSuccessObserver
 * from the previous LiveData to the new one, observing forever, and reading returns the current
 * LiveData or null.
 */
package app.livedata.observers;

import androidx.lifecycle.LiveData;

import app.domain.result.Resource;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class LiveDataProperty<T> implements ReadWriteProperty {
   public LiveData<Resource<T>> liveData;
   public final DefaultSuccessObserver<T> observer;

   public LiveDataProperty(DefaultSuccessObserver<T> observer) {
      Intrinsics.checkNotNullParameter(observer, "observer");
      this.observer = observer;
   }

   /**
    * Throws when property is null, even though only the stored LiveData is returned.
    */
   public LiveData getLiveData(KProperty property) {
      Intrinsics.checkNotNullParameter(property, "property");
      return this.liveData;
   }

   /**
    * Assigning the same instance again removes and re-adds the observer; assigning null leaves no
    * LiveData observed.
    */
   public void replaceLiveData(KProperty property, LiveData newLiveData) {
      Intrinsics.checkNotNullParameter(property, "property");
      LiveData<Resource<T>> previous = this.liveData;
      if (previous != null) {
         previous.removeObserver(this.observer);
      }

      this.liveData = newLiveData;
      if (newLiveData != null) {
         newLiveData.observeForever(this.observer);
      }

   }

   @Override
   public void setValue(Object thisRef, KProperty property, Object value) {
      this.replaceLiveData(property, (LiveData)value);
   }

   @Override
   public Object getValue(Object thisRef, KProperty property) {
      return this.getLiveData(property);
   }
}

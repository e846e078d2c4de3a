/*
 * Property delegate that holds one LiveData of ProgressResource and keeps a single
 * DefaultResultObserver attached forever to whichever LiveData was assigned last. Assigning
 * detaches the observer from the previous one, and assigning null only detaches.
 */
package app.livedata.observers;

import androidx.lifecycle.LiveData;

import app.domain.result.ProgressResource;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class LiveDataDelegate<T> implements ReadWriteProperty {
   public final DefaultResultObserver<T> observer;
   public LiveData<ProgressResource<T>> value;

   public LiveDataDelegate(DefaultResultObserver<T> observer) {
      Intrinsics.checkNotNullParameter(observer, "observer");
      this.observer = observer;
   }

   @Override
   public Object getValue(Object thisRef, KProperty property) {
      Intrinsics.checkNotNullParameter(property, "property");
      return this.value;
   }

   public void replaceLiveData(KProperty property, LiveData liveData) {
      Intrinsics.checkNotNullParameter(property, "property");
      LiveData<ProgressResource<T>> previous = this.value;
      if (previous != null) {
         // Without this the old source would keep calling the same observer alongside the new one.
         previous.removeObserver(this.observer);
      }

      this.value = liveData;
      if (liveData != null) {
         // observeForever ignores lifecycles; a LiveData that already holds a value delivers it
         // right away.
         liveData.observeForever(this.observer);
      }

   }

   @Override
   public void setValue(Object thisRef, KProperty property, Object newValue) {
      this.replaceLiveData(property, (LiveData)newValue);
   }
}

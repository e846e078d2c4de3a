package app.livedata;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

import o.x.c.k;
import v.p.m;
import v.p.t;
import v.p.u_2;

/**
 * Hands each value set through l to at most one observer delivery.
 */
public final class SingleLiveEvent<T> extends t<T> {
   public final AtomicBoolean pending = new AtomicBoolean(false);

   @Override
   public void f(m owner, final u_2<? super T> observer) {
      k.e(owner, "owner");
      k.e(observer, "observer");
      // Registering again still works, but observers compete for each value.
      if (this.e()) {
         Log.w("SingleLiveEvent", "Multiple observers detected but only one will be notified of changes.");
      }

      super.f(owner, new u_2<T>() {
         @Override
         public final void d(T value) {
            // deliver each value only once
            if (pending.compareAndSet(true, false)) {
               observer.d(value);
            }

         }
      });
   }

   @Override
   public void l(T value) {
      // pending is raised before the value is handed on, so the delivery it triggers finds it set.
      this.pending.set(true);
      super.l(value);
   }
}

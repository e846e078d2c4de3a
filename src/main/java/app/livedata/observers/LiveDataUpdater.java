package app.livedata.observers;

import o.r;
import o.x.c.l;
import v.k.i;

public final class LiveDataUpdater extends l implements o.x.b.l {
   public final o.x.b.l callback;
   public final i liveData;

   public LiveDataUpdater(i liveData, o.x.b.l callback) {
      super(1);
      this.liveData = liveData;
      this.callback = callback;
   }

   @Override
   public Object g(Object value) {
      // liveData and callback are each optional; a null one is skipped.
      i loading = this.liveData;
      if (loading != null) {
         // f(true) runs before callback is given the value.
         loading.f(true);
      }

      o.x.b.l next = this.callback;
      if (next != null) {
         next.g(value);
      }

      return r.a;
   }
}

package app.livedata.observers;

import o.r;
import o.x.c.l;
import v.k.i;

public final class ClearAndCallback extends l implements o.x.b.a<r> {
   public final o.x.b.a callback;
   public final i liveData;

   public ClearAndCallback(i liveData, o.x.b.a callback) {
      super(0);
      this.liveData = liveData;
      this.callback = callback;
   }

   @Override
   public r b() {
      // liveData and callback are each optional; a null one is skipped.
      i loading = this.liveData;
      if (loading != null) {
         // f(false) runs before callback, so callback sees that state already set.
         loading.f(false);
      }

      o.x.b.a next = this.callback;
      if (next != null) {
         next.b();
      }

      return r.a;
   }
}

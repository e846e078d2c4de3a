package app.livedata.observers;

import io.lorsalin.timeflipapp_v2.data.model.Error;

import app.livedata.SingleLiveEvent;
import o.r;
import o.x.c.k;
import o.x.c.l;
import v.k.i;
import v.p.t;

public final class ErrorHandler extends l implements o.x.b.l<Error, r> {
   public final o.x.b.l callback;
   public final SingleLiveEvent event;
   public final i loading;

   public ErrorHandler(i loading, SingleLiveEvent event, o.x.b.l callback) {
      super(1);
      this.loading = loading;
      this.event = event;
      this.callback = callback;
   }

   @Override
   public r g(Error error) {
      k.e(error, "it");
      i loadingState = this.loading;
      if (loadingState != null) {
         loadingState.f(false);
      }

      t errorEvent = this.event;
      if (errorEvent != null) {
         // Only reached when an event is given; DefaultResultObserver always passes null.
         errorEvent.j(error);
      }

      o.x.b.l next = this.callback;
      if (next != null) {
         next.g(error);
      }

      return r.a;
   }
}

package app.livedata.observers;

import app.domain.result.ProgressResource;
import io.lorsalin.timeflipapp_v2.data.model.Error;

import o.r;
import o.x.b.a;
import o.x.b.l;
import o.x.c.k;
import v.p.u_2;

/**
 * Dispatches a ProgressResource to one of four callbacks by status.
 */
public class ResultObserver<T> implements u_2 {
   public final l<T, r> onCached;
   public final a<r> onEmpty;
   public final l<Error, r> onFailure;
   public final l<T, r> onNewData;

   public ResultObserver(l<? super T, r> onNewData, l<? super T, r> onCached, a<r> onEmpty, l<? super Error, r> onFailure) {
      k.e(onNewData, "onNewData");
      this.onNewData = (l<T, r>) onNewData;
      this.onCached = (l<T, r>) onCached;
      this.onEmpty = onEmpty;
      this.onFailure = (l<Error, r>) onFailure;
   }

   @Override
   public void d(Object value) {
      ProgressResource resource = (ProgressResource) value;
      // A null resource is ignored.
      if (resource != null) {
         // Branches follow the declaration order of status's enum constants: 0 cached, 1 new data,
         // 2 empty, 3 failure. Reordering them reroutes callbacks.
         int ordinal = resource.status.ordinal();
         if (ordinal != 0) {
            if (ordinal != 1) {
               if (ordinal != 2) {
                  if (ordinal == 3) {
                     l failure = this.onFailure;
                     if (failure != null) {
                        failure.g(new Error(resource.code, resource.message, resource.error));
                     }
                  } else {
                     // Any further status constant throws here.
                     throw new o.h();
                  }
               } else {
                  a empty = this.onEmpty;
                  if (empty != null) {
                     empty.b();
                  }
               }
            } else {
               l newData = this.onNewData;
               // onNewData is called without a null test; the other three are skipped when null.
               newData.g(resource.data);
            }
         } else {
            l cached = this.onCached;
            if (cached != null) {
               cached.g(resource.data);
            }
         }
      }

   }
}

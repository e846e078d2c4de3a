package app.livedata.observers;

import io.lorsalin.timeflipapp_v2.data.model.Error;

import app.domain.result.Resource;

import o.r;
import o.x.b.l;
import o.x.c.k;
import v.p.u_2;

/**
 * Dispatches a Resource by status: 0 success, 1 failure, 2 empty.
 */
public class SuccessErrorObserver<T> implements u_2 {
   public final l<T, r> onEmpty;
   public final l<Error, r> onFailure;
   public final l<T, r> onSuccess;

   public SuccessErrorObserver(l<? super T, r> onSuccess, l<? super T, r> onEmpty, l<? super Error, r> onFailure) {
      k.e(onSuccess, "onSuccess");
      this.onSuccess = (l<T, r>) onSuccess;
      this.onEmpty = (l<T, r>) onEmpty;
      this.onFailure = (l<Error, r>) onFailure;
   }

   @Override
   public void d(Object value) {
      Resource resource = (Resource) value;
      // A null resource is ignored.
      if (resource != null) {
         // Depends on the declaration order of status's enum constants; reordering them reroutes
         // callbacks.
         int ordinal = resource.status.ordinal();
         if (ordinal != 0) {
            l callback;
            if (ordinal != 1) {
               if (ordinal == 2) {
                  callback = this.onEmpty;
                  if (callback != null) {
                     callback.g(resource.data);
                  }
               } else {
                  // Any further status constant throws here.
                  throw new o.h();
               }
            } else {
               callback = this.onFailure;
               if (callback != null) {
                  callback.g(new Error(resource.code, resource.message, resource.error));
               }
            }
         } else {
            l success = this.onSuccess;
            // onSuccess is called without a null test; onEmpty and onFailure are skipped when
            // null.
            success.g(resource.data);
         }
      }

   }
}

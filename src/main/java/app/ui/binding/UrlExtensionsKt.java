/*
 * Binding helper that makes a button open a URL: the click listener builds an ACTION_VIEW intent
 * from the url and starts it with the button's context.
 */
package app.ui.binding;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import kotlin.jvm.internal.Intrinsics;

public final class UrlExtensionsKt {
   public static final void setOpenUrl(final Button button, final String url) {
      Intrinsics.checkNotNullParameter(button, "$this$setOpenUrl");
      Intrinsics.checkNotNullParameter(url, "url");
      // setOnClickListener replaces any listener the button had, and the url is parsed anew on
      // every click.
      button.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            Context context = button.getContext();
            // If no app handles the VIEW intent, startActivity throws ActivityNotFoundException;
            // the click is then ignored.
            try {
               context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
            }
         }
      });
   }
}

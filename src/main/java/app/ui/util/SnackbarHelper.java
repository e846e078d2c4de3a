/*
 * Shows top snackbars from TSnackbar in two forms: messages with centred text of up to five lines,
 * and action snackbars with up to two lines of text and a button. The $default methods fill
 * omitted arguments from a bit mask, then call the builders. The builders make the snackbar,
 * colour its view, style its text view and show it. Tapping the body of either form dismisses it.
 */
package app.ui.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.androidadvance.topsnackbar.TSnackbar;

import io.lorsalin.timeflipapp_v2.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Convenience functions for showing snackbars
 */
public final class SnackbarHelper {

    public static final SnackbarHelper instance = new SnackbarHelper();

    public final void showMessage(View view, String string, Integer backgroundColor) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(string, "string");
        // Mask 12 sets bits 4 and 8, so the duration becomes null and the text colour becomes
        // white; the 0 passed here is overwritten.
        showSnackbar$default(this, view, string, (Integer) null, 0, backgroundColor, 12);
    }

    public static void showSnackbar$default(SnackbarHelper helper, View view, String text, Integer duration, int textColor, Integer backgroundColor, int mask) {
        // Bit 4 marks the duration as omitted and bit 8 the text colour; other bits are not
        // checked.
        if ((mask & 4) != 0) {
            duration = (Integer) null;
        }

        if ((mask & 8) != 0) {
            textColor = android.R.color.white;
        }

        helper.showSnackbar(view, text, duration, textColor, backgroundColor);
    }

    private void showSnackbar(View mainView, String string, Integer duration, int textColor, Integer backgroundColor) {
        // A null duration becomes -1, which is the short display length.
        TSnackbar snackbar = TSnackbar.make(mainView, string, duration != null ? duration : -1);
        Intrinsics.checkNotNullExpressionValue(snackbar, "TSnackbar.make(view, text, duration)");
        snackbar.getView().setOnClickListener(new SnackbarDismissListener(snackbar));
        // Colours are resource ids resolved through the view's context; a null background falls
        // back to cool_grey.
        snackbar.getView().setBackgroundColor(mainView.getContext().getColor(backgroundColor != null ? backgroundColor : R.color.cool_grey));
        TextView tx = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);

        // If the layout has no snackbar_text view the text styling is skipped, but the snackbar is
        // still shown.
        if (tx != null) {
            tx.setTextColor(mainView.getContext().getColor(textColor));
            tx.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            tx.setMaxLines(5);
        }

        snackbar.show();
    }

    public static void showActionSnackbar$default(SnackbarHelper helper, View view, String text, String actionText, final kotlin.jvm.functions.Function1 onActionClicked, int textColor, int backgroundColor, int mask) {
        // Bits 16 and 32 mark the text and background colours as omitted, defaulting them to white
        // and cool_grey.
        if ((mask & 16) != 0) {
            textColor = android.R.color.white;
        }

        if ((mask & 32) != 0) {
            backgroundColor = R.color.cool_grey;
        }

        helper.showActionSnackbar(view, text, actionText, onActionClicked, textColor, backgroundColor);
    }

    void showActionSnackbar(View mainView, String text, String actionTxt, kotlin.jvm.functions.Function1<? super View, ?> onActionClicked, int textColor, int backgroundColor) {
        Intrinsics.checkNotNullParameter(mainView, "view");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(actionTxt, "actionText");
        Intrinsics.checkNotNullParameter(onActionClicked, "onActionClicked");
        // Action snackbars stay for a fixed 10000 ms, whatever the caller wants.
        TSnackbar snackbar = TSnackbar.make(mainView, text, 10000);
        Intrinsics.checkNotNullExpressionValue(snackbar, "this");
        snackbar.getView().setOnClickListener(new SnackbarCancelListener(snackbar));
        snackbar.getView().setBackgroundColor(mainView.getContext().getColor(backgroundColor));
        TextView tx = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        if (tx != null) {
            tx.setTextColor(mainView.getContext().getColor(textColor));
            tx.setMaxLines(2);
        }

        SnackbarActionListener listener = new SnackbarActionListener(onActionClicked);
        // A click on the action passes its view to onActionClicked through SnackbarActionListener.
        snackbar.setAction(actionTxt, listener);
        snackbar.show();
    }
}

/*
 * Dismisses the given snackbar when clicked; SnackbarHelper attaches it to the body of message
 * snackbars so that a tap closes them.
 */
package app.ui.util;

import android.view.View;

import com.androidadvance.topsnackbar.TSnackbar;

public final class SnackbarDismissListener implements View.OnClickListener {

    public final TSnackbar snackbar;

    public SnackbarDismissListener(TSnackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public final void onClick(View it) {
        this.snackbar.dismiss();
    }
}

/*
 * Dismisses the given snackbar when clicked; SnackbarHelper attaches it to the body of action
 * snackbars.
 */
package app.ui.util;

import android.view.View;

import com.androidadvance.topsnackbar.TSnackbar;

public final class SnackbarCancelListener implements View.OnClickListener {

    public final TSnackbar snackbar;

    public SnackbarCancelListener(TSnackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public final void onClick(View it) {
        this.snackbar.dismiss();
    }
}

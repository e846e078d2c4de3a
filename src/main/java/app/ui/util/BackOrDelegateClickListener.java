/*
 * Click handler that forwards the click to an optional delegate and, when there is none, falls
 * back to the activity's back handling.
 */
package app.ui.util;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public final class BackOrDelegateClickListener implements View.OnClickListener {
    public final AppCompatActivity activity;
    public final View.OnClickListener delegate;

    public BackOrDelegateClickListener(AppCompatActivity activity, View.OnClickListener delegate) {

        this.activity = activity;
        this.delegate = delegate;
    }

    @Override
    public final void onClick(View it) {
        if (this.delegate != null) {
            this.delegate.onClick(it);
        } else {
            // With a null delegate the click acts as a back press, for example on a toolbar's
            // navigation button.
            this.activity.onBackPressed();
        }

    }
}

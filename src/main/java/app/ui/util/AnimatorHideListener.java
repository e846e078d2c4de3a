package app.ui.util;

import android.view.View;

import v.h.j.s_2;

/**
 * Animator listener to hide the animated view
 */
public final class AnimatorHideListener implements s_2 {

    @Override
    public void a(View view) {
    }

    /**
     * Only this method changes the view, setting it to GONE. A null view is ignored.
     */
    @Override public void b(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override public void c(View view) {
    }
}

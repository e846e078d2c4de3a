/*
 * Sets the animated view to GONE once its property animation ends, so the view takes no layout
 * space and gets no touches. A cancelled animation leaves its visibility unchanged.
 */
package app.ui.util;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

/**
 * Animator listener to hide the animated view
 */
public final class AnimatorHideListener implements ViewPropertyAnimatorListener {

    @Override
    public void onAnimationStart(View view) {
    }

    @Override public void onAnimationEnd(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override public void onAnimationCancel(View view) {
    }
}

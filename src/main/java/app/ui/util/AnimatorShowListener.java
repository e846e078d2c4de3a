package app.ui.util;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

/**
 * Makes the animated view visible when its show animation starts (the mirror of AnimatorHideListener).
 */
public final class AnimatorShowListener implements ViewPropertyAnimatorListener {

    @Override
    public void onAnimationStart(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override public void onAnimationEnd(View view) {
    }

    @Override public void onAnimationCancel(View view) {
    }
}

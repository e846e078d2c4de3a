/*
 * Runs an optional Kotlin callback when an Animator starts; the end, repeat and cancel events only
 * null-check the animator they receive.
 */
package app.ui.util;

import android.animation.Animator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Executes a callback when an animation begins
 */
public final class AnimationStartListener implements Animator.AnimatorListener {

    public final Function0 callback;

    public AnimationStartListener(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
        // Repeats go to onAnimationRepeat, so the callback runs once for each start call, not once
        // per cycle.
        if (this.callback != null) {
            // The cast to Unit throws ClassCastException if the callback returns any other
            // non-null value.
            Unit unit = (Unit) this.callback.invoke();
        }

    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
    }
}

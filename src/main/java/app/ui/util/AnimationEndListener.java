/*
 * Runs an optional Kotlin callback when an Animator finishes. The start, repeat and cancel events
 * only null-check the animator they receive. A null callback turns the end event into a no-op too.
 */
package app.ui.util;

import android.animation.Animator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Executes a callback when the animation ends
 */
public final class AnimationEndListener implements Animator.AnimatorListener {

    public final Function0 callback;

    public AnimationEndListener(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Throws if the framework delivers a null animator.
        Intrinsics.checkParameterIsNotNull(animator, "animator");
        // Android also calls onAnimationEnd after onAnimationCancel, so the callback runs for
        // cancelled animations as well.
        if (this.callback != null) {
            // The cast to Unit throws ClassCastException if the callback returns anything other
            // than Unit or null.
            Unit unit = (Unit) this.callback.invoke();
        }

    }

    @Override
    public void onAnimationStart(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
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

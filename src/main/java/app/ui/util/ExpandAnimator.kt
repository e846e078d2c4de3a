/*
 * Grows a view's height from zero to a target by feeding a ValueAnimator's values into its layout
 * params, and runs caller callbacks when the animation starts and ends. The target is the given
 * height, or the view's unconstrained measured height when zero is passed. The duration, unless
 * given, follows from that height in dp. Each nested listener class handles one step: the update
 * listener writes each animated value into the layout params and requests layout.
 */
package app.ui.util

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View

/**
 * Creates basic animations to show views.
 */
object ExpandAnimator {

    fun expand(
        v: View,
        height: Int = 0,
        duration: Long? = null,
        onStart: (() -> Unit)? = {},
        onEnd: (() -> Unit)? = {}
    ) {
        val targetHeight = if (height == 0) {
            v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val heightNotNull = v.measuredHeight
            heightNotNull
        } else height

        // The height is zeroed before the view is made visible, so the view is collapsed when it
        // first appears.
        v.layoutParams.height = 0
        v.visibility = View.VISIBLE
        val animation = ValueAnimator.ofInt(0, targetHeight)
        animation.addUpdateListener(ExpandUpdateListener(v))
        // 1dp/ms
        val durationNotNull = duration ?: (targetHeight / v.resources.displayMetrics.density).toLong()
        animation.duration = durationNotNull
        animation.addListener(ExpandStartListener(onStart))
        animation.addListener(ExpandEndListener(onEnd))
        animation.start()
    }

    class ExpandEndListener(private val onEnd: (() -> Unit)?) : Animator.AnimatorListener {
        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {
            // This also runs after a cancel, because Android calls onAnimationEnd when an
            // animation is cancelled.
            onEnd?.invoke()
        }

        override fun onAnimationRepeat(animator: Animator) {
        }

        override fun onAnimationStart(animator: Animator) {
        }
    }

    class ExpandStartListener(private val onStart: (() -> Unit)?) : Animator.AnimatorListener {
        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {
        }

        override fun onAnimationRepeat(animator: Animator) {
        }

        override fun onAnimationStart(animator: Animator) {
            onStart?.invoke()
        }
    }

    class ExpandUpdateListener(private val v: View) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            v.layoutParams.apply {
                height = animation?.animatedValue as Int
            }
            v.requestLayout()
        }
    }
}

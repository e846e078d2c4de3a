/*
 * Collapses a view as an animation's value rises toward the target: the view's height is set to
 * the remaining gap, and the view becomes GONE once the value reaches the target.
 */
package app.ui.util

import android.animation.ValueAnimator
import android.view.View

class HeightAnimationListener(private val targetHeight: Int, private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Int
        if (value == targetHeight){
            view.visibility = View.GONE
        }else{
            view.layoutParams.height = targetHeight - value
            view.requestLayout()
        }
    }
}

/*
 * Slides the main activity's bottom navigation out of view on a downward scroll and back in on any
 * other scroll, animating translationY over 250 ms with a LinearOutSlowIn curve. Hiding moves the
 * bar down by its own height and attaches AnimatorHideListener, which sets the bar to GONE when
 * the animation ends. Showing moves it back to 0 with AnimatorShowListener attached. The bar's
 * visibility acts as the shared state between the two branches.
 */
package app.ui.main;

import android.view.View;
import android.widget.FrameLayout;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import io.lorsalin.timeflipapp_v2.presentation.main.MainActivity;

import app.ui.util.AnimatorHideListener;
import app.ui.util.AnimatorShowListener;
import app.ui.util.ScrollListener;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

/**
 * Hides the bottom navigation when scrolling down and shows it again otherwise
 */
public final class BottomNavScrollListener implements ScrollListener {

    public final MainActivity activity;

    public BottomNavScrollListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(int dy, int dx) {
        // Only a positive dy, a downward scroll, hides the bar; zero and negative values both take
        // the show branch. The vertical delta comes first in this interface.
        if (dy > 0) {
            FrameLayout navBottom = MainActivity.bindingOf(activity).navigation;
            Intrinsics.checkNotNullExpressionValue(navBottom, "binding.navBottom");
            // 0 is View.VISIBLE, so a hide starts only from a visible bar.
            if (navBottom.getVisibility() == 0) {
                View view = MainActivity.bindingOf(activity).navigation;
                Intrinsics.checkNotNullExpressionValue(view, "binding.navBottom");
                Intrinsics.checkNotNullParameter(view, "view");
                // Slide the navigation down by its own height
                ViewPropertyAnimatorCompat animator = ViewCompat.animate(view);
                // Translating by the full height puts the bar just below its resting place, out of
                // view at the bottom edge.
                animator.translationY(view.getHeight());
                animator.setInterpolator(new LinearOutSlowInInterpolator());
                AnimatorHideListener listener = new AnimatorHideListener();
                animator.setListener(listener);
                animator.setDuration(250L);
                animator.start();
            }
        } else {
            FrameLayout navBottom = MainActivity.bindingOf(activity).navigation;
            Intrinsics.checkNotNullExpressionValue(navBottom, "binding.navBottom");
            // 8 is View.GONE, the state AnimatorHideListener leaves the bar in after a finished
            // hide. A hide that was cancelled leaves the bar VISIBLE, so this branch does not run
            // for it.
            if (navBottom.getVisibility() == 8) {
                AHBottomNavigation navigation = MainActivity.bindingOf(activity).navigation;
                Intrinsics.checkNotNullExpressionValue(navigation, "binding.navBottom");
                Intrinsics.checkNotNullParameter(navigation, "view");
                // Slide the navigation back into place
                ViewPropertyAnimatorCompat animator = ViewCompat.animate(navigation);
                animator.translationY(0.0F);
                animator.setInterpolator(new LinearOutSlowInInterpolator());
                AnimatorShowListener listener = new AnimatorShowListener();
                animator.setListener(listener);
                animator.setDuration(250L);
                animator.start();
            }
        }
    }
}

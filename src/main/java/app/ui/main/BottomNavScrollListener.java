package app.ui.main;

import android.view.View;
import android.widget.FrameLayout;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import io.lorsalin.timeflipapp_v2.presentation.main.MainActivity;

import app.ui.util.AnimatorHideListener;
import app.ui.util.AnimatorShowListener;
import app.ui.util.ScrollListener;

import kotlin.jvm.internal.Intrinsics;

import v.h.j.m;
import v.h.j.r;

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
        // Only a positive dy hides the navigation. Zero and upward scrolls take the show branch.
        if (dy > 0) {
            FrameLayout navBottom = MainActivity.bindingOf(activity).navBottom;
            Intrinsics.checkNotNullExpressionValue(navBottom, "binding.navBottom");
            // Visibility 0 is View.VISIBLE. This check keeps repeated scroll events from starting
            // the hide again once the view is gone.
            if (navBottom.getVisibility() == 0) {
                View view = MainActivity.bindingOf(activity).navBottom;
                Intrinsics.checkNotNullExpressionValue(view, "binding.navBottom");
                Intrinsics.checkNotNullParameter(view, "view");
                // Slide the navigation down by its own height
                r animator = m.b(view);
                animator.j(view.getHeight());
                animator.d(new v.n.a.a.c());
                AnimatorHideListener listener = new AnimatorHideListener();
                View animatedView = animator.a.get();
                // The listener is attached only while the animated view is still held. If that
                // view has been released, the animation runs without the listener.
                if (animatedView != null) {
                    animator.f(animatedView, listener);
                }
                animator.c(250L);
                animator.i();
            }
        } else {
            FrameLayout navBottom = MainActivity.bindingOf(activity).navBottom;
            Intrinsics.checkNotNullExpressionValue(navBottom, "binding.navBottom");
            // Visibility 8 is View.GONE, which AnimatorHideListener sets. Only a hidden navigation
            // is slid back.
            if (navBottom.getVisibility() == 8) {
                AHBottomNavigation navigation = MainActivity.bindingOf(activity).navBottom;
                Intrinsics.checkNotNullExpressionValue(navigation, "binding.navBottom");
                Intrinsics.checkNotNullParameter(navigation, "view");
                // Slide the navigation back into place
                r animator = m.b(navigation);
                animator.j(0.0F);
                animator.d(new v.n.a.a.c());
                AnimatorShowListener listener = new AnimatorShowListener();
                View animatedView = animator.a.get();
                if (animatedView != null) {
                    animator.f(animatedView, listener);
                }
                animator.c(250L);
                animator.i();
            }
        }
    }
}

/*
 * Reacts to scroll changes on the sign-in screen by animating the socials container. Once scrolled
 * away from the top, it runs the collapse animation and, when that ends, sets the view model's
 * form flag to false. Back at the top, it expands the container from zero height and sets the flag
 * to true when done. Each branch starts only if the container's visibility is the one that branch
 * moves away from: VISIBLE for collapse, GONE for expand. The end callbacks are
 * SocialsToggleAction instances whose state selects which value to write.
 */
package app.auth;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import io.lorsalin.timeflipapp_v2.R;
import io.lorsalin.timeflipapp_v2.presentation.auth.SignInFragment;

import app.ui.util.AnimationEndListener;
import app.ui.util.AnimationStartListener;
import app.ui.util.ExpandAnimator.ExpandEndListener;
import app.ui.util.ExpandAnimator.ExpandStartListener;
import app.ui.util.ExpandAnimator.ExpandUpdateListener;
import app.ui.util.HeightAnimationListener;
import app.ui.util.ScrollListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SocialsVisibilityListener implements ScrollListener {
    /**
     * Holds the result of the latest scroll check; it is rewritten on every scroll event.
     */
    public boolean socialsVisible;
    public final SignInFragment fragment;

    @Override
    public void onScrolled(int scrollY, int oldScrollY) {
        socialsVisible = scrollY > 0;

        if (socialsVisible) {

            LinearLayout container = (LinearLayout) SignInFragment.getBinding(fragment).getRoot().findViewById(R.id.socialsContainer);
            // Skipped when the container is already GONE or INVISIBLE, so further scrolling down
            // starts no new collapse.
            if (container.getVisibility() == View.VISIBLE) {

                View view = (LinearLayout) SignInFragment.getBinding(fragment).getRoot().findViewById(R.id.socialsContainer);
                // State 0 sets the form flag to false once the collapse ends.
                SocialsToggleAction onEnd = new SocialsToggleAction(0, this);
                // collapse animation; duration follows the height in dp
                int measuredHeight = view.getMeasuredHeight();
                ValueAnimator animator = ValueAnimator.ofInt(0, view.getMeasuredHeight());
                animator.addUpdateListener(new HeightAnimationListener(measuredHeight, view));
                Resources resources = view.getResources();
                // Example: 300 px at density 2.0 is 150 dp, giving a 150 ms animation.
                animator.setDuration((long) (measuredHeight / resources.getDisplayMetrics().density));
                animator.addListener(new AnimationEndListener(onEnd));
                animator.addListener(new AnimationStartListener(null));
                animator.start();
            }


        } else {

            LinearLayout container = (LinearLayout) SignInFragment.getBinding(fragment).getRoot().findViewById(R.id.socialsContainer);
            if (container.getVisibility() == View.GONE) {

                View view = (LinearLayout) SignInFragment.getBinding(fragment).getRoot().findViewById(R.id.socialsContainer);
                // State 1 sets the form flag to true once the expand ends.
                SocialsToggleAction onEnd = new SocialsToggleAction(1, this);
                // expand animation from zero height; duration follows the height in dp
                view.measure(0, 0);
                int measuredHeight = view.getMeasuredHeight();
                // Height is forced to 0 before the view turns visible, so it appears at zero
                // height and grows from there.
                view.getLayoutParams().height = 0;
                view.setVisibility(View.VISIBLE);
                ValueAnimator animator = ValueAnimator.ofInt(0, measuredHeight);
                animator.addUpdateListener(new ExpandUpdateListener(view));
                Resources resources = view.getResources();
                animator.setDuration((long) (measuredHeight / resources.getDisplayMetrics().density));
                animator.addListener(new ExpandStartListener(null));
                animator.addListener(new ExpandEndListener(onEnd));
                animator.start();
            }

        }
    }

    public SocialsVisibilityListener(SignInFragment fragment) {
        this.fragment = fragment;
    }

    private static final class SocialsToggleAction extends Lambda<Unit> implements Function0<Unit> {
        private final int state;
        private final Object listener;

        @Override
        public final Unit invoke() {
            // Only states 0 and 1 are constructed in this class; any other value falls through to
            // the throw.
            switch (state) {
                case 0:
                    ((SocialsVisibilityListener) listener).fragment.getViewModel().isFormEnabled().set(false);
                    return Unit.INSTANCE;
                case 1:
                    ((SocialsVisibilityListener) listener).fragment.getViewModel().isFormEnabled().set(true);
                    return Unit.INSTANCE;
                default:
                    throw  null;
            }
        }

        SocialsToggleAction(int state, Object listener) {
            super(0);
            this.state = state;
            this.listener = listener;
        }
    }
}

/*
 * Abstract base binding that keeps the FrameLayout and ImageView passed in by a subclass
 * constructor and forwards the local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class FrameImageBinding extends ViewDataBinding {

    public final FrameLayout frameLayout;
    public final ImageView imageView;

    public FrameImageBinding(Object bindingComponent, View view, int localFieldCount, FrameLayout frameLayout, ImageView imageView
    ) {
        super(bindingComponent, view, localFieldCount);
        this.frameLayout = frameLayout;
        this.imageView = imageView;
    }
}

/*
 * Abstract data-binding holder for a color-circle layout. The constructor passes the binding
 * component, root and observed-field count to ViewDataBinding and keeps a clickable FrameLayout
 * and an ImageView. Each of the two views is stored under two field names, so either name reaches
 * the same object.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ColorCircleBase  extends ViewDataBinding {
    // views
    public final FrameLayout clickableLayout;
    public final ImageView colorCircleImageView;
    // The same two views under the names the task picker reads them by
    public final ImageView circle;
    public final FrameLayout container;
    public ColorCircleBase(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout clickableLayout
        , ImageView colorCircleImageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clickableLayout = clickableLayout;
        this.colorCircleImageView = colorCircleImageView;
        this.circle = colorCircleImageView;
        this.container = clickableLayout;
    }
}

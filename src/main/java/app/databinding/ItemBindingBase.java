package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the view_item_task layout (the task cell of the side list). The polygon image is the
 * task shape, named imgTask by TaskItemView.
 */
public abstract class ItemBindingBase extends ViewDataBinding {
    public final ImageView imgIcon;

    public final ImageView imgTask;

    public final ImageView imgSelected;

    public final ImageView imgUnassigned;

    public final TextView textTask;

    public ItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgIcon, ImageView imgPolygon, ImageView imgSelected, ImageView imgUnassigned, TextView textTask) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgIcon = imgIcon;
        this.imgTask = imgPolygon;
        this.imgSelected = imgSelected;
        this.imgUnassigned = imgUnassigned;
        this.textTask = textTask;
    }
}

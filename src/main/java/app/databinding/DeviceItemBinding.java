/*
 * Abstract data-binding base for a device list item. It exposes the device image, the mac text
 * view and the root ConstraintLayout as final fields that the constructor sets once.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class DeviceItemBinding extends ViewDataBinding {
    public final ImageView deviceImage;

    public final ConstraintLayout layout;

    public final TextView macText;

    public DeviceItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView deviceImage, ConstraintLayout layout, TextView macText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deviceImage = deviceImage;
        this.layout = layout;
        this.macText = macText;
    }
}

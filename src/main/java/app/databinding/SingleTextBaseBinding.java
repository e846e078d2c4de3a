/*
 * Keeps the single TextView of a one-label layout for a subclass that supplies the binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBaseBinding extends ViewDataBinding {
    public final TextView label;

    public SingleTextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView label2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label2;
    }
}

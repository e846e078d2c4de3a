/*
 * Abstract binding base for the name-editing layout that keeps the name EditText for
 * NameEditBinding, which finds the views and passes them to this constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class NameEditBase extends ViewDataBinding {

    public final EditText inputName;

    public NameEditBase(Object _bindingComponent, View _root, int _localFieldCount,
            EditText inputName, TextView labelTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputName = inputName;
    }

}

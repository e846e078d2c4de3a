/*
 * Binds the tag-editing layout, which has no data expressions. The constructor finds thirteen
 * views, passes twelve to TagEditBase and keeps the root, and the rebind pass only clears the
 * dirty flag. A view model may be supplied through setVariable, but the setter drops it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import io.lorsalin.timeflipapp_v2.R;

public class TagEditBinding extends TagEditBase {

    /**
     * Ids map to slots 1 to 12; slot 0, absent here, is the root constraint layout.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.layout_exit_btn, 1);
        viewIds.put(R.id.exit_imageView, 2);
        viewIds.put(R.id.layout_title, 3);
        viewIds.put(R.id.title_textView, 4);
        viewIds.put(R.id.layout_tag_edit, 5);
        viewIds.put(R.id.linearLayout, 6);
        viewIds.put(R.id.layout_number_sign, 7);
        viewIds.put(R.id.textView_number_sign, 8);
        viewIds.put(R.id.layout_tag_value, 9);
        viewIds.put(R.id.editText_tag, 10);
        viewIds.put(R.id.layout_btn_save, 11);
        viewIds.put(R.id.button_save, 12);
    }

    @Override
    public void setViewModel(app.report.search.PlaceholderViewModel viewModel) {
    }


    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Starts at -1 and is overwritten with 0x2 when the constructor calls invalidateAll.
     */
    public long dirtyFlags = -1;

    public TagEditBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, viewIds));
    }

    // bindings holds the layout's views, indexed as in viewIds
    private TagEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the TagEditBase constructor, not slot order: save button at
        // 12, tag field at 10, exit image at 2, then the frame layouts, linear layout and two
        // texts.
        super(bindingComponent, root, 0
                , ((Button) bindings[12])
                , ((EditText) bindings[10])
                , ((ImageView) bindings[2])
                , ((FrameLayout) bindings[11])
                , ((FrameLayout) bindings[1])
                , ((FrameLayout) bindings[7])
                , ((FrameLayout) bindings[5])
                , ((FrameLayout) bindings[9])
                , ((FrameLayout) bindings[3])
                , ((LinearLayout) bindings[6])
                , ((TextView) bindings[8])
                , ((TextView) bindings[4])
        );
        this.rootLayout = ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets bit 1 (0x2) and requests a rebind; hasPendingBindings is then true until
        // executeBindings zeroes the flags.
        this.invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no change marks anything.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (dirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public void executeBindings() {
        // No view depends on data, so the pass only zeroes the flags under the lock.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The viewModel id is accepted and handed to the empty setViewModel, returning true; any
        // other id returns false and stores nothing.
        if (io.lorsalin.timeflipapp_v2.BR.viewModel == variableId) {
            setViewModel((app.report.search.PlaceholderViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}

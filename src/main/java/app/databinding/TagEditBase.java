/*
 * Abstract binding base for a tag-editing dialog layout. It keeps the save button, tag text field
 * and exit image for callers, and declares a PlaceholderViewModel setter for TagEditBinding to
 * implement.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TagEditBase extends ViewDataBinding {

    public final Button saveButton;
    public final EditText tagEditText;
    public final ImageView exitImageView;

    public TagEditBase(Object _bindingComponent, View _root, int _localFieldCount,
            Button saveButton, EditText tagEditText, ImageView exitImageView,
            FrameLayout layoutBtnSave, FrameLayout layoutExitBtn, FrameLayout layoutNumberSign,
            FrameLayout layoutTagEdit, FrameLayout layoutTagValue, FrameLayout layoutTitle,
            LinearLayout linearLayout, TextView textViewNumberSign, TextView titleTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.saveButton = saveButton;
        this.tagEditText = tagEditText;
        this.exitImageView = exitImageView;
    }

    /**
     * TagEditBinding's setVariable routes the viewModel id here.
     */
    public abstract void setViewModel(app.report.search.PlaceholderViewModel viewModel);

    /** The binding keeps no view model (its setter is a no-op). */
    public app.report.search.PlaceholderViewModel getViewModel() {
        return null;
    }

    /** The tag text field under the name TagDialog uses. */
    public EditText getAutocompleteTextView() {
        return tagEditText;
    }
}

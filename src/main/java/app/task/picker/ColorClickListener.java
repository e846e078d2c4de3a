/*
 * Click listener that passes the colour captured at bind time to its holder's onColorPicked
 * callback, whichever view was clicked.
 */
package app.task.picker;

import android.view.View;

public final class ColorClickListener implements View.OnClickListener {
    public final PickerAdapter.ColorViewHolder this$0;
    public final String $color;

    public ColorClickListener(PickerAdapter.ColorViewHolder colorViewHolder, String str) {
        this.this$0 = colorViewHolder;
        this.$color = str;
    }

    @Override
    public final void onClick(View view) {
        this.this$0.onColorPicked.invoke(this.$color);
    }
}

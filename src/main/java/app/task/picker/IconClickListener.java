/*
 * Click listener that forwards the Icon captured when its holder was bound to that holder's
 * onIconPicked callback; the clicked view itself is not used.
 */
package app.task.picker;

import android.view.View;

import io.lorsalin.timeflipapp_v2.data.model.Icon;

public final class IconClickListener implements View.OnClickListener {
    public final PickerAdapter.IconViewHolder this$0;
    public final Icon $icon;

    public IconClickListener(PickerAdapter.IconViewHolder iconViewHolder, Icon icon) {
        this.this$0 = iconViewHolder;
        this.$icon = icon;
    }

    @Override
    public final void onClick(View view) {
        this.this$0.onIconPicked.invoke(this.$icon);
    }
}

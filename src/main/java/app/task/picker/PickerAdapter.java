/*
 * RecyclerView adapter that shows either colour swatches or icons in one list, chosen by mode. The
 * mode fixes both the item count and the single view type. onCreateViewHolder inflates the layout
 * for that type, and onBindViewHolder fills the holder from colorItems or iconItems. Each bound
 * item gets a click listener that passes it to the callback given at construction. setItems
 * replaces the content with colours, while setMode only changes which list is counted.
 */
package app.task.picker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ColorCircleBase;
import app.databinding.FrameImageBinding;
import app.ui.util.CircleDrawableFactory;

import io.lorsalin.timeflipapp_v2.R;
import io.lorsalin.timeflipapp_v2.data.model.Icon;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Both lists are owned by the adapter and never replaced; only their contents change.
     */
    public final List<String> colorItems;
    public final List<Icon> iconItems;
    /**
     * Starts as COLORS; its ordinal serves as the view type and selects which list getItemCount
     * measures.
     */
    public PickerMode mode;
    public final Function1<String, Unit> onColorPicked;
    public final Function1<Icon, Unit> onIconPicked;

    /**
     * Holds a binding inflated from item_task_color and the adapter's colour callback, which its
     * click listeners invoke.
     */
    public final class ColorViewHolder extends RecyclerView.ViewHolder {
        public final FrameImageBinding binding;
        public final Function1<String, Unit> onColorPicked;

        public ColorViewHolder(FrameImageBinding frameImageBinding, Function1<? super String, Unit> onColorPicker) {
            super(frameImageBinding.getRoot());
            Intrinsics.checkNotNullParameter(frameImageBinding, "binding");
            Intrinsics.checkNotNullParameter(onColorPicker, "onColorPicker");
            this.binding = frameImageBinding;
            this.onColorPicked = (Function1<String, Unit>) onColorPicker;
        }
    }

    /**
     * Holds a binding inflated from item_task_icon and the adapter's icon callback, which its
     * click listeners invoke.
     */
    public final class IconViewHolder extends RecyclerView.ViewHolder {
        public final ColorCircleBase binding;
        public final Function1<Icon, Unit> onIconPicked;

        public IconViewHolder(ColorCircleBase colorCircleBase, Function1<? super Icon, Unit> onIconPicked) {
            super(colorCircleBase.getRoot());
            Intrinsics.checkNotNullParameter(colorCircleBase, "binding");
            Intrinsics.checkNotNullParameter(onIconPicked, "onIconPicked");
            this.binding = colorCircleBase;
            this.onIconPicked = (Function1<Icon, Unit>) onIconPicked;
        }
    }

    /**
     * Declaration order matters: COLORS has ordinal 0, which onCreateViewHolder maps to the colour
     * layout and getItemCount to colorItems, so reordering would swap them.
     */
    public enum PickerMode {
        COLORS,
        ICONS
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // Dispatch goes by holder class, not mode; position i must be below the current list's
        // size, which getItemCount guarantees for the matching mode.
        if (viewHolder instanceof ColorViewHolder) {
            ColorViewHolder colorViewHolder = (ColorViewHolder) viewHolder;
            String str = this.colorItems.get(i);
            Intrinsics.checkNotNullParameter(str, "color");
            CircleDrawableFactory instance = CircleDrawableFactory.INSTANCE;
            View view = colorViewHolder.binding.getRoot();
            Intrinsics.checkNotNullExpressionValue(view, "binding.root");
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "binding.root.context");
            View view2 = colorViewHolder.binding.getRoot();
            Intrinsics.checkNotNullExpressionValue(view2, "binding\n                    .root");
            Context context2 = view2.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "binding\n                    .root.context");
            Intrinsics.checkNotNullParameter(context2, "context");
            // Unparseable colour strings fall back to the default picker colour
            int color;
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB; anything else throws
            // IllegalArgumentException, which is caught here.
            try {
                color = Color.parseColor(str);
            } catch (Exception unused) {
                color = ContextCompat.getColor(context2, R.color.picker_color_default);
            }
            // The circle is drawn in the resolved colour with fixed arguments 35 and 35, then
            // shown in the holder's imageView.
            Drawable createCircleDrawable = instance.createCircleDrawable(context, color, 35, 35);
            colorViewHolder.binding.imageView.setImageDrawable(createCircleDrawable);
            // A new listener is set on every bind, so a recycled holder reports the colour it
            // shows now, not an earlier one.
            colorViewHolder.binding.frameLayout.setOnClickListener(new ColorClickListener(colorViewHolder, str));
        } else if (viewHolder instanceof IconViewHolder) {
            IconViewHolder iconViewHolder = (IconViewHolder) viewHolder;
            Icon icon = this.iconItems.get(i);
            Intrinsics.checkNotNullParameter(icon, "icon");
            // getBlack supplies the drawable resource id shown for each icon.
            iconViewHolder.binding.circle.setImageResource(icon.getBlack());
            // Replacing the listener on each bind keeps clicks tied to the icon at this position.
            iconViewHolder.binding.container.setOnClickListener(new IconClickListener(iconViewHolder, icon));
        }
    }

    /**
     * Replaces the content with the given colours: both lists are cleared, only colorItems is
     * refilled, and the whole list redraws. An empty list leaves an empty picker, and in ICONS
     * mode the count becomes 0 because iconItems is now empty.
     */
    public final void setItems(List<String> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.colorItems.clear();
        this.iconItems.clear();
        // addAll copies the elements, so later changes to data do not reach the adapter.
        this.colorItems.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Both callbacks must be non-null; the adapter starts in COLORS mode with empty lists.
     */
    public PickerAdapter(Function1<? super String, Unit> onColorPicker, Function1<? super Icon, Unit> onIconPicked) {
        Intrinsics.checkNotNullParameter(onColorPicker, "onColorPicker");
        Intrinsics.checkNotNullParameter(onIconPicked, "onIconPicked");
        this.onColorPicked = (Function1<String, Unit>) onColorPicker;
        this.onIconPicked = (Function1<Icon, Unit>) onIconPicked;
        this.colorItems = new ArrayList<>();
        this.iconItems = new ArrayList<>();
        this.mode = PickerMode.COLORS;
    }

    @Override
    public int getItemCount() {
        // ICONS has ordinal 1, so it counts iconItems; COLORS counts colorItems, for example 12
        // parsed colours give 12.
        return (this.mode.ordinal() != 0 ? this.iconItems : this.colorItems).size();
    }

    @Override
    public int getItemViewType(int i) {
        // Every position gets the same type, so the whole list uses one layout at a time.
        return this.mode.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Type 0 inflates the colour layout; any other value falls through to the icon layout.
        if (i == 0) {
            // attachToParent is false because RecyclerView attaches the item view itself.
            ViewDataBinding inflate = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_task_color, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "DataBindingUtil.inflate(…ask_color, parent, false)");
            FrameImageBinding frameImageBinding = (FrameImageBinding) inflate;
            Function1<String, Unit> onColorPicked = this.onColorPicked;
            return new ColorViewHolder(frameImageBinding, onColorPicked);
        }
        ViewDataBinding inflate2 = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_task_icon, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate2, "DataBindingUtil.inflate(…task_icon, parent, false)");
        ColorCircleBase colorCircleBase = (ColorCircleBase) inflate2;
        Function1<Icon, Unit> onIconPicked = this.onIconPicked;
        return new IconViewHolder(colorCircleBase, onIconPicked);
    }

    /** The mode the adapter shows now. */
    public final PickerMode getCurrentMode() {
        return this.mode;
    }

    /**
     * Changing the mode alone does not notify the RecyclerView; ColorPickerShower calls setItems
     * straight after, and its notifyDataSetChanged redraws the list.
     */
    public final void setMode(PickerMode pickerMode) {
        Intrinsics.checkNotNullParameter(pickerMode, "<set-?>");
        this.mode = pickerMode;
    }
}

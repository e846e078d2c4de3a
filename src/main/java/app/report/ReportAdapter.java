/*
 * Feeds a RecyclerView with report rows, each a ReportTask shown in an ItemReportInfoView.
 * setReportTasks copies the tasks, sorts them longest-first and records the top duration in
 * maxDuration, which every bound row receives next to its own duration. Binding fills the count
 * text as formatted time or earned money depending on the ReportMode, plus an optional icon, the
 * styled title and the task color. Clicks and the popup context menu go to the optional
 * ReportItemListener, the menu only when that listener allows it.
 */
package app.report;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.lorsalin.timeflipapp_v2.R;
import io.lorsalin.timeflipapp_v2.data.model.Icon;
import io.lorsalin.timeflipapp_v2.data.model.ReportTask;
import io.lorsalin.timeflipapp_v2.domain.models.Currency;
import io.lorsalin.timeflipapp_v2.presentation.report.ItemReportInfoView;

import app.ui.util.DurationFormatter;
import app.ui.util.TextViewStyler;
import app.databinding.ReportInfoBinding;
import app.prefs.IconRepository;
import app.ble2.AppUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import androidx.appcompat.widget.PopupMenu;

public final class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ViewHolder> {
    /**
     * Duration of the first task after sorting, or 0 for an empty list; only setReportTasks writes
     * it.
     */
    public int maxDuration;
    public final ReportMode type;
    /**
     * Adapter-owned list; setReportTasks refills it instead of keeping the caller's list.
     */
    public final List<ReportTask> items;
    public final IconRepository iconSource;
    public final ReportItemListener listener;
    public final boolean showIcons;

    public ReportAdapter(ReportMode type, IconRepository iconDataSource, ReportItemListener listener, boolean showIcons) {
        this.type = type;
        this.iconSource = iconDataSource;
        this.listener = listener;
        this.showIcons = showIcons;
        items = new ArrayList<>();
    }


    public final void setReportTasks(@NonNull List<ReportTask> reportTaskList) {
        items.clear();
        items.addAll(reportTaskList);
        // Sorting is skipped for zero or one item, where the order can't change.
        if (items.size() > 1) {
            AppUtils.sortWith(items, new DurationDescComparator());
        }

        // After the descending sort, the first task has the longest duration. For example,
        // durations 30, 120, 60 sort to 120, 60, 30, and maxDuration becomes 120.
        ReportTask maxDurationTask = CollectionsKt.firstOrNull(items);
        maxDuration = maxDurationTask == null ? 0 : maxDurationTask.getTaskDuration();

        // A full refresh is needed because both the rows and the shared maxDuration may have
        // changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ViewDataBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_report_info, parent, false);
        ReportInfoBinding typedBinding = (ReportInfoBinding) binding;
        return new ViewHolder(typedBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ((ViewHolder) holder).bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ReportItemListener {
        void onTaskClick(@NonNull ReportTask task);

        void onTaskMenuItem(@NonNull ReportTask task, MenuItem item);

        boolean canShowContextMenu();
    }

    /**
     * Binds one row and serves both as its context-menu creator and as the popup menu's item-click
     * handler.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener, PopupMenu.OnMenuItemClickListener {

        public final ReportInfoBinding binding;

        public ViewHolder(@NonNull ReportInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(@NonNull ReportTask task) {
            // Without a listener, bind installs neither a click handler nor a context-menu
            // handler.
            if (listener != null) {
                binding.getRoot().setOnClickListener(new ReportTaskClickListener(listener, binding, this, task));
                if (listener.canShowContextMenu()) {
                    binding.getRoot().setOnCreateContextMenuListener(this);
                }
            }

            ItemReportInfoView view = binding.infoView;
            ReportMode mode = type;
            int maxDur = maxDuration;
            Number iconNumber;
            Icon icon;
            // The icon is looked up only when icons are enabled. A missing icon leaves iconNumber
            // null, which hides the image further down.
            if (showIcons && (icon = iconSource.getIcon(task.getTask().getIcon())) != null) {
                iconNumber = icon.getWhite();
            } else {
                iconNumber = null;
            }

            view.maxDuration = maxDur;
            view.duration = task.getTaskDuration();
            view.hasIcon = iconNumber != null;
            TextView countTextView = (TextView) view.findCachedViewById(R.id.countTextView);
            String countText;
            // TIME shows the formatted duration; the other mode, MONEY, shows the earned amount.
            if (mode == ReportMode.TIME) {
                Context context = view.getContext();
                countText = DurationFormatter.format(context, task.getTaskDuration());
            } else {
                float duration = task.getTaskDuration();
                Number hourlyRate = task.getTask().getHourlyRate();
                // earned amount: hourly rate times the duration in seconds
                Float amount = null;
                if (hourlyRate != null) {
                    // Example: a rate of 20 over 5400 s gives 20 × 5400 / 3600 = 30.0.
                    amount = hourlyRate.floatValue() * duration / 3600.0F;
                }
                Currency currency = task.getTask().getCurrency();
                String mask = view.getResources().getString(R.string.report_total_item_report_mask);
                // Both a currency and a rate are required; otherwise the row shows an em dash.
                if (currency != null && amount != null) {
                    String symbol = currency.getSymbol();
                    String formatted = String.format(mask, amount);
                    countText = symbol + " " + formatted;
                } else {
                    countText = "\u2014";
                }
            }
            countTextView.setText(countText);

            ImageView iconImageView = (ImageView) view.findCachedViewById(R.id.iconImageView);
            // Visibility is set on every bind, so a recycled row hides the previous task's image
            // when this task has no icon.
            iconImageView.setVisibility(!view.hasIcon ? View.GONE : View.VISIBLE);
            if (iconNumber != null) {
                ((ImageView) view.findCachedViewById(R.id.iconImageView)).setImageResource(iconNumber.intValue());
            }

            TextView titleTextView = (TextView) view.findCachedViewById(R.id.titleTextView);
            TextViewStyler.setTaskTitle(titleTextView, task.getTask().getName(), task.getTask().getTag(),
                    task.getTask().isBillable(), task.getTask().isPomodoro(), task.getTask().isHighPriority(), true);

            ImageView scaleImageView = (ImageView) view.findCachedViewById(R.id.scaleImageView);
            Context context = view.getContext();
            String color = task.getTask().getColor();
            int parsedColor;
            try {
                // Any failure to parse the color, such as an unknown or malformed string, falls
                // back to the default picker color.
                parsedColor = Color.parseColor(color);
            } catch (Exception e) {
                parsedColor = context.getColor(R.color.picker_color_default);
            }
            scaleImageView.setColorFilter(parsedColor, PorterDuff.Mode.SRC_IN);
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
            // The supplied ContextMenu is left empty. The menu items are shown instead in a
            // PopupMenu anchored at the row's end edge.
            if (view != null) {
                PopupMenu popup = new PopupMenu(view.getContext(), view, Gravity.END);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.menu_task_context, popup.getMenu());

                // Item clicks come back to this holder's onMenuItemClick.
                popup.setOnMenuItemClickListener(this);

                // shows the popup; it fails without an anchor view
                popup.show();
            }
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (listener != null) {
                // The task is looked up by the holder's position at click time rather than
                // captured at bind time.
                ReportTask task = items.get(getAdapterPosition());
                listener.onTaskMenuItem(task, item);
            }
            // Returning false reports the click as not consumed.
            return false;
        }
    }

    private static final class DurationDescComparator<T> implements Comparator<T> {
        @Override
        public final int compare(T a, T b) {
            // Comparing b against a gives descending duration order.
            return AppUtils.compareValues(((ReportTask) b).getTaskDuration(), ((ReportTask) a).getTaskDuration());
        }
    }
}

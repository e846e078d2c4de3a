package app.report.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.databinding.DataBindingUtil;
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
import app.report.NegatedDurationComparator;
import app.report.ReportMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The report's rows (app.report.ReportAdapter) on the libraries' real names: the first commit's
 * adapter names RecyclerView, PopupMenu and the data-binding library by shrunk names on some 15
 * lines, so it stays out of the build (see pom.xml) and this class does its work. Lists report
 * tasks ordered by duration, longest first; each row shows either tracked time (TIME) or earned
 * money (MONEY). A row tap goes to the listener; where the listener allows it, a long press opens
 * the row's menu (menu_task_context: reset, edit) anchored at the row.
 */
public final class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ViewHolder> {
    public int maxDuration;
    public final ReportMode type;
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

    /**
     * Copies the given tasks into the adapter's own list, longest first; the longest duration is
     * the scale of every row's bar.
     */
    public final void setReportTasks(@NonNull List<ReportTask> reportTaskList) {
        items.clear();
        items.addAll(reportTaskList);
        if (items.size() > 1) {
            AppUtils.sortWith(items, new NegatedDurationComparator<ReportTask>());
        }
        maxDuration = items.isEmpty() ? 0 : items.get(0).getTaskDuration();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ReportInfoBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_report_info, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(items.get(position));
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
     * Holds one row's binding; it is also the row's context-menu listener and its popup's item
     * listener.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener, PopupMenu.OnMenuItemClickListener {

        public final ReportInfoBinding binding;

        public ViewHolder(@NonNull ReportInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(@NonNull ReportTask task) {
            if (listener != null) {
                binding.getRoot().setOnClickListener(v -> listener.onTaskClick(task));
                if (listener.canShowContextMenu()) {
                    binding.getRoot().setOnCreateContextMenuListener(this);
                }
            }

            ItemReportInfoView view = binding.infoView;
            Icon icon;
            Integer iconRes = null;
            if (showIcons && (icon = iconSource.getIcon(task.getTask().getIcon())) != null) {
                iconRes = icon.getWhite();
            }

            view.setTotalCount(maxDuration);
            view.setTaskCount(task.getTaskDuration());
            view.setHasIcon(iconRes != null);
            TextView countTextView = view.findViewById(R.id.countTextView);
            String countText;
            if (type == ReportMode.TIME) {
                countText = DurationFormatter.INSTANCE.formatDuration(view.getContext(), task.getTaskDuration());
            } else {
                float duration = task.getTaskDuration();
                Number hourlyRate = task.getTask().getHourlyRate();
                // earned amount: the hourly rate times the duration in hours
                Float amount = hourlyRate == null ? null : hourlyRate.floatValue() * duration / 3600.0F;
                Currency currency = task.getTask().getCurrency();
                String mask = view.getResources().getString(R.string.report_total_item_report_mask);
                // Without a currency or an hourly rate the row shows an em dash.
                countText = currency != null && amount != null ? currency.getSymbol() + " " + String.format(mask, amount) : "\u2014";
            }
            countTextView.setText(countText);

            ImageView iconImageView = view.findViewById(R.id.iconImageView);
            iconImageView.setVisibility(iconRes == null ? View.GONE : View.VISIBLE);
            if (iconRes != null) {
                iconImageView.setImageResource(iconRes);
            }

            TextView titleTextView = view.findViewById(R.id.titleTextView);
            TextViewStyler.setStyledText(titleTextView, task.getTask().getName(), task.getTask().getTag(),
                    task.getTask().isBillable(), task.getTask().isPomodoro(), task.getTask().isHighPriority(), true);

            ImageView scaleImageView = view.findViewById(R.id.scaleImageView);
            Context context = view.getContext();
            int parsedColor;
            // A missing or malformed colour gives the default picker colour.
            try {
                parsedColor = Color.parseColor(task.getTask().getColor());
            } catch (Exception e) {
                parsedColor = context.getColor(R.color.picker_color_default);
            }
            scaleImageView.setColorFilter(parsedColor, PorterDuff.Mode.SRC_IN);
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
            if (view != null) {
                PopupMenu popup = new PopupMenu(view.getContext(), view, Gravity.END);
                popup.getMenuInflater().inflate(R.menu.menu_task_context, popup.getMenu());
                popup.setOnMenuItemClickListener(this);
                popup.show();
            }
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (listener != null) {
                listener.onTaskMenuItem(items.get(getAdapterPosition()), item);
            }
            return false;
        }
    }
}

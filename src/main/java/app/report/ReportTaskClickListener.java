/*
 * Forwards a row click to the ReportItemListener, passing the task that was captured when the row
 * was bound.
 */
package app.report;

import android.view.View;

import androidx.annotation.NonNull;

import io.lorsalin.timeflipapp_v2.data.model.ReportTask;

import app.databinding.ReportInfoBinding;

public final class ReportTaskClickListener implements View.OnClickListener {
    @NonNull
    public final ReportAdapter.ReportItemListener listener;
    @NonNull
    public final ReportTask task;

    public ReportTaskClickListener(@NonNull ReportAdapter.ReportItemListener listener, ReportInfoBinding binding, ReportAdapter.ViewHolder holder, @NonNull ReportTask task) {
        this.listener = listener;
        this.task = task;
    }


    @Override
    public void onClick(View view) {

        // Each rebind installs a new instance, so the task sent is the one the row currently
        // shows.
        listener.onTaskClick(task);
    }
}

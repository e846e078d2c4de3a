/*
 * Loads report totals whenever datesBounds changes and spreads them over the bound fields and
 * reportTasks. The bounds observer labels the range with a matching preset, stretches its end to
 * the end of the last day and assigns a new report source, whose result showReport formats.
 * onSharePressed assigns an export source for the same range. Its URI or error reaches the screen
 * as one-shot events, and isLoadingPdf is handed to its observer. onCleared detaches the bounds
 * observer and then assigns both delegated sources null.
 */
package app.report

import android.app.Application
import android.net.Uri
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.domain.task.ReportInteractor
import app.livedata.SingleLiveEvent
import app.livedata.observers.DefaultResultObserver
import app.livedata.observers.DefaultSuccessObserver
import app.livedata.observers.LiveDataDelegate
import app.livedata.observers.LiveDataProperty
import app.prefs.LorsaLinStorage
import app.ui.util.DateBoundsProvider
import app.ui.util.DurationFormatter
import io.lorsalin.timeflipapp_v2.data.model.DateCategory
import io.lorsalin.timeflipapp_v2.data.model.DatesBounds
import io.lorsalin.timeflipapp_v2.data.model.Error
import io.lorsalin.timeflipapp_v2.data.model.ReportTask
import io.lorsalin.timeflipapp_v2.data.model.ReportTotalInfo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The report screen: totals for the picked date range (the current week at first), the tasks with
 * their durations for the TIME and MONEY pages, and the PDF export to share.
 */
class ReportViewModel(
    application: Application,
    val localStorage: LorsaLinStorage,
    val reportInteractor: ReportInteractor
) : AndroidViewModel(application) {

    @JvmField val priority = ObservableField<String>()
    @JvmField val tasksCount = ObservableField<String>()
    @JvmField val categoryLabel = ObservableField<String>()
    @JvmField val dailyAverage = ObservableField<String>()
    @JvmField val totalTime = ObservableField<String>()
    @JvmField val totalCost = ObservableField<String>()
    @JvmField val billable = ObservableField<String>()
    @JvmField val dateRange = ObservableField<String>()
    @JvmField val isLoadingPdf = ObservableBoolean(false)

    val datesBounds = MutableLiveData<DatesBounds>()
    val reportTasks = MutableLiveData<List<ReportTask>>()
    val pdfUri = SingleLiveEvent<Uri>()
    /** Set when the range menu is pressed; the screen opens the date picker. */
    val menuEvent = SingleLiveEvent<Boolean>()
    /** The export's error message (the server's answer, or the network error), for the screen to show. */
    val errorMessage = SingleLiveEvent<String>()

    /**
     * This clears the export's loading flag and posts the server's message, or failing that the
     * throwable's; if both are missing it posts null.
     */
    private val onFailure = { error: Error? ->
        isLoadingPdf.set(false)
        errorMessage.value = error?.message ?: error?.throwable?.message
    }

    /**
     * Each range's report source is assigned here, and its results reach showReport.
     */
    private var reportInfo by LiveDataDelegate<ReportTotalInfo>(DefaultResultObserver<ReportTotalInfo>(null, null, { info: ReportTotalInfo ->
        showReport(info)
    }, null, null, null, 0x29))

    /**
     * This observer is handed isLoadingPdf. A successful export's URI is posted to pdfUri, and a
     * failure goes to onFailure.
     */
    private var pdfSource by LiveDataProperty<Uri>(DefaultSuccessObserver<Uri>(isLoadingPdf, null, { uri: Uri? ->
        pdfUri.value = uri
    }, null, onFailure, 0))

    /**
     * A null range is ignored.
     */
    private val boundsObserver = Observer<DatesBounds> { bounds ->
        if (bounds != null) {
            dateRange.set(DateBoundsProvider.formatRange(getApplication(), bounds.firstDate, bounds.lastDate))
            // the preset whose first and last days the range has (the picker hands on days' starts)
            val day = SimpleDateFormat("yyyyMMdd", Locale.US)
            // Days are compared as yyyyMMdd strings in the default time zone, so the time within a
            // day does not matter. The first preset whose first and last days both match gives the
            // label, and a range matching none sets the label to null.
            categoryLabel.set(DateCategory.values().firstOrNull {
                val preset = DateBoundsProvider.bounds(it)
                day.format(preset.firstDate) == day.format(bounds.firstDate) && day.format(preset.lastDate) == day.format(bounds.lastDate)
            }?.let { getApplication<Application>().getString(it.stringValueResId) })
            // to the end of the last day: a range picked in the calendar ends at its last day's start
            val lastDayEnd = Calendar.getInstance().apply {
                // This takes the last day's date and sets its time to 23:59:59.999 in the default
                // time zone.
                time = bounds.lastDate
                set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59); set(Calendar.SECOND, 59); set(Calendar.MILLISECOND, 999)
            }
            // Both ends are in whole seconds. A last day starting at 0 ms ends at 86_399_999 ms,
            // so the end handed on is 86_399, that day's last second.
            reportInfo = reportInteractor.getReportTotalInfo(bounds.firstDate.time / 1000, lastDayEnd.timeInMillis / 1000, null)
        }
    }

    init {
        // Setting the default range below makes this observer load the first report.
        datesBounds.observeForever(boundsObserver)
        datesBounds.value = DatesBounds.default
    }

    override fun onCleared() {
        datesBounds.removeObserver(boundsObserver)
        reportInfo = null
        pdfSource = null
    }

    private fun showReport(info: ReportTotalInfo) {
        val context = getApplication<Application>()
        tasksCount.set(info.tasks.toString())
        totalTime.set(DurationFormatter.formatDuration(context, info.totalTime))
        dailyAverage.set(DurationFormatter.formatDuration(context, info.dailyAverage))
        priority.set(DurationFormatter.formatDuration(context, info.priority))
        billable.set(DurationFormatter.formatDuration(context, info.billable))
        // Each currency gets one line: the amount with two decimals, then the currency name, so
        // 12.5 becomes 12.50. The default locale sets the decimal separator, and an empty cost
        // list gives an empty string.
        totalCost.set(info.totalCost.joinToString("\n") { (currency, amount) -> "%.2f %s".format(amount, currency.name) })
        reportTasks.value = info.reportTasks
    }

    fun onSharePressed() {
        // Nothing is exported before a range is set.
        val bounds = datesBounds.value ?: return
        // The US locale keeps the digits ASCII. The export gets the range's first and last days
        // without the time of day.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        pdfSource = reportInteractor.exportStats(format.format(bounds.firstDate), format.format(bounds.lastDate))
    }

    fun onMenuPressed() {
        menuEvent.value = true
    }
}

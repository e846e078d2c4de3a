/*
 * Keeps the list of selected calendar days and derives from it whether any day is selected and a
 * formatted title for the span. applyCategory turns a DateCategory into days using
 * DateBoundsProvider.bounds and stores them in days. The callback registered in init reacts to
 * each change of days by updating hasDays and rangeTitle, and onCleared removes that callback
 * again.
 */
package app.calendar.range

import android.app.Application
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.Range
import io.lorsalin.timeflipapp_v2.data.model.DateCategory
import app.ui.util.DateBoundsProvider
import java.util.ArrayList

class DateRangeViewModel(application: Application) : AndroidViewModel(application) {

    val days = ObservableField<List<CalendarDay>>(ArrayList())

    val rangeTitle = ObservableField<String>()

    val hasDays = ObservableBoolean(false)

    /**
     * Picks the span's two ends: normally the first and last days. For three or more days where
     * the first equals the last or the third, the second day is the other end instead. For days
     * d0, d1, d0 the title spans d0 and d1; for d0 through d6 it spans d0 and d6. An empty list
     * gives an empty title, and a null list leaves the title unchanged.
     */
    private val daysObserver = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {

            val daysList = days.get()

            hasDays.set(daysList != null && !daysList.isEmpty())

            if (daysList != null) {
                val range: String
                if (!daysList.isEmpty()) {
                    val end =
                        if (daysList.size >= 3 && (daysList[0] == daysList[daysList.size - 1] || daysList[0] == daysList[2])) {
                            daysList[1]
                        } else {
                            daysList[daysList.size - 1]
                        }
                    var start = daysList[0]
                    // the earlier of the two days is passed first
                    if (start.isBefore(end)) {
                        val temp = start
                        start = end
                        range = DateBoundsProvider.formatRange(
                            getApplication<Application>(),
                            temp.date,
                            start.date
                        )
                    } else {
                        range = DateBoundsProvider.formatRange(
                            getApplication<Application>(),
                            end.date,
                            start.date
                        )
                    }
                } else {
                    range = ""
                }
                rangeTitle.set(range)
            }
        }
    }

    init {
        days.addOnPropertyChangedCallback(daysObserver)
    }

    /** The same as [applyCategory], under the name the date picker's buttons call it by. */
    fun selectCategory(dateCategory: DateCategory) = applyCategory(dateCategory)

    fun applyCategory(dateCategory: DateCategory) {
        val bounds = DateBoundsProvider.bounds(dateCategory)
        val firstDate = bounds.firstDate
        val lastDate = bounds.lastDate
        val range = ArrayList<CalendarDay>()
        // Ordinals 2 to 5 expand to every day from firstDate to lastDate through Range.days(); any
        // other ordinal yields an empty list, so hasDays becomes false and the title empty.
        when (dateCategory.ordinal) {
            // the first two categories cover a single day
            0, 1 -> {
                val calendarDate = CalendarDay.from(firstDate)
                range.add(calendarDate)
            }
            2, 3, 4, 5 -> {
                val dateRanges = Range.range(
                    CalendarDay.from(firstDate),
                    CalendarDay.from(lastDate)
                ).days()
                range.addAll(dateRanges)
            }
            else -> {
            }
        }

        val current = days.get()
        if (range !== current) {
            days.set(range)
        }
    }

    override fun onCleared() {
        days.removeOnPropertyChangedCallback(daysObserver)
    }

}

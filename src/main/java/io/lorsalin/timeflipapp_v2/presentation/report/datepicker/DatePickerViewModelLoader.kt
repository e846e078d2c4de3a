/*
 * A function object that, each time it is invoked, fetches the DateRangeViewModel scoped to the
 * given owner through Koin's getViewModel.
 */
package io.lorsalin.timeflipapp_v2.presentation.report.datepicker

import androidx.lifecycle.ViewModelStoreOwner
import app.calendar.range.DateRangeViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class DatePickerViewModelLoader(
    private val owner: ViewModelStoreOwner
) : () -> DateRangeViewModel {
    override operator fun invoke(): DateRangeViewModel = owner.getViewModel(DateRangeViewModel::class)
}

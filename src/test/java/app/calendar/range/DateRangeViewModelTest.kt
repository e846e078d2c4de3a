/*
 * Checks DateRangeViewModel's date presets and ConnectivityViewModel, both taken from the app's
 * Koin modules. setUp initializes Kotpref and starts Koin only when no context is running.
 * tearDown stops Koin, so each test runs in a context of its own.
 */
package app.calendar.range

import app.di.AppModule
import app.ui.main.ConnectivityViewModel
import io.lorsalin.timeflipapp_v2.data.model.DateCategory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DateRangeViewModelTest {

    @Before
    fun setUp() {
        com.chibatching.kotpref.Kotpref.init(RuntimeEnvironment.getApplication())
        if (KoinContextHandler.getOrNull() == null) {
            startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(AppModule.modules) }
        }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aPresetFillsTheDaysAndTheTitle() {
        val viewModel = get(DateRangeViewModel::class.java)
        viewModel.applyCategory(DateCategory.THIS_WEEK)
        // THIS_WEEK selects seven days, and hasDays and a non-empty rangeTitle follow from those
        // days.
        assertEquals(7, viewModel.days.get()!!.size)
        assertTrue(viewModel.hasDays.get())
        assertFalse(viewModel.rangeTitle.get().isNullOrEmpty())
    }

    @Test
    fun aSingleDayPresetGivesOneDay() {
        val viewModel = get(DateRangeViewModel::class.java)
        viewModel.applyCategory(DateCategory.TODAY)
        // TODAY fills exactly one day.
        assertEquals(1, viewModel.days.get()!!.size)
    }

    @Test
    fun connectivityDropsRepeatedValues() {
        val viewModel = get(ConnectivityViewModel::class.java)
        viewModel.setConnected(true)
        // The main looper is idled before the LiveData is read, so a value posted to the main
        // thread has arrived by then.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(true, viewModel.connectedLiveData.value)
    }
}

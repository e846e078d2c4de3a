package app.domain.firmware

import android.content.Context
import android.os.Looper
import app.di.AppModule
import io.lorsalin.timeflipapp_v2.data.model.AppLifecycleEvent
import io.lorsalin.timeflipapp_v2.data.model.AppLifecycleState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppLifecycleSourceTest {

    @Before
    fun setUp() {
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun backgroundAndForegroundReachTheObserver() {
        // App reports ON_STOP and ON_START to the source Koin hands out
        val source = get(AppLifecycleSource::class.java)
        val seen = mutableListOf<AppLifecycleState>()
        source.observeLifecycle({ seen.add(it) }, null)

        source.setBackground()
        shadowOf(Looper.getMainLooper()).idle()
        source.setForeground(4000)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(AppLifecycleState(AppLifecycleEvent.BACKGROUND), AppLifecycleState(AppLifecycleEvent.FOREGROUND, 4000)), seen)
    }
}

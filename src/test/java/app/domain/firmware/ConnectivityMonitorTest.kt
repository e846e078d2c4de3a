package app.domain.firmware

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import app.di.AppModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class ConnectivityMonitorTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Before
    fun setUp() {
        // the Context that androidContext() hands the definitions
    }

    @After
    fun tearDown() = stopKoin()

    private fun broadcast(state: NetworkInfo.State?) {
        shadowOf(manager).setActiveNetworkInfo(state?.let {
            ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, it)
        })
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun networkChangesReachWhatReadsTheSource() {
        val source = get(BooleanLifecycleSource::class.java)
        val seen = mutableListOf<Boolean>()
        source.observeEnabled({ seen.add(it) }, null)

        broadcast(NetworkInfo.State.DISCONNECTED)
        assertFalse(source.isEnabled)
        broadcast(NetworkInfo.State.CONNECTED)
        assertTrue(source.isEnabled)
        broadcast(null)
        assertFalse(source.isEnabled)
        assertEquals(listOf(false, true, false), seen)
    }

    @Test
    fun beforeAnyBroadcastTheManagerIsAsked() {
        shadowOf(manager).setActiveNetworkInfo(null)
        assertFalse(get(BooleanLifecycleSource::class.java).isEnabled)
    }
}

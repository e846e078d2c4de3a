/*
 * Starts dependency injection, preferences and analytics once per process, then follows the
 * process-wide lifecycle to report foreground and background switches. On stop it stores the time
 * and tells the usage tracker; on start it reports how long the app was away and starts the BLE
 * service again. The two callbacks share backgroundTimeMillis. The companion's application is set
 * only at the end of onCreate.
 */
package io.lorsalin.timeflipapp_v2.app

import android.app.Application
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.di.AppModule
import app.domain.firmware.AppLifecycleSource
import app.prefs.GsonHolder
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.gsonpref.gson
import com.google.firebase.analytics.FirebaseAnalytics
import io.lorsalin.timeflipapp_v2.BleService
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidFileProperties
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class App : Application(), LifecycleObserver {

    /**
     * Resolved lazily from Koin on first use, which happens in the lifecycle callbacks after
     * startKoin has run.
     */
    private val usageTracker: AppLifecycleSource by inject()

    /**
     * Stays 0 until the first ON_STOP.
     */
    private var backgroundTimeMillis: Long = 0

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        Log.d("App", "onAppBackgrounded")
        backgroundTimeMillis = System.currentTimeMillis()
        usageTracker.setBackground()
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        Log.d("App", "onAppForegrounded")
        val curTime = System.currentTimeMillis()
        // Example: stopped at 1,000,000 ms and started at 1,090,500 ms gives 90,500 ms, logged as
        // 90sec because integer division truncates.
        val inactiveTimeMillis = curTime - backgroundTimeMillis
        Log.d("App", "Inactive time is ${inactiveTimeMillis/1000}sec")
        usageTracker.setForeground(inactiveTimeMillis)
        onAppCreated()
    }

    override fun onCreate() {
        Log.d("App", "__ onCreate")


        super.onCreate()

        startKoin {
            androidLogger(Level.ERROR)
            androidContext(this@App)
            androidFileProperties()
            modules(AppModule.modules)
        }

        // hand the application context and the shared serializer to the preferences library
        Kotpref.init(applicationContext.applicationContext)
        Kotpref.gson = GsonHolder.getGson()
        // Registering delivers the lifecycle events already reached, so onAppCreated can run right
        // away.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true)

        application = this
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onAppCreated() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O the service is started as a foreground service and must then call
            // startForeground.
            startForegroundService(Intent(this, BleService::class.java))
        } else startService(Intent(this, BleService::class.java))
    }

    companion object {
        /**
         * Reading it before onCreate finishes throws UninitializedPropertyAccessException.
         */
        lateinit var application: Application

        @JvmStatic
        fun getResourceString(id: Int): String {
            return application.getString(id)
        }
    }
}

package io.lorsalin.timeflipapp_v2.presentation.main

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.google.firebase.provider.FirebaseInitProvider
import io.lorsalin.timeflipapp_v2.BleService
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/* What the tests of the main screen and its pages share: the app's start up to MainActivity. */

/**
 * The manifest's providers, which Robolectric does not run by itself: the default FirebaseApp from
 * the google-services values, and the process lifecycle whose ON_CREATE makes App start BleService.
 */
fun setUpManifestProviders() {
    Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "io.lorsalin.timeflipapp_v2.firebaseinitprovider")
    if (ProcessLifecycleOwner.get().lifecycle.currentState == Lifecycle.State.INITIALIZED) {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
    }
}

/** App -> BleService (a signed-in user, a cube address stored) -> the MainActivity it starts, set up. */
fun startMainFromTheAppStart(app: Application): ActivityController<MainActivity> {
    val service = shadowOf(app).nextStartedService
    assertEquals(BleService::class.java.name, service.component?.className)
    Robolectric.buildService(BleService::class.java, service).create().startCommand(0, 1)
    val started = shadowOf(app).nextStartedActivity
    assertEquals(MainActivity::class.java.name, started.component?.className)
    return Robolectric.buildActivity(MainActivity::class.java, started).setup()
}

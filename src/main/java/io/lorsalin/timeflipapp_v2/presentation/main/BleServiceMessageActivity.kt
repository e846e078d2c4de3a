/*
 * Routes the app on launch, then closes itself. With a paused session it opens
 * ConnectDeviceActivity when localId is empty and MainActivity otherwise, and without a paused
 * session it opens AuthActivity.
 */
package io.lorsalin.timeflipapp_v2.presentation.main

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.prefs.LorsaLinStorage as SessionStorage
import io.lorsalin.timeflipapp_v2.presentation.auth.AuthActivity
import io.lorsalin.timeflipapp_v2.presentation.connection.ConnectDeviceActivity
import org.koin.core.KoinComponent
import org.koin.core.inject

class BleServiceMessageActivity : AppCompatActivity(), KoinComponent {

    /**
     * Lazy, so the storage is resolved on its first read in onCreate.
     */
    private val sessionLazy = inject<SessionStorage>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(if (sessionLazy.value.isPaused) {
            if (sessionLazy.value.localId.isEmpty()) {
                Intent(applicationContext, ConnectDeviceActivity::class.java)
            } else {
                Intent(applicationContext,
                    MainActivity::class.java)
            }
        } else {
            Intent(applicationContext, AuthActivity::class.java)
        })
        // Finishing right after startActivity keeps this routing screen out of the back stack.
        finish()
    }
}

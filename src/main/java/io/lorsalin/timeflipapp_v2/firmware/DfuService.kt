/*
 * Plugs into the Nordic DFU library's base service, pointing its progress notification at the
 * update screen and keeping the library's debug mode off.
 */
package io.lorsalin.timeflipapp_v2.firmware

import android.app.Activity
import io.lorsalin.timeflipapp_v2.presentation.update.UpdateActivity
import no.nordicsemi.android.dfu.DfuBaseService

class DfuService : DfuBaseService() {
    override fun getNotificationTarget() : Class<out Activity> {
         return UpdateActivity::class.java as Class<out Activity>
     }

    override fun isDebug(): Boolean {
        return false
    }
}

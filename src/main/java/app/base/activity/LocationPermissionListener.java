/*
 * Reacts to the outcome of a Dexter location permission request made for a BaseDeviceActivity. A
 * grant and a denial are each announced as a local broadcast with its own action string, so
 * receivers registered with LocalBroadcastManager in the same process can react. A denial also
 * shows a snackbar whose action opens the app's settings page. When a rationale is needed, a
 * dialog is shown whose buttons continue or cancel the request through the token.
 */
package app.base.activity;

import android.content.Intent;
import android.view.View;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import app.ui.util.SnackbarHelper;
import app.ble2.AppUtils;

import io.lorsalin.timeflipapp_v2.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class LocationPermissionListener implements PermissionListener {
    public final BaseDeviceActivity activity;

    public LocationPermissionListener(BaseDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        LocalBroadcastManager.getInstance(this.activity.getApplicationContext()).sendBroadcast(new Intent("io.lorsalin.timeflipapp.domain.resources.LOCATION_PERMISSION_ACCESSED"));
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        // The snackbar needs a view to attach to, and AppUtils supplies the activity's content
        // view for it.
        View view = AppUtils.getContentView(this.activity);
        SnackbarHelper snackbarHelper = SnackbarHelper.instance;
        String message = this.activity.getString(R.string.permission_location_if_never_ask);
        String actionText = this.activity.getString(R.string.settings);

        // Snackbar action that opens the system settings page of this app
        final class OpenAppSettings extends Lambda<Unit> implements Function1<View, Unit> {
            OpenAppSettings() {
                super(1);
            }

            @Override
            public Unit invoke(View it) {
                // Opens the system application-details screen for this app, where the user can
                // grant the location permission by hand.
                AppUtils.openSettings(activity, "android.settings.APPLICATION_DETAILS_SETTINGS");
                return Unit.INSTANCE;
            }
        }

        SnackbarHelper.showActionSnackbar$default(snackbarHelper, view, message, actionText, new OpenAppSettings(), 0, 0, 48);
        // This broadcast is sent on every denial, after the snackbar has been requested.
        LocalBroadcastManager.getInstance(this.activity.getApplicationContext()).sendBroadcast(new Intent("io.lorsalin.timeflipapp.domain.resources.LOCATION_PERMISSION_DENIED"));
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        // Dexter shows the system prompt only after the token is continued, which
        // ContinuePermissionAction does when this dialog invokes it; cancelling the dialog cancels
        // the request, so the next one can start.
        AppUtils.showDialog(this.activity, R.string.app_name, R.string.permission_location_rationale, R.string.ok, R.string.cancel, new ContinuePermissionAction(token), () -> {
            token.cancelPermissionRequest();
            return Unit.INSTANCE;
        }, 0);
    }
}

/*
 * Zero-argument action that starts a logout. It disables logout through the activity flag and,
 * when it exists, the menu item. It then requests the logout LiveData from the auth interactor and
 * stores that LiveData on the view model.
 */
package app.connection.ui;

import android.view.MenuItem;

import androidx.lifecycle.LiveData;

import app.domain.result.Resource;

import io.lorsalin.timeflipapp_v2.presentation.connection.ConnectDeviceActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConnectionStateObserver extends Lambda<Unit> implements Function0<Unit> {
    public final ConnectDeviceActivity activity;

    public ConnectionStateObserver(ConnectDeviceActivity connectDeviceActivity) {
        super(0);
        this.activity = connectDeviceActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        this.activity.logoutEnabled = false;
        MenuItem menuItem = this.activity.logoutMenuItem;
        // The menu item can be null, for example before the options menu is created, and then only
        // the flag records the disabled state.
        if (menuItem != null) {
            menuItem.setEnabled(false);
        }
        ConnectDeviceViewModel viewModel = this.activity.getViewModel();
        LiveData<Resource<Boolean>> result = viewModel.getAuthInteractor().observeLogout();
        viewModel.setLogoutProcessLiveData(result);
        return Unit.INSTANCE;
    }
}

/*
 * Runnable that sizes the device rows. It takes the recycler's height minus its top and bottom
 * padding, halves it and stores the result through setRetryCount. It then copies that stored value
 * into the adapter's itemHeight.
 */
package app.connection.ui;

import android.view.ViewGroup;

import io.lorsalin.timeflipapp_v2.presentation.connection.ConnectDeviceActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ListHeightUpdater implements Runnable {
    public final ConnectDeviceActivity activity;

    public ListHeightUpdater(ConnectDeviceActivity connectDeviceActivity) {
        this.activity = connectDeviceActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ConnectDeviceActivity connectDeviceActivity = this.activity;
        ConnectDeviceViewModel viewModel = connectDeviceActivity.getViewModel();
        ViewGroup recyclerDevices = ConnectDeviceActivity.getBinding(this.activity).recyclerView;
        Intrinsics.checkNotNullExpressionValue(recyclerDevices, "binding.recyclerDevices");
        // getHeight is zero before layout, which would yield a zero or negative row height, so
        // this is only meaningful once the recycler is measured.
        int height = recyclerDevices.getHeight();
        ViewGroup recyclerDevices2 = ConnectDeviceActivity.getBinding(this.activity).recyclerView;
        Intrinsics.checkNotNullExpressionValue(recyclerDevices2, "binding.recyclerDevices");
        int paddingTop = height - recyclerDevices2.getPaddingTop();
        ViewGroup recyclerDevices3 = ConnectDeviceActivity.getBinding(this.activity).recyclerView;
        Intrinsics.checkNotNullExpressionValue(recyclerDevices3, "binding.recyclerDevices");
        // Example: height 800 with 40 padding at top and bottom gives (800 - 40 - 40) / 2 = 360,
        // and integer division drops any odd pixel.
        viewModel.setRetryCount((paddingTop - recyclerDevices3.getPaddingBottom()) / 2);
        // The adapter applies itemHeight only on later binds, so rows already on screen keep their
        // old height until rebound.
        ConnectDeviceActivity.getAdapter(this.activity).itemHeight = this.activity.getViewModel().getRetryCount();
    }
}

/*
 * Handles a tap on one device row. It makes that device the adapter's selection and rebinds the
 * previously selected row so its icon reverts. It then forwards the device to onDeviceSelected and
 * sets the tapped row's icon directly, without waiting for a rebind.
 */
package app.connection.ui;

import android.view.View;
import android.widget.ImageView;

import io.lorsalin.timeflipapp_v2.R;
import io.lorsalin.timeflipapp_v2.domain.models.BleDevice;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceClickListener implements View.OnClickListener {
    public final ImageView imageView;
    public final DeviceListAdapter adapter;
    public final BleDevice device;

    public DeviceClickListener(ImageView imageView, DeviceListAdapter deviceListAdapter, BleDevice bleDevice) {
        this.imageView = imageView;
        this.adapter = deviceListAdapter;
        this.device = bleDevice;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DeviceListAdapter deviceListAdapter = this.adapter;
        List<BleDevice> devices = deviceListAdapter.devices;
        BleDevice bleDevice = deviceListAdapter.selectedDevice;
        Intrinsics.checkNotNullParameter(devices, "$this$indexOf");
        // indexOf returns -1 when the old selection is null or no longer in the list, and then no
        // row is refreshed. Tapping the already selected row refreshes that same row, which stays
        // selected.
        int previousIndex = devices.indexOf(bleDevice);
        DeviceListAdapter deviceListAdapter2 = this.adapter;
        deviceListAdapter2.selectedDevice = this.device;
        if (previousIndex > -1) {
            deviceListAdapter2.notifyItemChanged(previousIndex);
        }
        this.adapter.onDeviceSelected.invoke(this.device);
        this.imageView.setImageResource(R.drawable.ic_flip_selected);
    }
}

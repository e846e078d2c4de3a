/*
 * RecyclerView adapter that lists BLE devices in fixed-height rows. Each row shows the name, or
 * the MAC when the name is blank, with a selected or default icon. Selection lives in
 * selectedDevice: a row tap goes through DeviceClickListener, which swaps the selection, refreshes
 * the old row and calls onDeviceSelected. The public devices list is read directly by getItemCount
 * and binding, and ListHeightUpdater writes itemHeight.
 */
package app.connection.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.DeviceItemBinding;

import io.lorsalin.timeflipapp_v2.R;
import io.lorsalin.timeflipapp_v2.domain.models.BleDevice;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class DeviceListAdapter extends RecyclerView.Adapter {

    /**
     * Row height in pixels, applied on every bind, so only rows bound after a change take the new
     * height.
     */
    public int itemHeight;
    /**
     * May be null, and is compared with equals when binding, so an equal but distinct BleDevice
     * instance also shows as selected.
     */
    public BleDevice selectedDevice;
    public final Function1<BleDevice, Unit> onDeviceSelected;
    public final List<BleDevice> devices = new ArrayList<>();

    public DeviceListAdapter(int itemHeight, BleDevice selectedDevice, Function1<? super BleDevice, Unit> onDeviceSelected) {
        Intrinsics.checkNotNullParameter(onDeviceSelected, "onDeviceSelected");
        this.itemHeight = itemHeight;
        this.selectedDevice = selectedDevice;
        this.onDeviceSelected = (Function1<BleDevice, Unit>) onDeviceSelected;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.devices.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public long getItemId(int position) {
        // Ids come from the device's hashCode widened to long, so equal devices share an id.
        return this.devices.get(position).hashCode();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DeviceViewHolder holder = (DeviceViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        BleDevice item = this.devices.get(position);
        DeviceItemBinding deviceItemBinding = holder.binding;
        View root = deviceItemBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "it.root");
        // Reset on each bind because a recycled root may still carry a height set earlier.
        root.getLayoutParams().height = this.itemHeight;
        TextView textView = deviceItemBinding.macText;
        Intrinsics.checkNotNullExpressionValue(textView, "it.textMac");
        // isBlank treats an empty or whitespace-only name as missing, so the MAC is shown instead.
        textView.setText(StringsKt.isBlank(item.getName()) ? item.getMac() : item.getName());
        ImageView imageView = deviceItemBinding.deviceImage;
        Intrinsics.checkNotNullExpressionValue(imageView, "it.imgDevice");
        imageView.setImageResource(Intrinsics.areEqual(item, this.selectedDevice) ? R.drawable.ic_flip_selected : R.drawable.ic_flip_default);
        // A fresh listener on each bind captures this position's item and icon view, so a recycled
        // row never acts on the device it showed before.
        deviceItemBinding.layout.setOnClickListener(new DeviceClickListener(imageView, this, item));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches item views itself.
        DeviceItemBinding binding = (DeviceItemBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_device, parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "binding");
        return new DeviceViewHolder(binding);
    }

    /**
     * Keeps the binding so onBindViewHolder reaches the row's views without lookups.
     */
    public final class DeviceViewHolder extends RecyclerView.ViewHolder {
        public final DeviceItemBinding binding;

        public DeviceViewHolder(DeviceItemBinding deviceItemBinding) {
            super(deviceItemBinding.getRoot());
            Intrinsics.checkNotNullParameter(deviceItemBinding, "binding");
            this.binding = deviceItemBinding;
        }
    }
}

/*
 * Starts a firmware update on click. It clears the error flag and marks the view model as
 * updating. If a firmware image is already cached, it writes that image and starts DFU; otherwise
 * it asks the view model to load the firmware.
 */
package app.firmware.update;

import android.view.View;

import androidx.lifecycle.LiveData;

import app.domain.result.Resource;

import io.lorsalin.timeflipapp_v2.presentation.update.UpdateActivity;

public final class UpdateClickListener implements View.OnClickListener {
    public final UpdateActivity activity;

    public UpdateClickListener(UpdateActivity updateActivity) {
        this.activity = updateActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UpdateActivity updateActivity = this.activity;
        int i = UpdateActivity.START;
        UpdateViewModel viewModel = updateActivity.getViewModel();
        viewModel.isError.set(false);
        viewModel.isUpdating.set(true);
        LiveData liveData2 = viewModel.getFirmwareImageLiveData();
        byte[] bArr = null;
        // A missing LiveData, a missing value or null data each fall through to loadFirmware.
        // Loading is skipped only when a byte array is present.
        if (liveData2 != null) {
            Resource resource = (Resource) liveData2.getValue();
            if (resource != null) {
                bArr = (byte[]) resource.data;
            }
            if (bArr != null) {
                viewModel.writeFirmwareAndStartDfu(bArr);
                return;
            }
        }
        viewModel.loadFirmware();
    }
}

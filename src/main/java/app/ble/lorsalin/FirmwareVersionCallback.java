/*
 * Turns a successful firmware-version read into a DeviceInfo and posts it as a SUCCESS Resource on
 * the ReadFirmwareVersionTask's resultLiveData.
 */
package app.ble.lorsalin;

import android.util.Log;

import app.domain.result.Resource;
import app.lorsalin.model.DeviceInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;

import java.nio.charset.Charset;

public final class FirmwareVersionCallback extends Lambda<Unit> implements Function1<byte[], Unit> {
    public final ReadFirmwareVersionTask owner;

    @Override
    public Unit invoke(byte[] value) {
        // A null read throws NullPointerException here, before anything is posted.
        Intrinsics.checkNotNull(value);
        Charset charset = Charsets.UTF_8;
        // Decodes the bytes as UTF-8; for example the bytes 0x31 0x2E 0x30 give "1.0", and an
        // empty array gives an empty string.
        String version = new String(value, charset);
        // Both constructor strings are empty, so only firmwareVersion carries data from this read.
        DeviceInfo deviceInfo = new DeviceInfo("", "");
        deviceInfo.firmwareVersion = version;
        Log.d("BleLorsalinModule", "Read firmwareVersion successful, value: " + version);
        owner.resultLiveData.postValue(new Resource<>(Resource.Status.SUCCESS, deviceInfo, null, null, null, 28));
        return Unit.INSTANCE;
    }

    public FirmwareVersionCallback(ReadFirmwareVersionTask owner) {
        super(1);
        this.owner = owner;
    }
}

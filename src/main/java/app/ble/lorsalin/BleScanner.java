/*
 * Sets up a Bluetooth LE scan and relays what it finds to the rest of the app as local broadcasts.
 * The constructor builds balanced-mode scan settings, a single manufacturer-data filter and the
 * scanner. It also wires a callback that turns each single or batched result into an Intent.
 * Results reach receivers only through LocalBroadcastManager, so listeners must register with that
 * application-local broadcast system.
 */
package app.ble.lorsalin;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.ble2.AppUtils;
import kotlin.text.Charsets;
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class BleScanner {
    public final Context context;
    public final ScanSettings scanSettings;
    public final List<ScanFilter> scanFilters;
    public final BluetoothLeScannerCompat scanner;
    public final ScanCallback scanCallback;
    /**
     * Volatile so that a write made on one thread is visible to readers on other threads, such as
     * the scan callbacks.
     */
    public volatile boolean isScanning;

    public BleScanner(Context context) {
        this.context = context;
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_BALANCED).build();
        this.scanSettings = settings;
        // The filter matches advertisements whose manufacturer data under ID 65535 carries the
        // UTF-8 bytes of this string.
        byte[] bytes = "T.Flip".getBytes(Charsets.UTF_8);
        this.scanFilters = AppUtils.listOf(new ScanFilter.Builder().setManufacturerData(65535, bytes).build());
        BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
        this.scanner = scanner;
        // Forwards scan results as local broadcasts
        this.scanCallback = new ScanCallback() {
            @Override
            public void onBatchScanResults(List<ScanResult> list) {
                StringBuilder sb = new StringBuilder();
                sb.append("__ onBatchScanResults: results: ");
                sb.append(list);
                Log.d("NRFBleScanModule", sb.toString());
                Intent intent = new Intent("io.lorsalin.timeflipapp.domain.resources.BLE_LIST_SCAN_RESULT");
                // The list is copied into an ArrayList because putParcelableArrayListExtra accepts
                // only that type. The action name doubles as the extra key.
                intent.putParcelableArrayListExtra("io.lorsalin.timeflipapp.domain.resources.BLE_LIST_SCAN_RESULT", new ArrayList<>(list));
                LocalBroadcastManager.getInstance(BleScanner.this.context).sendBroadcast(intent);
            }

            @Override
            public void onScanFailed(int i) {
                // A scan failure is only logged with its error code; no broadcast goes out.
                Log.d("NRFBleScanModule", "onScanFailed: errorCode: " + i);
            }

            @Override
            public void onScanResult(int i, ScanResult result) {
                StringBuilder sb = new StringBuilder();
                sb.append("__ onScanResult: result: ");
                sb.append(result);
                Log.d("NRFBleScanModule", sb.toString());
                Intent intent = new Intent("io.lorsalin.timeflipapp.domain.resources.BLE_SINGLE_SCAN_RESULT");
                // One result per broadcast, stored under a key equal to the action name, whereas
                // the batch path sends a whole list.
                intent.putExtra("io.lorsalin.timeflipapp.domain.resources.BLE_SINGLE_SCAN_RESULT", result);
                LocalBroadcastManager.getInstance(BleScanner.this.context).sendBroadcast(intent);
            }
        };
    }
}

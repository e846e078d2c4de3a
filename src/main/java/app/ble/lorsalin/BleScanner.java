package app.ble.lorsalin;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.ble2.AppUtils;
import kotlin.text.Charsets;

public final class BleScanner {
    public final Context context;
    public final z.a.a.b.a.a.k scanSettings;
    public final List<z.a.a.b.a.a.h> scanFilters;
    public final z.a.a.b.a.a.a scanner;
    public final z.a.a.b.a.a.g scanCallback;
    /**
     * volatile, so a change made on one thread is seen by readers on other threads.
     */
    public volatile boolean isScanning;

    public BleScanner(Context context) {
        this.context = context;
        z.a.a.b.a.a.k settings = new z.a.a.b.a.a.k(1, 1, 0L, 1, 3, false, 255, true, true, true, 10000L, 10000L, 2000L, 3000L, null);
        this.scanSettings = settings;
        // Encoded as UTF-8 explicitly, so the filter bytes never depend on the platform default
        // charset.
        byte[] bytes = "T.Flip".getBytes(Charsets.UTF_8);
        this.scanFilters = AppUtils.listOf(new z.a.a.b.a.a.h(null, null, null, null, null, null, null, 65535, bytes, null, null));
        // Created here, but nothing in this constructor starts a scan.
        z.a.a.b.a.a.a scanner = z.a.a.b.a.a.a.a();
        this.scanner = scanner;
        // Forwards scan results as local broadcasts
        this.scanCallback = new z.a.a.b.a.a.g() {
            // putParcelableArrayListExtra needs an ArrayList, so the batch is copied into one. The
            // whole list is also logged.
            @Override
            public void a(List<z.a.a.b.a.a.j_2> list) {
                StringBuilder sb = new StringBuilder();
                sb.append("__ onBatchScanResults: results: ");
                sb.append(list);
                Log.d("NRFBleScanModule", sb.toString());
                Intent intent = new Intent("io.lorsalin.timeflipapp.domain.resources.BLE_LIST_SCAN_RESULT");
                intent.putParcelableArrayListExtra("io.lorsalin.timeflipapp.domain.resources.BLE_LIST_SCAN_RESULT", new ArrayList<>(list));
                v.r.a.a.a(BleScanner.this.context).c(intent);
            }

            // Scan failures are logged only. Listeners receive neither a result nor an error
            // broadcast.
            @Override
            public void b(int i) {
                Log.d("NRFBleScanModule", "onScanFailed: errorCode: " + i);
            }

            // The callback type i is ignored. Each result goes out with the action string as its
            // extra key.
            @Override
            public void c(int i, z.a.a.b.a.a.j_2 result) {
                StringBuilder sb = new StringBuilder();
                sb.append("__ onScanResult: result: ");
                sb.append(result);
                Log.d("NRFBleScanModule", sb.toString());
                Intent intent = new Intent("io.lorsalin.timeflipapp.domain.resources.BLE_SINGLE_SCAN_RESULT");
                intent.putExtra("io.lorsalin.timeflipapp.domain.resources.BLE_SINGLE_SCAN_RESULT", result);
                v.r.a.a.a(BleScanner.this.context).c(intent);
            }
        };
    }
}

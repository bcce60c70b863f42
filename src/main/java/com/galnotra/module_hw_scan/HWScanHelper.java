package com.galnotra.module_hw_scan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.huawei.hms.ml.scan.ScanActivity;

/**
 * Opens the HMS camera scan through the caller's launcher. The scan screen returns RESULT_OK with
 * the HmsScan under "SCAN_RESULT".
 */
public class HWScanHelper {
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 1003;

    private final Activity activity;
    private final ActivityResultLauncher<Intent> launcher;

    public HWScanHelper(Activity activity, ActivityResultLauncher<Intent> launcher) {
        this.activity = activity;
        this.launcher = launcher;
    }

    /** Scans when the camera may be used; otherwise asks for CAMERA, and the next tap scans. */
    public void startScan() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(activity, "请允许相机权限后再扫码", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
            return;
        }
        launcher.launch(new Intent(activity, ScanActivity.class));
    }
}

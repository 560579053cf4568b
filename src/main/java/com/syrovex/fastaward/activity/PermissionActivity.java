package com.syrovex.fastaward.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that asks at creation for the permissions the app runs with (location and storage)
 * that are not granted yet.
 */
public abstract class PermissionActivity extends BaseActivity {

    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The screen's title bar, or null.
     */
    protected abstract View getTitleBarView();

    @Override
    protected View getContentView() {
        return getTitleBarView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the permissions not yet granted are asked for, so a user who has granted both sees
        // no dialog.
        super.onCreate(savedInstanceState);
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty request is skipped. The request code 0 comes back in
        // onRequestPermissionsResult.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 0);
        }
    }
}

/*
 * On Android O and later, asks for the permission to install packages and reports the outcome
 * through the static permissionCallback, which must be set before this activity starts. Below O it
 * finishes at once without calling the callback. A grant calls onGranted, while a denial shows a
 * dialog that either cancels (onDenied) or opens this app's unknown-sources settings screen.
 * Returning from that screen reads canRequestPackageInstalls to pick onGranted or onDenied.
 * onDestroy clears the callback, so it has to be set again for every launch.
 */
package com.syrovex.fastaward.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.utils.DownloadManager;

public class AndroidOPermissionActivity extends BaseActivity {
    public static final int REQUEST_CODE_INSTALL_PACKAGES = 1;
    /**
     * Static so a caller can hand the callback in before starting the activity; every call site
     * checks it for null first.
     */
    public static DownloadManager.PermissionCallback permissionCallback;
    /**
     * Held so the button listeners can dismiss the dialog they belong to.
     */
    private AlertDialog settingsDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                    REQUEST_CODE_INSTALL_PACKAGES);
        } else {
            finish();
        }
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_INSTALL_PACKAGES:
                // An empty grantResults array counts as a denial and leads to the settings dialog.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (permissionCallback != null) {
                        permissionCallback.onGranted();
                        finish();
                    }
                } else {
                    // 未授权时提示去设置中允许安装未知来源应用
                    showSettingsDialog();
                }
                break;
            default:
                break;
        }
    }

    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.kuailingjiang);
        builder.setMessage("为了正常升级 xxx APP，请点击设置按钮，允许安装未知来源应用，本功能只限用于 xxx APP版本升级");
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The activity stays open; the outcome arrives in onActivityResult once the user
                // leaves settings.
                openInstallSourceSettings();
                settingsDialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (permissionCallback != null) {
                    permissionCallback.onDenied();
                }
                settingsDialog.dismiss();
                finish();
            }
        });
        settingsDialog = builder.create();
        settingsDialog.show();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void openInstallSourceSettings() {
        // The package: URI opens the screen for this app only, and reusing the request code routes
        // the return to the canRequestPackageInstalls check.
        startActivityForResult(new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + getPackageName())), REQUEST_CODE_INSTALL_PACKAGES);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The outcome is read from the package manager, since settings does not return a result
        // code. The activity finishes in every case.
        if (requestCode == REQUEST_CODE_INSTALL_PACKAGES) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && getPackageManager().canRequestPackageInstalls()) {
                if (permissionCallback != null) {
                    permissionCallback.onGranted();
                }
            } else {
                if (permissionCallback != null) {
                    permissionCallback.onDenied();
                }
            }

        } else {
            // Any other request code is reported as a denial.
            if (permissionCallback != null) {
                permissionCallback.onDenied();
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference drops the caller's callback along with this activity, so a
        // later launch cannot fire a stale one.
        permissionCallback = null;
    }
}

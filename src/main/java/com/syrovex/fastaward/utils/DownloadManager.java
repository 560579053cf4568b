/*
 * Wraps the system DownloadManager for one APK download at a time, tracked by downloadId. A caller
 * sets a listener, calls prepare to register the completion receiver, then calls download to
 * enqueue the request and start polling. progressTask re-posts itself on the main-thread handler
 * until the row reports success or failure. The completion broadcast stops polling, starts
 * installation and calls onComplete. release stops polling and unregisters the receiver.
 */
package com.syrovex.fastaward.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.syrovex.fastaward.activity.AndroidOPermissionActivity;

/**
 * Downloads the new version's APK with the system download manager, reports progress every half
 * second, and when it is done opens the installer (asking first, on Android O and later, for the
 * permission to install packages).
 */
public class DownloadManager {

    public interface DownloadListener {
        void onProgress(int current, int total);

        void onCancel();

        void onComplete();
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * Delay in milliseconds between two progress queries.
     */
    private static final long PROGRESS_INTERVAL = 500;

    private final Activity activity;
    private final android.app.DownloadManager systemManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DownloadListener listener;
    /**
     * Id returned by enqueue. It is -1 until download runs and is replaced by each later download,
     * so only the most recent request is polled and matched by the receiver.
     */
    private long downloadId = -1;
    private BroadcastReceiver completeReceiver;

    /**
     * Queries the single row for downloadId. A missing row reports onCancel; otherwise progress is
     * reported on every pass. After that, a failed status reports onCancel, and success ends
     * polling without a callback here, since the receiver sends onComplete. Any other status, such
     * as pending, running or paused, schedules the next pass 500 ms later.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            Cursor cursor = systemManager.query(new android.app.DownloadManager.Query().setFilterById(downloadId));
            // A null cursor ends polling with no callback.
            if (cursor == null) {
                return;
            }
            try {
                if (!cursor.moveToFirst()) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                    return;
                }
                int current = cursor.getInt(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                int total = cursor.getInt(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                int status = cursor.getInt(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_STATUS));
                if (listener != null) {
                    listener.onProgress(current, total);
                }
                if (status == android.app.DownloadManager.STATUS_FAILED) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                } else if (status != android.app.DownloadManager.STATUS_SUCCESSFUL) {
                    handler.postDelayed(this, PROGRESS_INTERVAL);
                }
            } finally {
                // Closing in finally also releases the cursor on the early return for a missing
                // row.
                cursor.close();
            }
        }
    };

    public DownloadManager(Activity activity) {
        this.activity = activity;
        this.systemManager = (android.app.DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Listens for the end of the download.
     */
    public void prepare() {
        // The completion broadcast covers every download in the system, so the id check drops
        // completions of other requests.
        completeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getLongExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, -1) == downloadId) {
                    // Removes a pass still queued, so no progress callback arrives after
                    // completion.
                    handler.removeCallbacks(progressTask);
                    install();
                    if (listener != null) {
                        listener.onComplete();
                    }
                }
            }
        };
        // Registered on the activity; release is the call that unregisters it.
        activity.registerReceiver(completeReceiver, new IntentFilter(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public void download(String url, String title, String description) {
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(description);
        request.setMimeType("application/vnd.android.package-archive");
        // The APK goes to the app-specific external Downloads folder under the name update.apk.
        request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, "update.apk");
        // The id is stored before the first poll is posted, because progressTask and the receiver
        // both read it.
        downloadId = systemManager.enqueue(request);
        handler.post(progressTask);
    }

    private void install() {
        // On Android O and later, installing from this app needs the user's per-app install
        // permission. Without it, the install is handed to AndroidOPermissionActivity, which
        // receives a callback through a static field and runs startInstaller on onGranted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.getPackageManager().canRequestPackageInstalls()) {
            AndroidOPermissionActivity.permissionCallback = new PermissionCallback() {
                @Override
                public void onGranted() {
                    startInstaller();
                }

                @Override
                public void onDenied() {
                }
            };
            activity.startActivity(new Intent(activity, AndroidOPermissionActivity.class));
        } else {
            startInstaller();
        }
    }

    private void startInstaller() {
        // Content URI of the finished file from the system manager; when it is null, no installer
        // is started.
        Uri apk = systemManager.getUriForDownloadedFile(downloadId);
        if (apk != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(apk, "application/vnd.android.package-archive");
            // NEW_TASK lets the installer open in its own task, and the read grant lets it open
            // the content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
        }
    }

    /**
     * Stops polling and unregisters the receiver. Resetting the field to null means a second call
     * skips the unregister.
     */
    public void release() {
        handler.removeCallbacks(progressTask);
        if (completeReceiver != null) {
            activity.unregisterReceiver(completeReceiver);
            completeReceiver = null;
        }
    }
}

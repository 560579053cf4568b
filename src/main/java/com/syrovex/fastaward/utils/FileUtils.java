/*
 * File helpers for images: creating an empty, time-named JPEG file on external storage, turning a
 * Uri into a filesystem path, and writing a Bitmap to a path as JPEG.
 */
package com.syrovex.fastaward.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    /**
     * 创建图片文件
     */
    public static File createImageFile() {
        File imageFile = null;
        // Returns null when external storage is not mounted; the "dada/" folder under the storage
        // path is created on demand.
        if (StorageUtil.isExternalStorageMounted()) {
            File folder = new File(StorageUtil.getExternalStoragePath() + "dada/");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // Names the file with the current time in milliseconds plus ".jpg". A failed
            // createNewFile is only printed, and the File object is returned anyway.
            imageFile = new File(StorageUtil.getExternalStoragePath() + "dada/" + System.currentTimeMillis() + ".jpg");
            try {
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return imageFile;
    }

    /**
     * 通过Uri获取文件的绝对路径
     *
     * @param uri
     */
    public static String getPathFromUri(Uri uri, Context context) {
        String filePath = null;
        LogUtils.log(" url.getPath()    " + uri.getPath());
        String scheme = uri.getScheme();
        // A Uri with no scheme, or with the file scheme, is taken as a plain path. A content Uri
        // is looked up through the resolver's DATA column. Any other scheme gives null.
        if (scheme == null)
            filePath = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            filePath = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // filePath stays null when the cursor is empty or lacks the DATA column.
                    if (index > -1) {
                        filePath = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return filePath;
    }

    /**
     * 保存Bitmap到文件中
     *
     * @param bm
     * @param filePath
     */
    public static boolean saveBitmap(Bitmap bm, String filePath) {
        boolean res = false;
        if (bm != null && filePath != null) {
            File f = new File(filePath);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(f);
                // Quality 100 is the highest JPEG setting. The result is what compress reports,
                // and it stays false on a null argument or an exception.
                res = bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return res;
    }
}

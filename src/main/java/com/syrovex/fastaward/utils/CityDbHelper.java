/*
 * Provides the bundled city-name SQLite database. On first open, the copy packaged as a raw
 * resource is written into the app's data folder, and later opens reuse that file. Construct the
 * helper with a Context, call open() before using the database, and call close() when done.
 */
package com.syrovex.fastaward.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.syrovex.fastaward.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CityDbHelper {
    private static final String PACKAGE_NAME = "com.syrovex.fastaward";
    public static final String DB_DIR_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + PACKAGE_NAME;
    public static final String DB_FILE_NAME = "china_city_name.db";
    /**
     * Stays null until open() yields a database; close() checks for null, so calling close()
     * before open() does nothing.
     */
    private SQLiteDatabase database;
    private Context context;
    /**
     * Bytes read per pass while copying the resource.
     */
    private final int BUFFER_SIZE = 400000;

    public CityDbHelper(Context context) {
        this.context = context;
    }

    /** The app's data folder, the one that DB_DIR_PATH names on a phone. */
    public static String dbDirPath(Context context) {
        return context.getApplicationInfo().dataDir;
    }

    public void open() {
        this.database = this.copyAndOpenDatabase(dbDirPath(context) + "/" + DB_FILE_NAME);
    }

    private SQLiteDatabase copyAndOpenDatabase(String path) {
        File file = new File(path);
        LogUtils.log("  file.exists()   " + file.exists());
        if (!file.exists()) {
            // 首次使用时从raw资源复制数据库文件
            InputStream is = context.getResources().openRawResource(R.raw.china_city_name);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(path);
                byte[] buffer = new byte[BUFFER_SIZE];
                int count = 0;
                // read returns -1 at the end of the stream, which ends the copy loop.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }


                fos.close();
                is.close();
                // The first copy opens and returns the database; when the file already exists,
                // it is opened below.
                return SQLiteDatabase.openOrCreateDatabase(path, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                file.delete();
            } catch (IOException e) {
                e.printStackTrace();
                file.delete();
            }
        }
        // On a copy error the partly written file is removed, so a later call copies it again.
        return file.exists() ? SQLiteDatabase.openOrCreateDatabase(path, null) : database;

    }

    /**
     * Closes only a database that is still open, so a second call does nothing.
     */
    public void close() {
        if (this.database != null && this.database.isOpen()) {
            this.database.close();
        }

    }
}

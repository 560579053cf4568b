package com.syrovex.fastaward.utils.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

/**
 * Objects kept on disk, one serialized file per key in the app's cache folder.
 */
public class DataCache {

    private static DataCache instance;
    private final File dir;

    private DataCache(Context context) {
        dir = new File(context.getCacheDir(), "DataCache");
        // The result of mkdirs is not checked; if the folder is missing, reads find no file.
        dir.mkdirs();
    }

    public static synchronized DataCache get(Context context) {
        if (instance == null) {
            // Keeping the application context means the singleton holds on to no activity.
            instance = new DataCache(context.getApplicationContext());
        }
        return instance;
    }

    public static DataCache getInstance(Context context) {
        return get(context);
    }

    /**
     * The object stored under the key, or null when there is none or it cannot be read.
     */
    public Object getAsObject(String key) {
        // The file is named by the key's hashCode; a null key throws NullPointerException.
        File file = new File(dir, String.valueOf(key.hashCode()));
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public Object get(String key) {
        return getAsObject(key);
    }
}

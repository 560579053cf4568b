/*
 * Reads external storage state, paths and free space through Environment and StatFs. The class
 * holds only static methods and refuses instantiation.
 */
package com.syrovex.fastaward.utils;

import android.os.Environment;
import android.os.StatFs;

import com.syrovex.fastaward.AppContext;
import com.syrovex.fastaward.R;

import java.io.File;

/**
 * 设备存储相关的帮助类
 */
public class StorageUtil {

    private StorageUtil() {
        // Throwing here blocks instances even when the private constructor is reached through
        // reflection.
        throw new UnsupportedOperationException(
                AppContext.getContext().getString(R.string.not_instantiate_it_properly_string));
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    /**
     * 获取可用存储空间
     *
     * @return 可用空间字节数
     */
    public static long getAvailableStorageSize() {
        long availableSpare = 0L;
        // Returns 0 when external storage is not mounted.
        if (isExternalStorageMounted()) {
            StatFs statfs = new StatFs(getExternalStoragePath());
            // Block size is widened to long before multiplying, so large volumes do not overflow
            // int arithmetic.
            long blockSize = statfs.getBlockSize();
            // Four blocks are held back from the count. For example, 1,000 available blocks of
            // 4,096 bytes report 996 × 4,096 = 4,079,616 bytes, and fewer than four available
            // blocks give a negative result.
            long otherBlock = 4L;
            long availableBlock = statfs.getAvailableBlocks();
            long availableCount = availableBlock - otherBlock;
            availableSpare = availableCount * blockSize;
        }
        return availableSpare;
    }

    /**
     * 获取根目录路径
     */
    public static String getRootDirectoryPath() {
        String rootPath = Environment.getRootDirectory()
                                     .getAbsolutePath();
        return rootPath;
    }

}

/*
 * Static helpers for files and images. They cover a dated message list kept as JSON in
 * message.json, raw text read and write in app-private storage, JPEG re-encoding of images,
 * recursive size totals and bitmap saving. Message writes read the whole JSON file through
 * readFileText, parse it with JsonUtil, edit the list in memory and rewrite the file through
 * writeFileText. The two compress methods decode a scaled-down bitmap, write it as a JPEG temp
 * file and return the new path, falling back to the input path when decoding or writing fails. I/O
 * and parse errors are caught and printed.
 */
package com.syrovex.fastaward.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.syrovex.fastaward.AppContext;
import com.syrovex.fastaward.entity.MessageListEntry;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUtil {

    private static final String SEARCH_HISTORY_FILE = "search_history.txt";
    private static final String PIPE_SPLIT_REGEX = "\\|";

    private static final String TEMP_FILE_PREFIX = "dada_tmp_";
    private static final String JPG_SUFFIX = ".jpg";

    // Max pixels of compress image
    private static final int MAX_WIDTH = 400;
    private static final int MAX_HEIGHT = 400;

    // Max bytes about a compressed image
    public static final int MAX_THUMB_BYTES = 1024 * 500;
    /**
     * MAX_THUMB_BYTES above is 512,000 bytes and this limit is 4,194,304 bytes.
     */
    public static final int MAX_SIZE_BYTES = 1024 * 1024 * 4;

    /**
     * Keeps the list shaped as a date header for today followed by messages. When no entry matches
     * today, a header is inserted at index 0, and then entry goes in at index 1.
     */
    public static void addMessageEntry(MessageListEntry.MessageEntry entry) {
        if (entry != null) {
            MessageListEntry messageEntry = null;
            // An absent or unreadable file reads as the empty string, and a parse failure leaves
            // messageEntry null. Both cases start a new list below.
            String messageList = readFileText("message.json");
            if (!TextUtils.isEmpty(messageList)) {
                try {
                    messageEntry = JsonUtil.fromJsonObject(new JSONObject(messageList), MessageListEntry.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (messageEntry == null || messageEntry.mMessageList == null) {
                if (messageEntry == null) {
                    messageEntry = new MessageListEntry();
                }
                if (messageEntry.mMessageList == null) {
                    messageEntry.mMessageList = new ArrayList<>();
                }
                addTodayEntry(messageEntry);
            } else {
                boolean isTodayExist = false;
                String today = getTodayDate();
                for (MessageListEntry.MessageEntry messageEntryItem : messageEntry.mMessageList) {
                    // A header is recognised by an mMessageData equal to today's yyyy-MM-dd
                    // string, and a match anywhere in the list counts.
                    if (today.equals(messageEntryItem.mMessageData)) {
                        isTodayExist = true;
                        break;
                    }
                }
                if (!isTodayExist) {
                    addTodayEntry(messageEntry);
                }
            }
            // Index 1 is valid here because the list holds at least the header just added or the
            // existing entry that matched today.
            messageEntry.mMessageList.add(1, entry);
            writeFileText("message.json", JsonUtil.toJsonString(messageEntry));
        }
    }

    /**
     * Overwrites message.json with the whole given list, replacing whatever addMessageEntry built.
     */
    public static void saveMessageList(MessageListEntry entry) {
        writeFileText("message.json", JsonUtil.toJsonString(entry));
    }

    /**
     * Reads a file from the app's private files directory as UTF-8. Returns "" if the file is
     * missing or any I/O error occurs.
     */
    public static String readFileText(String file) {
        try {
            FileInputStream fileInputStream = AppContext.getInstance().openFileInput(file);
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, "UTF-8");
            // The buffer is sized by the stream's available() byte count and filled by a single
            // read call.
            char[] inputBuffer = new char[fileInputStream.available()];
            inputStreamReader.read(inputBuffer);
            inputStreamReader.close();
            fileInputStream.close();
            return new String(inputBuffer);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Fits the image within 400 by 400 pixels before re-encoding it at the given JPEG quality.
     */
    public static String compressImage(final String compressedFile, int quality) {
        return compressImageByBounds(compressedFile, quality, MAX_WIDTH, MAX_HEIGHT);
    }

    /**
     * 降低质量以及尺寸。
     */
    public static String compressImageBySampleSize(final String compressedFile, int quality, int inSampleSize) {
        // Decodes at the caller's fixed inSampleSize rather than computing one; for example, 4
        // keeps one pixel in four along each side. Returns the temp JPEG path, or compressedFile
        // when decoding or writing fails.
        String sourcePath = compressedFile;
        Bitmap method = decodeSampledBitmap(compressedFile, inSampleSize);
        if (method != null) {
            BufferedOutputStream out = null;
            try {
                // createTempFile without a directory puts the file in the JVM's default temp
                // directory, and the timestamp becomes part of the name prefix.
                File outputFile = File.createTempFile(TEMP_FILE_PREFIX + System.currentTimeMillis(), JPG_SUFFIX);
                out = new BufferedOutputStream(new FileOutputStream(outputFile));
                method.compress(Bitmap.CompressFormat.JPEG, quality, out);
                out.flush();
                sourcePath = outputFile.getAbsolutePath();
            } catch (IOException e) {
                // The finally block still closes the stream and recycles the bitmap before this
                // return takes effect.
                return sourcePath;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                    }
                }
                // The bitmap is needed only for encoding, so its pixel memory is released on every
                // path, success or failure.
                method.recycle();
                System.gc();
            }
        }
        return sourcePath;
    }

    /**
     * Writes bitmap as a quality-100 JPEG to the exact file path given and returns that File, or
     * null if opening or writing fails. Parent directories are not created here.
     */
    public static File saveBitmapAsJpeg(Bitmap bitmap, String path) {
        File compressedFolder = new File(path);
        File outputFile = null;
        try {
            outputFile = compressedFolder;
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(outputFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            outputFile = null;
        }

        return outputFile;
    }

    /**
     * Follows the same flow as compressImageBySampleSize, but takes the sample size from
     * decodeBitmapWithinBounds so the decoded image fits maxWidth by maxHeight.
     */
    public static String compressImageByBounds(final String compressedFile, int quality, int maxWidth, int maxHeight) {
        String sourcePath = compressedFile;
        Bitmap method = decodeBitmapWithinBounds(compressedFile, maxWidth, maxHeight);
        if (method != null) {
            BufferedOutputStream out = null;
            try {
                File outputFile = File.createTempFile(TEMP_FILE_PREFIX + System.currentTimeMillis(), JPG_SUFFIX);
                out = new BufferedOutputStream(new FileOutputStream(outputFile));
                method.compress(Bitmap.CompressFormat.JPEG, quality, out);
                out.flush();
                sourcePath = outputFile.getAbsolutePath();
            } catch (IOException e) {
                return sourcePath;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                    }
                }
                method.recycle();
                System.gc();
            }
        }
        return sourcePath;
    }

    /**
     * Decodes in a single pass, and any Throwable, including running out of memory, yields null.
     */
    private static Bitmap decodeSampledBitmap(String pathName, int inSampleSize) {
        Bitmap bitmap;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(pathName, options);
        } catch (Throwable e) {
            bitmap = null;
        } finally {
            System.gc();
        }
        return bitmap;
    }

    private static Bitmap decodeBitmapWithinBounds(String pathName, int maxWidth, int maxHeight) {
        Bitmap bitmap;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions into outWidth and outHeight, without
            // allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pathName, options);
            int width = options.outWidth;
            int height = options.outHeight;
            // Swaps the values so width holds the shorter side and height the longer, which makes
            // the check independent of orientation. maxWidth then limits the short side.
            if (width > height) {
                int temp = width;
                width = height;
                height = temp;
            }
            // Raises the sample size one step at a time until both sides fit. For a 3000 by 4000
            // image, 3000/8 = 375 ends the first loop at 8. Then 4000/8 = 500 is still over 400,
            // so it climbs to 10, where 4000/10 = 400 stops it.
            int sampleSize = 1;
            while(width / sampleSize > maxWidth) {
                sampleSize++;
            }
            while (height / sampleSize > maxHeight) {
                sampleSize++;
            }
            options.inSampleSize = sampleSize;
            // The second pass decodes the pixels at the chosen sample size.
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(pathName, options);
        } catch (Throwable e) {
            bitmap = null;
        } finally {
            System.gc();
        }
        return bitmap;
    }

    /**
     * Today's header is a MessageEntry carrying only the date, and it always goes first in the
     * list.
     */
    private static void addTodayEntry(MessageListEntry entry) {
        MessageListEntry.MessageEntry messageEntry = new MessageListEntry.MessageEntry();
        messageEntry.mMessageData = getTodayDate();
        entry.mMessageList.add(0, messageEntry);
    }

    /**
     * MODE_PRIVATE replaces the file's previous contents rather than appending to them.
     */
    private static void writeFileText(String file, String string) {
        try {
            FileOutputStream fos = AppContext.getInstance().openFileOutput(file, Context.MODE_PRIVATE);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fos, "UTF-8");
            outputStreamWriter.write(string);
            outputStreamWriter.flush();
            fos.flush();
            fos.close();
            outputStreamWriter.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats the current date as yyyy-MM-dd using the locale from the app's resource
     * configuration. addMessageEntry compares headers against this string.
     */
    private static String getTodayDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", AppContext.getInstance().getResources().getConfiguration().locale);
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Sums fileSizeOfPath over the list. A null list gives 0, and empty or missing paths add 0.
     */
    public static long totalSizeOfPaths(List<String> paths) {
        long ret = 0;
        if (paths != null) {
            for (String path : paths) {
                ret += fileSizeOfPath(path);
            }
        }
        return ret;
    }

    public static long fileSizeOfPath(String path) {
        return TextUtils.isEmpty(path) ? 0 : fileSize(new File(path));
    }

    /**
     * Returns a plain file's length, or for a directory the recursive sum of everything beneath
     * it. A missing file, or a directory whose listing returns null, counts as 0.
     */
    public static long fileSize(File f) {
        long size = 0;
        if (f.exists()) {
            if (f.isDirectory()) {
                File[] flist = f.listFiles();
                if (flist != null) {
                    int len = flist.length;
                    for (int i = 0; i < len; i++) {
                        size += fileSize(flist[i]);
                    }
                }
            } else {
                size = f.length();
            }
        }
        return size;
    }

    /**
     * 保存图片
     *
     * @param bmp      要保存的图片
     * @param filePath 保存路径
     */
    public static void saveImage(Bitmap  bmp, String filePath) {
        // Any existing file at filePath is deleted first so the new JPEG replaces it. Parent
        // directories and the file are then created before writing at quality 100, and an
        // IOException is printed and logged.
        File appDir = new File(filePath);
        if(appDir.exists()){
            appDir.delete();
        }
        try {
            appDir.getParentFile().mkdirs();
            appDir.createNewFile();
            FileOutputStream fos = new FileOutputStream(appDir);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.logError(  "  saveImage " + e);

        }
    }
}

/*
 * Replaces the process-wide uncaught-exception handler with a single instance that writes a crash
 * report and then ends the process. init() saves the previous default handler and installs this
 * one. When a thread dies with an exception, uncaughtException builds a text report holding the
 * time, the deviceInfo entries and the cause chain. It appends the report to a per-day log file on
 * external storage, waits, and kills the process. The saved handler is called only when the
 * throwable is null.
 */
package com.syrovex.fastaward.utils;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;

import com.blankj.utilcode.util.SDCardUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 抓取应用程序未捕获的异常
 */
@SuppressLint("SimpleDateFormat")
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * 系统默认的UncaughtException处理类
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * 用来存储设备信息和异常信息
     */
    private Map<String, String> deviceInfo = new HashMap<String, String>();

    /**
     * 用于格式化日期,作为文件名的一部分
     */
    private DateFormat fileDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 单例模式，保证只有一个CrashHandler实例
     */
    private static CrashHandler INSTANCE = new CrashHandler();

    /**
     * Private, so getInstance() hands out the one eagerly created instance.
     */
    private CrashHandler() {
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化,获取系统默认的异常处理器
     */
    public void init() {
        // The current default is read before this object replaces it, so it can still be delegated
        // to later.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns true for every non-null throwable, so the else branch is what
        // normally runs. Its 3-second pause adds to the 3 seconds already spent in
        // handleException, about 6 seconds in all before the process is killed.
        if (!handleException(ex) && defaultHandler != null) {
            //如果用户没有处理则让系统默认的异常处理器来处理
            defaultHandler.uncaughtException(thread, ex);
        } else {
            SystemClock.sleep(3000);// 如果处理了，让程序继续运行3秒再退出
            // 退出程序
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * 自定义错误处理,收集错误信息并写入日志文件.
     *
     * @param ex
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        try {
            new Thread() {
                @Override
                public void run() {
                    // The thread prepares its own Looper and then loops on it until the process
                    // ends.
                    Looper.prepare();
                    Looper.loop();
                }
            }.start();
            buildCrashReport(ex);
            SystemClock.sleep(3000);// 等待3秒后再退出程序
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true even when writing the report failed, since any exception above is only
        // printed.
        return true;
    }

    /**
     * 在发生未捕获异常时写log到文件
     *
     * @param e
     * @return 日志文件名，写入出错时返回null
     * @throws Exception
     */
    private String buildCrashReport(Throwable e) throws Exception {
        String logPath = null;
        PrintWriter printWriter = null;
        StringBuffer log = new StringBuffer();
        try {
            // 错误时间
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            log.append("\r\n" + format.format(new Date()) + "\n");
            // Each deviceInfo entry becomes one "key=value" line after the timestamp.
            Iterator<Entry<String, String>> it = deviceInfo.entrySet().iterator();
            while (it.hasNext()) {
                Entry<String, String> entry = it.next();
                log.append(entry.getKey() + "=" + entry.getValue() + "\n");
            }

            // 错误信息
            Writer writer = new StringWriter();
            printWriter = new PrintWriter(writer);
            e.printStackTrace(printWriter);
            // Each cause is printed again on its own after the top-level trace, so the report
            // holds every level of the chain.
            Throwable cause = e.getCause();
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            printWriter.flush();
            log.append(writer.toString());
            logPath = saveCrashLog(log.toString());
        } catch (Exception e2) {
            // If building the report fails, whatever was gathered plus an error line is written
            // instead; an exception from this second write reaches handleException's catch.
            saveCrashLog(log.append("an error occured while writing file...\r\n").toString());
        } finally {
            if (printWriter != null) {
                printWriter.close();
            }
        }

        return logPath;

    }

    /**
     * 将logger信息写入日志文件
     *
     * @throws Exception
     */
    private String saveCrashLog(String logger) throws Exception {
        // 日志文件名，例如:DaDaGo-crash-yyyy-MM-dd.log
        String fileName = "DaDaGo-crash-" + fileDateFormat.format(new Date()) + ".log";
        // Nothing is written when external storage is unusable, yet the file name is still
        // returned.
        if (SDCardUtils.isSDCardEnableByEnvironment()) {// 判断SDCard是否存在并且是可用的
            String path = getCrashLogDir();
            File parentDirectories = new File(path);
            if (!parentDirectories.exists()) {
                parentDirectories.mkdirs();
            }
            // Append mode collects every crash of one calendar day in the same file.
            FileOutputStream fos = new FileOutputStream(path + fileName, true);
            fos.write(logger.getBytes());
            fos.flush();
            fos.close();
        }
        return fileName;
    }

    /**
     * Builds the external-storage root followed by a "DaDaGo" folder, ending with a separator so a
     * file name can be appended directly.
     */
    public static String getCrashLogDir() {
        StringBuilder crashDir = new StringBuilder();
        crashDir.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        crashDir.append(File.separator);
        crashDir.append("DaDaGo");
        crashDir.append(File.separator);
        return crashDir.toString();
    }


    public static String TAG = "CrashHandler";

    public static void setTag(String tag) {
        TAG = tag;
    }
}

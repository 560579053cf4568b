package com.syrovex.fastaward.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs background work on one shared pool.
 */
public class ThreadUtils {

    /**
     * A cached pool starts a thread whenever all are busy, so tasks never queue.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}

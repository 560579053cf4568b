/*
 * Counts down to a deadline on the elapsed-realtime clock, so pausing and resuming keeps the
 * remaining time instead of restarting the full duration. start fixes stopTimeInFuture from
 * remaining, and tick compares against it on each main-thread pass. pause stores what is left,
 * restart resumes only when stopped, and stop zeroes remaining.
 */
package com.syrovex.fastaward.view.CountDownView;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Count-down timer that ticks every interval on the main thread and can be paused and restarted
 * where it stopped; stop ends it for good.
 */
public abstract class CustomCountDownTimer {

    private final long interval;
    private long remaining;
    private long stopTimeInFuture;
    private boolean running;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long left = stopTimeInFuture - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                remaining = 0;
                onFinish();
            } else {
                onTick(left);
                // Waits the smaller of the interval and the time left, so the final pass lands on
                // the deadline. With 2500 ms left and a 1000 ms interval, onTick gets 2500, 1500
                // and 500, then onFinish runs.
                handler.postDelayed(this, Math.min(interval, left));
            }
        }
    };

    public CustomCountDownTimer(long millisInFuture, long countDownInterval) {
        this.remaining = millisInFuture;
        this.interval = countDownInterval;
    }

    public synchronized void start() {
        // With nothing left, onFinish runs at once on the calling thread; after stop, this is what
        // start and restart do.
        if (remaining <= 0) {
            onFinish();
            return;
        }
        running = true;
        stopTimeInFuture = SystemClock.elapsedRealtime() + remaining;
        handler.post(tick);
    }

    public synchronized void pause() {
        if (running) {
            // Example: pausing 3500 ms into a 10000 ms run keeps remaining at 6500, so restart
            // counts down from 6500.
            remaining = stopTimeInFuture - SystemClock.elapsedRealtime();
            running = false;
            handler.removeCallbacks(tick);
        }
    }

    public synchronized void restart() {
        if (!running) {
            start();
        }
    }

    public synchronized void stop() {
        running = false;
        remaining = 0;
        handler.removeCallbacks(tick);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}

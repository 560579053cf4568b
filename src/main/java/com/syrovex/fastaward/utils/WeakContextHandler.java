/*
 * Handler that holds its context only weakly and passes each message to the overridable
 * onMessageReceived hook, which does nothing by default, while that context is still reachable.
 */
package com.syrovex.fastaward.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakContextHandler extends Handler {
    private final WeakReference<Context> contextRef;

    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread.
     */
    public WeakContextHandler(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    @Override
    public void handleMessage(Message msg) {
        if (contextRef != null && contextRef.get() != null) {
            onMessageReceived(msg);
        }
    }

    public void onMessageReceived(Message msg) {

    }

}

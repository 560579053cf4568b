// Stand-in for Alibaba's feedback SDK (not served by a registry). Its feedback screen and server
// can't be had, so opening it fails: the failure callable runs.
package com.alibaba.sdk.android.feedback.impl;

import java.util.concurrent.Callable;

public class FeedbackAPI {

    public static void openFeedbackActivity(Callable<Object> success, Callable<Object> fail) {
        try {
            if (fail != null) {
                fail.call();
            }
        } catch (Exception ignored) {
        }
    }
}

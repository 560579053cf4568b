package com.syrovex.fastaward.listener;

import com.syrovex.fastaward.view.CountDownView.CountdownView;

/**
 * 文件名：CountdownListener
 * 描述：倒计时listener
 */

public interface CountdownListener {
    /**
     * Receives the CountdownView instance that raised the countdown event.
     */
    void onCountdown(CountdownView countdownView);
}

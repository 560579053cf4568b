package com.syrovex.fastaward.listener;

import com.syrovex.fastaward.view.CountDownView.CustomizeCountdownView;

/**
 * 文件名：CountdownListener
 * 描述：倒计时listener
 */

public interface CountdownListener {
    /**
     * Receives the CustomizeCountdownView instance that raised the countdown event.
     */
    void onCountdown(CustomizeCountdownView countdownView);
}

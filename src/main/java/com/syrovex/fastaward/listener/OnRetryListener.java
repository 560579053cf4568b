package com.syrovex.fastaward.listener;

/**
 * Tapping the network-error row asks for the data again.
 */
public interface OnRetryListener {
    void onRetry();
}

/*
 * Pair of no-argument callbacks that mark the start and the end of a load.
 */
package com.syrovex.fastaward.listener;

/**
 * 文件名：KeyboardCallback
 */

public interface KeyboardCallback {
    void onLoadStart();

    void onLoadEnd();
}

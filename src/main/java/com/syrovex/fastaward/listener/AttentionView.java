/*
 * Generic view callback that receives a success value, an error message or a plain message.
 */
package com.syrovex.fastaward.listener;

/**
 * 文件名：AttentionView
 */

public interface AttentionView<T> {

    void onSuccess(T t);

    void onError(String msg);

    void onMessage(String message);
}

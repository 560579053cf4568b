/*
 * Generic result callback that receives either one loaded value, a failure message or a warning
 * message.
 */
package com.syrovex.fastaward.listener;

/*
 * 文件名：ActionCallback
 */

public interface ActionCallback<T> {

    void onLoaded(T callback);

    void onFailure(String message);

    void onWarning(String message);
}

/*
 * Interface with two no-argument methods, show and hide, and nothing else.
 */
package com.syrovex.fastaward.listener;

/*
 * 文件名：RetryListener
 */

public interface RetryListener {

    void show();

    void hide();
}

/*
 * Presenter contract with three no-argument hooks for cancel, start and finish.
 */
package com.syrovex.fastaward.listener;

/*
 * 文件名：BasePresenter
 */

public interface BasePresenter {

    void onCancel();

    void onStart();

    void onFinish();
}

/*
 * Callback that receives the newly chosen category as a text string.
 */
package com.syrovex.fastaward.listener;

/**
 * 文件名：CategoryListener
 */

public interface CategoryListener {
    void onCategoryChanged(String text);
}

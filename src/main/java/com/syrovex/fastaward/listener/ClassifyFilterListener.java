/*
 * Callback that receives the title of the category that was selected.
 */
package com.syrovex.fastaward.listener;

/**
 * 文件名：ClassifyFilterListener
 */

public interface ClassifyFilterListener {
    void onCategorySelected(String title);
}

/*
 * Item-click callback that passes an untyped object together with its list position.
 */
package com.syrovex.fastaward.listener;

/**
 * 文件名：FilterListener
 */

public interface FilterListener {
    void onItemClick(Object object, int position);
}

/*
 * Callback that reports a page change by its integer page number.
 */
package com.syrovex.fastaward.listener;

/**
 * 文件名：AddressSelectListener
 */

public interface AddressSelectListener {
    void onPageChanged(int page);
}

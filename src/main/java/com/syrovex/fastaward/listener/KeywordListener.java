/*
 * Callback that passes a single keyword string to whatever implements it.
 */
package com.syrovex.fastaward.listener;

/**
 * 文件名：KeywordListener
 */

public interface KeywordListener {

    void onKeyword(String keyword);
}

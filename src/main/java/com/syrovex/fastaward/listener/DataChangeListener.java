/*
 * Click callback that carries the clicked view, its product detail entity and an integer product
 * status.
 */
package com.syrovex.fastaward.listener;

import android.view.View;

import com.syrovex.fastaward.entity.ProductDetailEntity;

/**
 * 文件名：DataChangeListener
 */

public interface DataChangeListener {

    void onItemClick(View view, ProductDetailEntity productDetailEntity, int productStatus);
}

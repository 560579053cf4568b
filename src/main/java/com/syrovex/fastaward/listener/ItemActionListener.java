/*
 * Callback for selecting a position and for clicks that carry the view and position.
 */
package com.syrovex.fastaward.listener;

import android.view.View;

/*
 * 文件名：ItemActionListener
 */

public interface ItemActionListener {
    void onSelect(int position);
    void onItemClicked(View view, int position);
}

/*
 * Callback for clicks that carry a view and an integer tag, and for selecting a position.
 */
package com.syrovex.fastaward.listener;

import android.view.View;

/*
 * 文件名：ItemClickListener
 */

public interface ItemClickListener {
    void onItemClick(View view, int tag);

    void onItemSelected(int position);
}

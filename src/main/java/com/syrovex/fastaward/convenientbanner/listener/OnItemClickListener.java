package com.syrovex.fastaward.convenientbanner.listener;

/**
 * Receives the data position of the banner page that was tapped.
 */
public interface OnItemClickListener {
    /**
     * position runs from 0 to data size minus 1.
     */
    void onItemClick(int position);
}

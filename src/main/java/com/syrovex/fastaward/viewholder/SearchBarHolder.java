/*
 * Adds a search-bar view to BannerHolder's root and banner lookups, for a layout that holds all of
 * them.
 */
package com.syrovex.fastaward.viewholder;

import android.view.View;

import com.syrovex.fastaward.R;

public class SearchBarHolder extends BannerHolder {

    public final View searchBar;


    public SearchBarHolder(View itemView) {
        super(itemView);
        searchBar = itemView.findViewById(R.id.bt_search_bar);
    }
}

/*
 * Caches a row's root view and two banner widgets, one ConvenientBannerHomePage and one
 * ConvenientBanner, for binding code to fill.
 */
package com.syrovex.fastaward.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.convenientbanner.ConvenientBanner;
import com.syrovex.fastaward.convenientbanner.ConvenientBannerHomePage;

public class BannerHolder extends RecyclerView.ViewHolder {

    public final View rootView;
    public final ConvenientBannerHomePage banner;
    public final ConvenientBanner convenientBanner;


    public BannerHolder(View itemView) {
        super(itemView);
        rootView = itemView.findViewById(R.id.root_view);
        // Both ids are looked up, so a layout holding only one of them leaves the other field
        // null.
        banner = (ConvenientBannerHomePage) itemView.findViewById(R.id.banner);
        convenientBanner = (ConvenientBanner) itemView.findViewById(R.id.convenient_banner);

    }


}

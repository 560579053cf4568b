/*
 * Fits adverts into the banner: each page holder hands view creation and binding to its own
 * BannerImageHolder and passes it only the advert's file URL.
 */
package com.syrovex.fastaward.convenientbanner.holder;

import android.content.Context;
import android.view.View;

import com.syrovex.fastaward.entity.AdvertisingEntity;
import com.syrovex.fastaward.viewholder.BannerImageHolder;

/**
 * Banner page that shows an advert's image, through the banner's image page.
 */
public class ImageHolder implements ItemHolder<AdvertisingEntity> {

    private final BannerImageHolder image = new BannerImageHolder();

    @Override
    public View createView(Context context) {
        return image.createView(context);
    }

    @Override
    public void updateUI(Context context, int position, AdvertisingEntity data) {
        // A null advert passes a null URL on instead of failing here.
        image.updateUI(context, position, data == null ? null : data.fileUrl);
    }
}

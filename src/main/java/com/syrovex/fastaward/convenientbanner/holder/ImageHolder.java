package com.syrovex.fastaward.convenientbanner.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.syrovex.fastaward.entity.AdvertisingEntity;
import com.syrovex.fastaward.utils.ImageLoader;

/**
 * Banner page that shows an advert's image.
 */
public class ImageHolder implements ItemHolder<AdvertisingEntity> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void updateUI(Context context, int position, AdvertisingEntity data) {
        ImageLoader.loadImage(context, data == null ? null : data.fileUrl, imageView);
    }
}

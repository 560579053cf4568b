/*
 * Supplies one banner page: createView builds an ImageView stretched with FIT_XY, and updateUI
 * loads the page's string into it through ImageLoader.
 */
package com.syrovex.fastaward.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.syrovex.fastaward.convenientbanner.holder.ItemHolder;
import com.syrovex.fastaward.utils.ImageLoader;

public class BannerImageHolder implements ItemHolder<String> {


    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView =  new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }
    @Override
    public void updateUI(Context context,int position,final String data) {
        // Uses the view stored by createView, so that call must come first on this instance or
        // imageView is null.
        ImageLoader.loadImage(context, data, imageView);
    }

}

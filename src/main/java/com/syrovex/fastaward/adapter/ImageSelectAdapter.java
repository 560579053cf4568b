/*
 * Shows a grid of images under one path prefix, three to a screen width, and outlines the ones
 * already picked. For each item the full path is the prefix, a slash and the item name. convert
 * compares that path with the selected photos' paths to set the border, then loads the image from
 * a URL built from the same path.
 */
package com.syrovex.fastaward.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.adapter.base.BaseViewHolder;
import com.syrovex.fastaward.entity.PhotoInfoEntity;
import com.syrovex.fastaward.utils.DisplayUtils;
import com.syrovex.fastaward.utils.ImageLoader;
import com.syrovex.fastaward.utils.LogUtils;
import com.syrovex.fastaward.utils.NetworkUtils;

import java.util.List;

public class ImageSelectAdapter extends BaseRecyclerAdapter<String, BaseViewHolder> {

    /**
     * Square side in pixels, a third of the screen width: a 1080px screen gives 360px.
     */
    private int itemSize;
    private String pathPrefix;
    /**
     * Kept by reference, so changes the caller makes to the selection show on the next bind.
     */
    private List<PhotoInfoEntity> selectedPhotos;

    public ImageSelectAdapter(Context context, @NonNull List<String> data, String pathPrefix, List<PhotoInfoEntity> selectedPhotos) {
        super(R.layout.item_select_image_view, data);
        this.pathPrefix = pathPrefix;
        this.selectedPhotos = selectedPhotos;
        itemSize = DisplayUtils.getScreenWidth(context) / 3;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        ImageView imageView = holder.getView(R.id.image);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = itemSize;
        layoutParams.height = itemSize;
        imageView.setLayoutParams(layoutParams);

        ImageView imageBorer = holder.getView(R.id.image_border);
        // The border reuses the image's layout params, so it covers exactly the same square.
        imageBorer.setLayoutParams(layoutParams);
        // The border follows the selected paths, so a recycled view shows its own image's state.
        boolean selected = false;
        for (PhotoInfoEntity photo : selectedPhotos) {
            // With prefix photos and item a.jpg, a selected photo whose mPath is photos/a.jpg
            // marks this cell; the loop checks every entry and a single match is enough.
            selected |= (pathPrefix + "/" + item).equals(photo.mPath);
        }
        imageBorer.setVisibility(selected ? View.VISIBLE : View.GONE);
        LogUtils.debug(" item  "+pathPrefix + "/" + item);
        ImageLoader.loadImage(context, NetworkUtils.buildImageUrl(pathPrefix + "/" + item), imageView);
    }
}

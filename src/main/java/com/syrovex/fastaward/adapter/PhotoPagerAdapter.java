/*
 * Pages through a list of photos, showing one full-size ImageView per page. With showPlaceholder
 * true (the default), each page decodes the local file at mPath directly at half resolution. With
 * showPlaceholder false, the path is turned into a file URI by NetworkUtils.getFileUri and loaded
 * through ImageLoader. instantiateItem returns the ImageView itself as the page key, which is why
 * isViewFromObject compares by identity and destroyItem removes that object.
 */
package com.syrovex.fastaward.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syrovex.fastaward.entity.PhotoInfoEntity;
import com.syrovex.fastaward.utils.ImageLoader;
import com.syrovex.fastaward.utils.NetworkUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {
    /**
     * Held by reference. getCount reads its size on every call.
     */
    private List<PhotoInfoEntity> photos;
    private Context context;
    private boolean showPlaceholder = true;

    public PhotoPagerAdapter(Context context, int width, int height, List<PhotoInfoEntity> photoInfo) {
        this.context = context;
        this.photos = photoInfo;
    }

    /**
     * Affects only pages created after the call. Existing pages keep their image.
     */
    public void setShowPlaceholder(boolean isShowPlaceholder) {
        this.showPlaceholder = isShowPlaceholder;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    public View createPhotoView(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        if (showPlaceholder) {
            // A position past the end, a null entry or an empty path still produces an empty
            // ImageView, which is added to the pager.
            if (position < photos.size()) {
                PhotoInfoEntity photoInfoEntity = photos.get(position);
                if (photoInfoEntity != null && !TextUtils.isEmpty(photoInfoEntity.mPath)) {
                    imageView.setImageBitmap(decodeSampledBitmap(photoInfoEntity.mPath));
                }
            }
        } else {
            if (position < photos.size()) {
                PhotoInfoEntity photoInfoEntity = photos.get(position);
                if (photoInfoEntity != null && !TextUtils.isEmpty(photoInfoEntity.mPath)) {
                    ImageLoader.loadImage(context, NetworkUtils.getFileUri(photoInfoEntity.mPath), imageView);
                }
            }
        }
        // The page must be added to the container before it is returned.
        container.addView(imageView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View item = createPhotoView(container, position);
        return item;
    }

    /**
     * 销毁索引为position位置的页面
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the ImageView that instantiateItem returned for this page.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Decodes with RGB_565, which uses 2 bytes per pixel, and inSampleSize 2, which halves each
     * side. A 4000x3000 file becomes 2000x1500, about 6,000,000 bytes. Returns null if the file
     * cannot be opened.
     */
    public Bitmap decodeSampledBitmap(String path) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = 2;
        options.inPurgeable = true;
        options.inInputShareable = true;
        FileInputStream inputStream;
        try {
            inputStream = new FileInputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return bitmap;
        }
        try {
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}

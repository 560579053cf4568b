/*
 * Loads remote images into ImageViews through Glide, and downloads or saves images as side tasks.
 * Each view loader shows a fixed drawable and returns when the URL is empty. Each view loader also
 * does nothing when NetworkUtils reports the context destroyed. Every load uses one drawable as
 * both placeholder and error image. loadAvatar adds a resize width to the URL, cacheShareImage
 * stores a downloaded file's path in AppPrefs from a background thread, and loadImageAndSave
 * writes the bitmap it displays to a file through FileUtil.
 */
package com.syrovex.fastaward.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.syrovex.fastaward.R;

import java.io.File;

/**
 * 基于 Glide 的图片加载辅助方法
 */
public class ImageLoader {

    /**
     * The caller picks the drawable used for an empty URL, while loading and on failure.
     */
    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView, int placeholderId) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholderId);
            return;
        }
        if (!NetworkUtils.isContextDestroyed(context)) {
            com.bumptech.glide.Glide.with(context).load(url).asBitmap().placeholder(placeholderId).error(placeholderId).into(imageView);
        }
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.image_dada_vacancy);
            return;
        }
        if (!NetworkUtils.isContextDestroyed(context)) {
            com.bumptech.glide.Glide.with(context).load(url).asBitmap().placeholder(R.drawable.image_dada_vacancy)
                 .error(R.drawable.image_dada_vacancy).into(imageView);
        }
    }

    /**
     * skipMemoryCache(true) makes each call bypass Glide's in-memory cache, so an image held in
     * memory under the same URL is not reused.
     */
    public static void loadImageNoMemoryCache(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.image_dada_vacancy);
            return;
        }
        if (!NetworkUtils.isContextDestroyed(context)) {
            com.bumptech.glide.Glide.with(context).load(url).asBitmap().placeholder(R.drawable.image_dada_vacancy)
                 .error(R.drawable.image_dada_vacancy).skipMemoryCache(true).into(imageView);
        }
    }

    /**
     * 头像压缩的方法
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadAvatar(Context context, String url, final ImageView imageView) {

        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.image_dada_avatar_default);
            return;
        }

        if (!NetworkUtils.isContextDestroyed(context)) {
            // Appends a resize query whose width is DisplayUtils.dpToPx(context, 100).
            final StringBuilder sb = new StringBuilder(url);
            sb.append("?x-oss-process=image/resize,w_").append(DisplayUtils.dpToPx(context, 100));
            // The target sets the drawable itself once loading finishes, so imageView changes only
            // in onResourceReady.
            com.bumptech.glide.Glide.with(context).load(sb.toString())
                 .placeholder(R.drawable.image_dada_avatar_default)
                 .error(R.drawable.image_dada_avatar_default)
                 .into(new com.bumptech.glide.request.target.SimpleTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                     @Override
                     public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable glideDrawable,
                             com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> animation) {
                         imageView.setImageDrawable(glideDrawable);
                     }
                 });
        }

    }

    public static void cacheShareImage(Context context, String url) {

        // The stored path is cleared before anything else, so an empty URL or a failed download
        // leaves it empty rather than pointing at a previous image.
        AppPrefs.setShareImageFileUrl("");

        if (TextUtils.isEmpty(url)) {
            return;
        }

        // future.get() blocks until the download finishes, so the wait runs on a new thread
        // instead of the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // downloadOnly fetches the source into Glide's disk cache, and the future yields
                // that cached File.
                com.bumptech.glide.request.FutureTarget<File> future = com.bumptech.glide.Glide.with(context)
                                                 .load(url)
                                                 .downloadOnly(100, 100);

                try {
                    AppPrefs.setShareImageFileUrl(future.get().getAbsolutePath());
                } catch (Exception e) {
                    LogUtils.logError(  "setShareImageUrl   e  " + e.toString());
                    e.printStackTrace();
                }

            }
        }).start();

    }


    /**
     * 加载图片并保存到指定路径
     */
    public static void loadImageAndSave(Context context, String url, final ImageView imageView, final String filePath) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.image_dada_vacancy);
            return;
        }

        if (!NetworkUtils.isContextDestroyed(context)) {
            com.bumptech.glide.Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(R.drawable.image_dada_avatar_default)
                .error(R.drawable.image_dada_avatar_default)
                .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
                        imageView.setImageBitmap(bitmap);
                        // The bitmap that is shown is also written as a quality-100 JPEG to
                        // filePath, replacing any file already there.
                        FileUtil.saveImage(bitmap,  filePath);
                    }
                });
        }
    }
}

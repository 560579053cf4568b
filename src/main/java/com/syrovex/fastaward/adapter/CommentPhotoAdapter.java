/*
 * Shows a grid of photo cells for a comment. Each cell is either an add-photo placeholder or a
 * thumbnail of a local file with a delete icon. The constructor computes the cell size and the
 * inner image size once from the screen width, and convert applies both to each bound holder
 * before choosing which views to show. Taps on a cell go to the shared click listener passed in,
 * which can read the cell's PhotoInfoEntity from the view tag. Taps on the delete icon go to the
 * PhotoClickListener set later.
 */
package com.syrovex.fastaward.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.adapter.base.BaseViewHolder;
import com.syrovex.fastaward.entity.PhotoInfoEntity;
import com.syrovex.fastaward.utils.DisplayUtils;

import java.io.File;
import java.util.List;

public class CommentPhotoAdapter extends BaseRecyclerAdapter<PhotoInfoEntity, CommentPhotoAdapter.PhotoViewHolder> {
    private int photoSize;
    private int smallPhotoSize;

    private View.OnClickListener clickListener;
    private PhotoClickListener listener;

    public CommentPhotoAdapter(Context context, @NonNull List<PhotoInfoEntity> data, View.OnClickListener clickListener) {
        super(R.layout.item_add_comment_photo, data);
        // The cell side is a third of the screen width after 24dp is taken off; on a 1080px screen
        // where 24dp is 72px, that is (1080 - 72) / 3 = 336px.
        photoSize = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 24))/3;
        // The inner image takes 48dp off instead, leaving a margin inside each cell; with 48dp as
        // 144px, (1080 - 144) / 3 = 312px.
        smallPhotoSize = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 48))/3;
        this.clickListener = clickListener;
    }

    @Override
    protected void convert(PhotoViewHolder holder, final PhotoInfoEntity photoInfo) {
        // Sizes are set on every bind because they depend on the screen width, which the layout
        // file cannot know.
        ViewGroup.LayoutParams layoutParams = holder.rootView.getLayoutParams();
        layoutParams.width = photoSize;
        layoutParams.height = photoSize;
        holder.rootView.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams photoLayoutParams = holder.photoView.getLayoutParams();
        photoLayoutParams.width = smallPhotoSize;
        photoLayoutParams.height = smallPhotoSize;
        holder.photoView.setLayoutParams(photoLayoutParams);

        // The same listener serves every cell and tells cells apart by the tag set below.
        holder.rootView.setOnClickListener(clickListener);
        if (photoInfo != null) {
            // Stores the entry on the root view so the shared click listener can find which photo
            // was tapped.
            holder.rootView.setTag(R.id.tag_image_info, photoInfo);
            // A default entry is the add placeholder: the add icon shows, the photo and delete
            // icons hide, and an empty drawable clears any image left by a recycled holder.
            if (photoInfo.mDefault) {
                holder.addView.setVisibility(View.VISIBLE);
                holder.photoView.setVisibility(View.GONE);
                holder.deleteView.setVisibility(View.GONE);
                holder.photoView.setImageDrawable(new BitmapDrawable());
            } else if (!TextUtils.isEmpty(photoInfo.mPath)) {
                File file = new File(photoInfo.mPath);
                // The thumbnail, center-cropped by Glide, and the delete icon are shown only when
                // the file exists on disk.
                if (file != null && file.exists()) {
                    Glide.with(context).load(file).centerCrop().into(holder.photoView);
                    holder.photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holder.addView.setVisibility(View.GONE);
                    holder.photoView.setVisibility(View.VISIBLE);
                    holder.deleteView.setVisibility(View.VISIBLE);
                }
            }
        }

        // The listener field is read at click time, so it may be set after the rows are bound; the
        // delete tap hands over this cell's entry.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPhotoClick(photoInfo);
                }
            }
        });
    }

    public void setPhotoListener(PhotoClickListener listener) {
        this.listener = listener;
    }

    public class PhotoViewHolder extends BaseViewHolder {

        public View rootView;
        public ImageView photoView;
        public ImageView deleteView;
        public ImageView addView;
        public PhotoViewHolder(View view){
            super(view);
            rootView = view.findViewById(R.id.rootview);
            photoView = (ImageView)view.findViewById(R.id.share_photo);
            addView = (ImageView)view.findViewById(R.id.add_photo);
            deleteView = (ImageView)view.findViewById(R.id.image_delete);
        }
    }

    /**
     * Callback fired by the delete icon on a photo cell.
     */
    public interface PhotoClickListener{
        public void onPhotoClick(PhotoInfoEntity photoInfo);
    }
}

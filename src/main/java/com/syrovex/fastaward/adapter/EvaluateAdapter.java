/*
 * Binds product reviews into rows showing avatar, name, date, a read-only star rating and a set of
 * text tags. addTagViews builds a simple flow layout: it estimates each tag's width from its
 * measured text plus padding and margin. When the running width would pass the screen width minus
 * 96dp, it starts a new horizontal LinearLayout. currentRowWidth is adapter-level state, reset at
 * the start of each addTagViews call.
 */
package com.syrovex.fastaward.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.adapter.base.BaseViewHolder;
import com.syrovex.fastaward.entity.EvaluateDetailEntity;
import com.syrovex.fastaward.entity.EvaluateLabelEntity;
import com.syrovex.fastaward.utils.DisplayUtils;
import com.syrovex.fastaward.utils.ImageLoader;
import com.syrovex.fastaward.view.CircleImageView;
import com.syrovex.fastaward.view.CommentStars;

import java.util.List;

/**
 * 商品详情Adapter
 */
public class EvaluateAdapter extends BaseRecyclerAdapter<EvaluateDetailEntity, EvaluateAdapter.CommentViewHolder> {
    /**
     * Running pixel width of the tag row being filled. It is only meaningful during one
     * addTagViews call.
     */
    private int currentRowWidth = 0;
    /**
     * Screen width, captured once in the constructor and not updated afterwards.
     */
    private int tagRowMaxWidth;

    public EvaluateAdapter() {
        super(R.layout.item_product_comment);
        tagRowMaxWidth = DisplayUtils.getScreenWidth(context);
    }

    @Override
    protected void convert(CommentViewHolder holder, EvaluateDetailEntity item) {
        bindComment(holder, item);
    }

    private void bindComment(CommentViewHolder holder, EvaluateDetailEntity item) {
        // A null item returns early and leaves the recycled holder's views as they were.
        if (item == null) {
            return;
        }
        ImageLoader.loadAvatar(context, item.avatar, holder.avatarView);
        holder.nameView.setText(item.name);
        holder.timeView.setText(item.reviewDate);
        holder.ratingStars.setStars(item.rateLevelValue);
        holder.ratingStars.setEditMode(false);
        // Rows with no tags hide the tag area. Otherwise the tag rows are rebuilt from scratch.
        if (item.revReviewTagsEntities == null || item.revReviewTagsEntities.size() <= 0) {
            holder.detailLayout.setVisibility(View.GONE);
        } else {
            holder.detailLayout.setVisibility(View.VISIBLE);
            addTagViews(holder.detailLayout, item.revReviewTagsEntities);
        }
    }

    private void addTagViews(LinearLayout detailLayout, List<EvaluateLabelEntity> list) {
        // Holders are recycled, so tags from a previous binding must be removed first, or they
        // would pile up.
        detailLayout.removeAllViews();
        currentRowWidth = 0;
        int tagsCount = list.size();
        // Usable row width in pixels, which is the screen width minus 96dp.
        int realRowWidth = tagRowMaxWidth - DisplayUtils.dpToPx(context, 96);
        int paddingV = DisplayUtils.dpToPx(context, 4);
        int paddingH = DisplayUtils.dpToPx(context, 20);
        int margin = DisplayUtils.dpToPx(context, 4);
        int mtop = DisplayUtils.dpToPx(context, 2);
        LinearLayout tagRow = null;
        // All tags share one LayoutParams object, and each iteration sets the same margins on it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < tagsCount; i++) {
            // Blank tags are skipped and create no row. A list containing only blank tags
            // therefore leaves the area visible but empty.
            if (TextUtils.isEmpty(list.get(i).tagContent)) {
                continue;
            }
            if (tagRow == null) {
                tagRow = new LinearLayout(context);
            }
            TextView tagView = new TextView(context);
            tagView.setText(list.get(i).tagContent);
            tagView.setPadding(paddingH, paddingV, paddingH, paddingV);
            tagView.setTextSize(14);
            params.setMargins(0, mtop, margin, 0);
            tagView.setLayoutParams(params);
            tagView.setTextColor(context.getResources().getColor(R.color.text_color_default));
            tagView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_stroke_hdp_97));

            // Estimated tag width is two horizontal paddings plus the right margin plus the text
            // width. At density 2 with text measuring 100px, that is 40*2 + 8 + 100 = 188px.
            int tagWidth = paddingH * 2 + margin + (int) tagView.getPaint().measureText(list.get(i).tagContent);

            // wrap to a new row when the tag no longer fits
            if ((currentRowWidth + tagWidth) > realRowWidth) {
                // Finishes the current row and starts a new one holding this tag. If the very
                // first tag is already too wide, this adds an empty row before it.
                detailLayout.addView(tagRow);
                currentRowWidth = tagWidth;
                tagRow = new LinearLayout(context);
                tagRow.addView(tagView);
            } else {
                tagRow.addView(tagView);
                currentRowWidth += tagWidth;
            }
        }

        // Adds the last, partly filled row, which the loop never flushes.
        if (tagRow != null) {
            detailLayout.addView(tagRow);
        }
    }

    /**
     * Holds the views of one item_product_comment row.
     */
    public class CommentViewHolder extends BaseViewHolder {
        public final LinearLayout detailLayout;
        public final CircleImageView avatarView;
        public final TextView nameView;
        public final TextView timeView;
        public final CommentStars ratingStars;

        public CommentViewHolder(View itemView) {
            super(itemView);
            detailLayout = itemView.findViewById(R.id.comment_detail);
            avatarView = itemView.findViewById(R.id.comment_user_header);
            nameView = itemView.findViewById(R.id.comment_user_name);
            timeView = itemView.findViewById(R.id.comment_time);
            ratingStars = itemView.findViewById(R.id.comment_star);
        }
    }
}

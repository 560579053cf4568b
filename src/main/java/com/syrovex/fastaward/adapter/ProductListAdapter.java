/*
 * Shows product detail entities in one row layout that holds two sub-layouts, and the current mode
 * decides which of them is visible. Prize mode shows the draw image, name, participant count,
 * price and participant avatars. Progress mode shows the product image, a progress bar and how
 * many copies have been taken. setMode and setItems rebind every row, while updateItemAt rebinds
 * just one. A row click goes to the listener given to the constructor, which reads the entity from
 * the row's tag.
 */
package com.syrovex.fastaward.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.utils.DisplayUtils;
import com.syrovex.fastaward.utils.ImageLoader;
import com.syrovex.fastaward.utils.NumberUtils;
import com.syrovex.fastaward.view.MoreHeadIconView;

import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * onBindViewHolder treats any mode other than MODE_PRIZE as progress mode, including values
     * other than these two.
     */
    public static final int MODE_PRIZE = 1;
    public static final int MODE_PROGRESS = 2;
    private Context context;
    /**
     * One listener is shared by all rows. It tells rows apart through the clicked itemView's tags.
     */
    private View.OnClickListener itemClickListener;
    private List<ProductDetailEntity> items = new ArrayList<>();
    private int mode = MODE_PRIZE;

    public ProductListAdapter(Context context, View.OnClickListener onAttendClickListener) {
        this.context = context;
        this.itemClickListener = onAttendClickListener;
    }

    /**
     * Changing the mode rebinds every visible row, because each bind switches which sub-layout is
     * shown.
     */
    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shop_detail_list, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both modes bind into the same ProductViewHolder. Only the visible sub-layout differs.
        if (mode == MODE_PRIZE) {
            bindPrizeItem(holder, position);
        } else {
            bindProgressItem(holder, position);
        }
    }

    private void bindPrizeItem(RecyclerView.ViewHolder viewHolder, int position) {
        DisplayUtils.dpToPx(context, 80);
        ProductViewHolder holder = (ProductViewHolder) viewHolder;
        // Visibility is set before the data check, so a row with no data still shows the right
        // sub-layout for the mode.
        holder.prizeLayout.setVisibility(View.VISIBLE);
        holder.promotionLayout.setVisibility(View.GONE);
        // A position past the end of the list, or a null entry, returns early. The recycled row
        // then keeps the image and texts of its previous item.
        if (items.size() <= position || items.get(position) == null) {
            return;
        }
        ProductDetailEntity entity = items.get(position);
        ImageLoader.loadImage(context, entity.mainPhoto, holder.drawImage);
        holder.drawName.setText(entity.promotionName);
        int count = 0;
        if (entity.lotteryUserInfoDTOS != null) {
            count = entity.lotteryUserInfoDTOS.size();
        }
        // The participant text uses freeGrabUserPartTotalNumber from the entity, not the number of
        // entries in lotteryUserInfoDTOS.
        holder.drawDescription.setText(context.getString(R.string.participate_people_string_, entity.freeGrabUserPartTotalNumber));
        holder.drawPrice.setText(context.getString(R.string.price_string, entity.price));

        // The head-icon view receives the same list whose size was checked above, and that list
        // may be null.
        holder.headIconView.setHeadImgList(entity.lotteryUserInfoDTOS);

        // The entity is the plain tag and the position sits under the key activity_position, so
        // the listener can recover both from the clicked view.
        holder.itemView.setTag(entity);
        holder.itemView.setTag(R.id.activity_position, position);
        holder.itemView.setOnClickListener(itemClickListener);
    }

    private void bindProgressItem(RecyclerView.ViewHolder viewHolder, int position) {
        ProductViewHolder holder = (ProductViewHolder) viewHolder;
        holder.prizeLayout.setVisibility(View.GONE);
        holder.promotionLayout.setVisibility(View.VISIBLE);
        if (items.size() <= position || items.get(position) == null) {
            return;
        }
        ProductDetailEntity entity = items.get(position);
        ImageLoader.loadImage(context, entity.mainPhoto, holder.productImage);
        holder.primaryText.setText(entity.promotionName);
        // The bar takes the percentage truncated toward zero, so 66.7 becomes 66.
        float count = NumberUtils.getDiffPercent(entity.offlineCopiesTotal, entity.offlineCopiesUsageable);
        holder.progressBar.setProgress((int) count);
        // The first argument is total minus usable copies, truncated to an int; with a total of
        // 100 and 40 usable it reads 60 against a total of 100.
        holder.progressText
                .setText(context.getString(R.string.progress_people_num_string, String.valueOf((int) NumberUtils.subtract2(Float.valueOf(entity.offlineCopiesTotal), Float.valueOf(entity.offlineCopiesUsageable))), entity.offlineCopiesTotal));
        // Unlike prize mode, no position tag is set here, so in progress mode the listener only
        // gets the entity.
        holder.itemView.setTag(entity);
        holder.itemView.setOnClickListener(itemClickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The list reference is kept rather than copied, so later changes to it show up on the next
     * bind.
     */
    public void setItems(List<ProductDetailEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Only the row at position is redrawn after the reference is swapped. If the new list differs
     * at other positions, those rows stay stale until they are rebound.
     */
    public void updateItemAt(List<ProductDetailEntity> items, int position) {
        this.items = items;
        notifyItemChanged(position);
    }

    /**
     * Returns the adapter's own list. Changing it without a notify call leaves the rows out of
     * step.
     */
    public List<ProductDetailEntity> getItems() {
        return items;
    }

    /**
     * Holds the views of both sub-layouts, so switching mode needs no new inflation.
     */
    private class ProductViewHolder extends RecyclerView.ViewHolder {

        private final View prizeLayout;
        private final ImageView drawImage;
        private final TextView drawName;
        private final TextView drawDescription;
        private final TextView drawPrice;
        private final View freeBuyView;
        private final MoreHeadIconView headIconView;
        private final View promotionLayout;
        private final ImageView productImage;
        private final TextView primaryText;
        private final ProgressBar progressBar;
        private final TextView progressText;
        private final View participateView;

        public ProductViewHolder(View view) {
            super(view);
            prizeLayout = view.findViewById(R.id.prize_layout);

            drawImage = (ImageView) view.findViewById(R.id.draw_img);
            drawName = (TextView) view.findViewById(R.id.draw_name);
            drawDescription = (TextView) view.findViewById(R.id.draw_description);
            drawPrice = (TextView) view.findViewById(R.id.draw_price);
            freeBuyView = view.findViewById(R.id.free_buy);
            headIconView = (MoreHeadIconView) view.findViewById(R.id.more_head_icon);

            promotionLayout = view.findViewById(R.id.promotion_layout);
            // The progress views are looked up inside promotionLayout, so their ids are resolved
            // only within that subtree.
            productImage = (ImageView) promotionLayout.findViewById(R.id.img_product);
            primaryText = (TextView) promotionLayout.findViewById(R.id.primary_text);
            progressBar = (ProgressBar) promotionLayout.findViewById(R.id.pbProgress);
            progressText = (TextView) promotionLayout.findViewById(R.id.tvProgress);
            participateView = promotionLayout.findViewById(R.id.participate);
        }
    }
}

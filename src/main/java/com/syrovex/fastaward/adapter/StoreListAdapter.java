/*
 * Lists stores and their promotions below two header rows, a banner and a tab row, on top of
 * HomePageAdapter. Row kind is chosen by data position: 0 gives banner type 100, 1 gives tab type
 * 600, and every later position gives shop type 700. The data count is the number of products plus
 * those two headers. bindSpacer fills each shop row: enterprise badge, store icon, slogan with
 * distance, promotion progress, follow button and booking button. Follow taps go to the inherited
 * tabClickListener through view tags. Row taps go to the DataChangeListener set through
 * setOnItemClickListener.
 */
package com.syrovex.fastaward.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.listener.DataChangeListener;
import com.syrovex.fastaward.utils.ImageLoader;
import com.syrovex.fastaward.utils.NumberUtils;
import com.syrovex.fastaward.viewholder.BannerHolder;
import com.syrovex.fastaward.viewholder.ShopViewHolder;
import com.syrovex.fastaward.viewholder.TabHolder;

public class StoreListAdapter extends HomePageAdapter {

    /**
     * Number of header rows before the first product: the banner and the tab row. It is subtracted
     * from a data position to get a product index.
     */
    private final int headerCount;
    private DataChangeListener itemClickListener;

    public StoreListAdapter(Context context) {
        super(context);
        headerCount = 2;
        setPageType(2);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Types 100, 600 and 700 are created here. Any other type falls back to the parent
        // adapter.
        switch (viewType) {
            case 100:
                return new BannerHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_home_page_banner, parent, false));
            case 600:
                return new TabHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_activity_button, parent, false));
            case 700:
                return new ShopViewHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_activity_shop_list, parent, false));
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    protected int getDataViewType(int dataPosition) {
        switch (dataPosition) {
            case 0:
                return 100;
            case 1:
                return 600;
            default:
                return 700;
        }
    }

    @Override
    protected int getDataCount() {
        // Two more than the product count, so both headers appear even when there are no products.
        return products.size() + headerCount;
    }

    @Override
    protected void bindSpacer(RecyclerView.ViewHolder itemViewHolder, final int dataPosition) {

        super.bindSpacer(itemViewHolder, dataPosition);
        // Returns when the product index would lie past the end of products.
        if (products.size() <= dataPosition - headerCount) {
            return;
        }
        ShopViewHolder viewHolder = (ShopViewHolder) itemViewHolder;
        // Product index is the data position minus two, e.g. data position 5 reads products[3].
        final ProductDetailEntity entity = products.get(dataPosition - headerCount);
        if (entity == null) {
            return;
        }
        if (entity.isEnterprise) {
            viewHolder.shopVIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.shopVIcon.setVisibility(View.GONE);
        }
        ImageLoader.loadImageWithPlaceholder(context, entity.storeIcon, viewHolder.shopImage, R.drawable.store_default);
        int distance = NumberUtils.parseIntSafe(entity.dist);
        String meter = context.getString(R.string.meter);
        String kilometer = context.getString(R.string.kilometer);
        viewHolder.shopName.setText(entity.storeName);
        float distanceK = distance / 1000f;
        String slogan = TextUtils.isEmpty(entity.storeSlogan) ? "" : entity.storeSlogan;

        // Under 1000 the raw meter count is shown, e.g. 850 gives "850" meters. Otherwise the
        // value is divided by 1000 and formatted, e.g. 2345 becomes 2.345 before formatFloat.
        if (distance < 1000) {
            viewHolder.shopDescribe.setText(context.getString(R.string.store_slogan_and_distance, slogan, String.valueOf(distance), meter));
        } else {
            String scaledDistance = NumberUtils.formatFloat(distanceK, "");
            viewHolder.shopDescribe.setText(context.getString(R.string.store_slogan_and_distance, slogan, String.valueOf(scaledDistance), kilometer));

        }
        ImageLoader.loadImage(context, entity.mainPhoto, viewHolder.productImage);
        viewHolder.productName.setText(entity.promotionName);
        viewHolder.activityEndDate.setText(context.getString(R.string.activity_deadline_string, entity.offlineEndTime));
        // The bar takes the truncated int, but the text uses String.valueOf on the float, so
        // 66.666664 shows in full while the bar shows 66.
        float count = NumberUtils.getDiffPercent(entity.offlineCopiesTotal, entity.offlineCopiesUsageable);
        viewHolder.progressBar.setProgress((int) count);
        viewHolder.progressText.setText(context.getString(R.string.progress_string, String.valueOf(count)));
        // People already attending is total minus usable copies, truncated to an int, e.g. 100
        // total and 40 usable gives 60.
        int attentionNumber = (int) NumberUtils.subtract2(NumberUtils.parseFloatSafe(entity.offlineCopiesTotal),NumberUtils.parseFloatSafe( entity.offlineCopiesUsageable));
        viewHolder.subscribeText.setText(context.getString(R.string.attention_person_time_string, String.valueOf(attentionNumber)));
        viewHolder.surplusNumber.setText(context.getString(R.string.surplus_person_time_string, NumberUtils.normalizeInteger(entity.offlineCopiesUsageable)));
        // Reset on every bind. Each branch of the status check below then sets the final enabled
        // state and label.
        viewHolder.subscribeDrawButton.setEnabled(true);
        // The shared tabClickListener cannot tell rows apart by itself, so the data position and
        // the entity are attached as tags.
        viewHolder.attentionButton.setTag(R.id.activity_position, dataPosition);
        viewHolder.attentionButton.setTag(R.id.activity_entity, entity);
        viewHolder.attentionButton.setOnClickListener(tabClickListener);
        // The button is selected when the store is not followed, and the label says focused only
        // when it is.
        viewHolder.attentionButton.setSelected(!entity.isFollow);
        if(entity.isFollow){
            viewHolder.attentionText.setText(R.string.focused_store);
        }else {
            viewHolder.attentionText.setText(R.string.attention_string);

        }

        // Booking is offered only when the status code equals STATUS_SHELVES_UP and the user has
        // not already joined. Any other code, including null, shows the ended label with the
        // button disabled.
        if (TextUtils.equals("STATUS_SHELVES_UP", entity.shelvesStatusCode)) {
            if (entity.isOfflineJoin) {
                viewHolder.subscribeDrawButton.setEnabled(false);
                viewHolder.subscribeDrawButton.setText(R.string.already_enroll_string);

            } else {
                viewHolder.subscribeDrawButton.setEnabled(true);
                viewHolder.subscribeDrawButton.setText(R.string.make_an_appointment_for_free_string);

            }
        } else {
            viewHolder.subscribeDrawButton.setEnabled(false);
            viewHolder.subscribeDrawButton.setText(R.string.already_over_string);
        }
        // A new listener is made on each bind, holding this row's entity. It reports the data
        // position, headers included, not the product index.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, entity, dataPosition);
                }
            }
        });

    }

    public void setOnItemClickListener(DataChangeListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Callers use this to turn a data position into a product index.
     */
    public int getHeaderCount() {
        return headerCount;
    }

    /**
     * Always two, independent of the screen or the data.
     */
    public int getColumnCount() {
        return 2;
    }
}

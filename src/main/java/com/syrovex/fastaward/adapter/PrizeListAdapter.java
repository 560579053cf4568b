/*
 * Binds prize products into item_draw_prize_list rows showing main image, name, participant count
 * and price. The rows have no click handling. Rows are filled through BaseViewHolder view-id
 * lookups rather than a dedicated holder class.
 */
package com.syrovex.fastaward.adapter;

import android.widget.ImageView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.adapter.base.BaseViewHolder;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.utils.ImageLoader;

/**
 * 中奖Adapter
 */
public class PrizeListAdapter extends BaseRecyclerAdapter<ProductDetailEntity, BaseViewHolder> {

    public PrizeListAdapter() {
        super(R.layout.item_draw_prize_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductDetailEntity item) {
        ImageLoader.loadImage(context, item.mainPhoto, (ImageView)holder.findView(R.id.draw_img));
        holder.setText(R.id.draw_name, item.promotionName);

        if(item.lotteryUserInfoDTOS != null){
            item.lotteryUserInfoDTOS.size();
        }
        // The count and the price are formatted through string resources. The item is used without
        // a null check.
        holder.setText(R.id.draw_description, context.getString(R.string.participate_people_string_, item.freeGrabUserPartTotalNumber));
        holder.setText(R.id.draw_price, context.getString(R.string.price_string,item.price));
    }

}

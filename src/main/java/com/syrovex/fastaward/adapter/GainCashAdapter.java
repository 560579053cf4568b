/*
 * Binds each cash-prize entry to a card with a poster, title, store name, price, a badge for
 * enterprise stores and a row of participant avatars. The button on each card opens
 * DrawProductDetailActivity for that entry's promotion.
 */
package com.syrovex.fastaward.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.activity.DrawProductDetailActivity;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.adapter.base.BaseViewHolder;
import com.syrovex.fastaward.entity.GainCashEntity;
import com.syrovex.fastaward.utils.ImageLoader;
import com.syrovex.fastaward.view.MoreHeadIconView;

import java.util.Arrays;
import java.util.List;

public class  GainCashAdapter extends BaseRecyclerAdapter<GainCashEntity, BaseViewHolder> {

    public GainCashAdapter() {
        super(R.layout.item_gain_cash_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, final GainCashEntity entity) {

        // The handler captures this row's entry, so the extra carries the id of the card that was
        // tapped.
        holder.getView(R.id.bt_immediately_make_money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, DrawProductDetailActivity.class);
                // The detail screen receives the promotion id under the key data_id.
                intent.putExtra("data_id", entity.promoId);
                context.startActivity(intent);
            }
        });

        ImageLoader.loadImage(context, entity.posterUrl, ((ImageView) holder.getView(R.id.image)));
        holder.setText(R.id.title, entity.markeTitle);
        holder.setText(R.id.shop_name, entity.storeName);
        holder.setText(R.id.draw_price, context.getString(R.string.price_string, entity.onePrice));
        // The badge is visible only when the store is an enterprise.
        holder.setVisible(R.id.bt_shop_v, entity.isEnterprise);



        // userHeader is a comma-separated string; each piece becomes one entry in the avatar row,
        // and a null or empty value leaves the row untouched.
        if (!TextUtils.isEmpty(entity.userHeader)){
            List<String> list = Arrays.asList(entity.userHeader.split(","));
            ((MoreHeadIconView) holder.getView(R.id.more_head_icon)).setHeadImgList(list);
        }




    }
}

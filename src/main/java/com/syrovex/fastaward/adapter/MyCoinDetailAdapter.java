/*
 * Binds one row of the coin detail list: the event type label, the signed amount and the change
 * time. When changTypeCode equals AppConstants.capitalReduceType the amount gets a minus sign and
 * the default text colour; any other code gets a plus sign and the text_color_FC7A29 colour.
 */
package com.syrovex.fastaward.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.adapter.base.BaseViewHolder;
import com.syrovex.fastaward.constant.AppConstants;
import com.syrovex.fastaward.entity.MyKJCoidDetailEntity;
import com.syrovex.fastaward.utils.DateUtils;

/**
 * 描述 快奖币明细
 */
public class MyCoinDetailAdapter extends BaseRecyclerAdapter<MyKJCoidDetailEntity, BaseViewHolder> {

    public MyCoinDetailAdapter() {
        super(R.layout.item_my_kuai_jiang_coin_detail);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final MyKJCoidDetailEntity entity) {

        holder.setText(R.id.tx_type,entity.eventTypeText);
        final TextView mTxCoin = (TextView) holder.getView(R.id.tx_coin);
        // TextUtils.equals also accepts null, so a missing type code falls into the plus branch.
        // The sign comes only from the code, and the amount is printed as given.
        if (TextUtils.equals(AppConstants.capitalReduceType, entity.changTypeCode)) { //交易类型枚举为负数
            mTxCoin.setTextColor(context.getResources().getColor(R.color.text_color_default));
            mTxCoin.setText("-"+entity.changAmount);
        } else { //正数
            mTxCoin.setTextColor(context.getResources().getColor(R.color.text_color_FC7A29));
            mTxCoin.setText("+"+entity.changAmount);
        }

        holder.setText(R.id.tx_time, DateUtils.format(entity.changDate, "yyyy-MM-dd HH:mm:ss"));

    }
}

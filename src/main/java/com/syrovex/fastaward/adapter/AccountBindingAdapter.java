/*
 * Draws one payment-account row. The type code "WX_PAY" picks the WeChat icon and label, and any
 * other code, null included, picks the Alipay ones. The account holder's name appears only when
 * bindState is true, otherwise the row shows the binding prompt string.
 */
package com.syrovex.fastaward.adapter;

import android.text.TextUtils;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.adapter.base.BaseViewHolder;
import com.syrovex.fastaward.entity.PayAccountDetailEntity;

/**
 * 提现账户: one row per payment account type, with the bound account's name or "绑定".
 */
public class AccountBindingAdapter extends BaseRecyclerAdapter<PayAccountDetailEntity, BaseViewHolder> {

    public AccountBindingAdapter() {
        super(R.layout.item_account_binding);
    }

    @Override
    protected void convert(BaseViewHolder holder, PayAccountDetailEntity entity) {
        // TextUtils.equals accepts a null code and returns false for it.
        boolean wechat = TextUtils.equals("WX_PAY", entity.accountTypeCode);
        holder.setImageResource(R.id.account_icon, wechat ? R.drawable.wxzhifu : R.drawable.img_zhifubao);
        holder.setText(R.id.account_type, wechat ? R.string.wechat_string : R.string.ali_pay_string);
        holder.setText(R.id.account_name, entity.bindState ? entity.accountUserName : context.getString(R.string.account_binding_string));
    }
}

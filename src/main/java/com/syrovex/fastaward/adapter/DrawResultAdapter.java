/*
 * Shows a single header row followed by a list of prize products in a RecyclerView. Adapter
 * positions below headerCount map to the title view type, and every later position maps to the
 * product at that position minus headerCount. The header's image, message and details button
 * depend on the status code from setStatus and the order result from setOrderResult. setStatus,
 * setIntegral and setShowCountdown do not refresh the list, so set them before a bind or before a
 * refreshing call. Tapping a product row logs an analytics event chosen by status, then forwards
 * the click to the listener from setOnItemClickListener with the product index as the view tag.
 */
package com.syrovex.fastaward.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.activity.DrawRecordDetailActivity;
import com.syrovex.fastaward.activity.PurchaseOrderDetailActivity;
import com.syrovex.fastaward.adapter.base.BaseViewHolder;
import com.syrovex.fastaward.entity.OrderResultEntity;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.utils.ImageLoader;
import com.syrovex.fastaward.utils.NumberUtils;
import com.syrovex.fastaward.view.CountDownView.CustomizeCountdownView;
import com.syrovex.fastaward.view.MoreHeadIconView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽奖物品列表
 */

public class DrawResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type constants. onCreateViewHolder treats every type other than titleType as a product
     * row.
     */
    private final int titleType = 1;
    private final int itemType = 2;
    /**
     * Number of leading header rows, used by getItemViewType, getItemCount and the index shift in
     * onBindViewHolder. For example, with 1 header and 3 products getItemCount is 4, and adapter
     * position 2 binds products index 1.
     */
    private int headerCount = 1;
    /**
     * Read only when the header is bound, so a change shows on the next header bind.
     */
    private boolean showCountdown = false;

    private Context context;
    protected List<ProductDetailEntity> products;
    private int lastPosition = Integer.MIN_VALUE;

    private View.OnClickListener clickListener;
    /**
     * The default -1 matches none of the codes tested below. The header then uses the lottery
     * image and text, and the details button starts nothing.
     */
    private int status = -1;

    private int selectedIndex = 0;

    /**
     * Source of participantId and orderId for the details button. While it is null the button does
     * nothing.
     */
    private OrderResultEntity orderResult;//返回的信息

    /**
     * Shown in the purchase-success message for status 1004 or 1005. It is parsed with
     * NumberUtils.parseIntSafe at bind time.
     */
    private String returnIntegral;//赠送的积分

    public DrawResultAdapter(Context context) {
        this.context = context;
        products = new ArrayList<>();
    }


    /**
     * Keeps the caller's list reference and rebinds every row, header included.
     */
    public void setProducts(List<ProductDetailEntity> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    /**
     * Swaps the list but rebinds only pos. pos is an adapter position, so product index i lives at
     * i + headerCount.
     */
    public void updateProducts(List<ProductDetailEntity> products, int pos) {
        this.products = products;
        notifyItemChanged(pos);
    }


    /**
     * Null or empty input is ignored. Otherwise the items are appended to the current list, which
     * must therefore accept addAll.
     */
    public void appendProducts(List<ProductDetailEntity> products) {
        if (products != null && products.size() > 0) {
            this.products.addAll(products);
            notifyDataSetChanged();
        }
    }

    /**
     * A null result is ignored and the previous one is kept. A non-null result overwrites any
     * value given earlier through setIntegral.
     */
    public void setOrderResult(OrderResultEntity orderResult) {
        if (orderResult != null) {
            this.orderResult = orderResult;
            this.returnIntegral = orderResult.returnIntegral;
            notifyDataSetChanged();
        }
    }

    /**
     * Does not notify, so the new value shows only after the header is next bound.
     */
    public void setIntegral(String integral) {
        this.returnIntegral = integral;
    }


    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 是否显示倒计时
     *
     * @param isShow
     */
    public void setShowCountdown(boolean isShow) {
        this.showCountdown = isShow;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case titleType:
                return new SuccessTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_participate_success_title,
                        parent, false));
            default:
                return new DrawPrizeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_draw_prize_list, parent,
                        false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == titleType) {
            bindTitleViewHolder(holder, position);
        } else {
            // Converts the adapter position to a product index by removing the header rows.
            bindItemViewHolder(holder, position - headerCount);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount) {
            return titleType;
        }
        return itemType;
    }

    @Override
    public int getItemCount() {
        // The header is counted even when products is null or empty, so the header always shows.
        int count = headerCount;

        if (products != null)
            count += products.size();
        return count;
    }

    private void bindTitleViewHolder(RecyclerView.ViewHolder holder, int position) {
        SuccessTitleViewHolder titleHolder = (SuccessTitleViewHolder) holder;
        // Status 1004 or 1005 selects the purchase image and message. Every other value, including
        // the default -1, selects the lottery ones.
        if (status == 1005 || status == 1004) {
            titleHolder.successImage.setImageResource(R.drawable.image_buy_success);
        } else {
            titleHolder.successImage.setImageResource(R.drawable.image_lottery_success);
        }

        if (status == 1005 || status == 1004) {
            titleHolder.successContent.setText(context.getString(R.string.purchase_success_string,
                    String.valueOf(NumberUtils.parseIntSafe(returnIntegral))));
        } else {
            titleHolder.successContent.setText(context.getString(R.string.participate_success_content));
        }


        // The header holder is reused across binds, so both visibility states are set explicitly.
        if (showCountdown) {
            titleHolder.countdownView.setVisibility(View.VISIBLE);
        } else {
            titleHolder.countdownView.setVisibility(View.GONE);
        }

        // A new listener is set on each bind. It reads status and orderResult when clicked, not
        // when bound.
        titleHolder.detailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status != 1001 && status == 1002) {
                }

                // Every branch needs orderResult. Only the 1004 and 1005 branches require a
                // non-empty orderId; the 1001 to 1003 branches pass participantId.
                if (orderResult == null || ((status == 1004 || status == 1005)
                        && TextUtils.isEmpty(orderResult.orderId))) {
                    return;
                }
                // Statuses 1001, 1002 and 1003 open DrawRecordDetailActivity with participantId
                // and differ only in the event id. Statuses 1004 and 1005 open
                // PurchaseOrderDetailActivity with orderId. Any other status starts no activity.
                Intent intent = new Intent();
                switch (status) {
                    case 1001:
                    case 1002:
                        MobclickAgent.onEvent(context, "cycg_ckxq");
                        intent.setClass(context, DrawRecordDetailActivity.class);
                        intent.putExtra("data_id", orderResult.participantId);
                        context.startActivity(intent);

                        break;
                    case 1003:
                        MobclickAgent.onEvent(context, "fbd_cycg_ckxq");
                        intent.setClass(context, DrawRecordDetailActivity.class);
                        intent.putExtra("data_id", orderResult.participantId);
                        context.startActivity(intent);

                        break;

                    case 1004:
                    case 1005:
                        intent.setClass(context, PurchaseOrderDetailActivity.class);
                        intent.putExtra("data_id", orderResult.orderId);
                        context.startActivity(intent);
                        MobclickAgent.onEvent(context, "fbd_qgcg_ckxq");
                        break;
                }

            }
        });
    }

    /**
     * position is already a product index. The bounds check skips indexes beyond the current list,
     * and a null product leaves the holder's views as they were.
     */
    protected void bindItemViewHolder(RecyclerView.ViewHolder w, int position) {
        if (products != null && position < products.size()) {
            DrawPrizeViewHolder viewHolder = (DrawPrizeViewHolder) w;
            final ProductDetailEntity product = products.get(position);
            if (product != null) {
                ImageLoader.loadImage(context, product.mainPhoto, viewHolder.prizeImage);
                viewHolder.nameText.setText(product.promotionName);

                if (product.lotteryUserInfoDTOS != null) {
                    product.lotteryUserInfoDTOS.size();
                }
                // The participant count and the price are formatted through string resources.
                viewHolder.descriptionText.setText(context.getString(R.string.participate_people_string_, product.freeGrabUserPartTotalNumber));
                viewHolder.priceText.setText(context.getString(R.string.price_string, product.price));
                List<String> photoList = new ArrayList<>();
                photoList.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1515769222639&di=04f782f16c6d673cd2c9c665743c39aa&imgtype=0&src=http%3A%2F%2Fimgtu.5011.net%2Fuploads%2Fcontent%2F20170323%2F9480821490258419.jpg");
                photoList.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1515769222637&di=720c69f4be3d03086dcfa58057fb218e&imgtype=0&src=http%3A%2F%2Fimg.duoziwang.com%2F2016%2F09%2F15%2F19082815974.jpg");
                // Head icons come from the product's lotteryUserInfoDTOS list.
                viewHolder.headIconView.setHeadImgList(product.lotteryUserInfoDTOS);
                // The tag holds the product index, not the adapter position.
                viewHolder.rootView.setTag(position);
                // The listener captures the product index at bind time and writes it back to the
                // tag before forwarding, so the outside listener reads the index with getTag.
                viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The analytics event is logged even when no outside listener is set.
                        switch (status) {
                            case 1001:
                            case 1002:
                                MobclickAgent.onEvent(context, "cycg_freebuy");
                                break;
                            case 1003:
                                MobclickAgent.onEvent(context, "fbd_cycg_freebuy");
                                break;

                            case 1004:
                            case 1005:
                                MobclickAgent.onEvent(context, "fbd_qgcg_freebuy");
                                break;
                        }
                        if (clickListener != null) {
                            v.setTag(position);
                            clickListener.onClick(v);
                        }
                    }
                });
            }
        }

    }


    /**
     * Holds the views of one item_draw_prize_list row.
     */
    private class DrawPrizeViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final ImageView prizeImage;
        private final TextView nameText;
        private final TextView descriptionText;
        private final TextView priceText;
        private final TextView freeBuyText;
        private final MoreHeadIconView headIconView;


        public DrawPrizeViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootview);
            prizeImage = (ImageView) itemView.findViewById(R.id.draw_img);
            nameText = (TextView) itemView.findViewById(R.id.draw_name);
            descriptionText = (TextView) itemView.findViewById(R.id.draw_description);
            priceText = (TextView) itemView.findViewById(R.id.draw_price);
            freeBuyText = (TextView) itemView.findViewById(R.id.free_buy);
            headIconView = (MoreHeadIconView) itemView.findViewById(R.id.more_head_icon);
        }
    }

    /**
     * Holds the header views of item_participate_success_title.
     */
    private class SuccessTitleViewHolder extends BaseViewHolder {

        private final ImageView successImage;
        private final TextView successContent;
        private final TextView detailsButton;
        private final CustomizeCountdownView countdownView;

        public SuccessTitleViewHolder(View itemView) {
            super (itemView);
            successImage = (ImageView) itemView.findViewById(R.id.success_image);
            successContent = (TextView) itemView.findViewById(R.id.success_content);
            detailsButton = (TextView) itemView.findViewById(R.id.view_details_bt);
            countdownView = (CustomizeCountdownView) itemView.findViewById(R.id.count_down_view);
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<ProductDetailEntity> getProducts() {
        return products;
    }

    public void setOnItemClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}

/*
 * Home feed with a fixed layout: row 0 is the banner, row 1 the category grid, row 2 the advert,
 * and every later row a product. It creates holders for these four types, maps positions to types,
 * and binds product rows by subtracting the header offset. A category tap opens a product list
 * screen chosen by dataType, and a product tap goes to the shared tab listener with the row
 * position as the view tag. The constructor sets page type 6, so banner taps report
 * recommend_banner.
 */
package com.syrovex.fastaward.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.activity.MallProductListActivity;
import com.syrovex.fastaward.activity.ProductListActivity;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.entity.ClassifyDetailEntity;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.utils.ImageLoader;
import com.syrovex.fastaward.utils.StringUtils;
import com.syrovex.fastaward.viewholder.AdHolder;
import com.syrovex.fastaward.viewholder.BannerHolder;
import com.syrovex.fastaward.viewholder.RobItemHolder;
import com.syrovex.fastaward.viewholder.TwoListHolder;
import com.umeng.analytics.MobclickAgent;

public class MallHomeAdapter extends HomePageAdapter {
    /**
     * Product indexes are offset by 3, past the banner, functions and ad rows, so with N products
     * N+3 rows exist.
     */
    private final int headerCount = 3;

    /**
     * "type_mall" opens MallProductListActivity, and any other value, null included, opens
     * ProductListActivity. The value is also passed on as the "data_type" extra.
     */
    private String dataType;

    public MallHomeAdapter(Context context, String dataType) {
        super(context);
        this.dataType = dataType;
        setPageType(6);
    }

    /**
     * 可以添加多个header View
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Other view types, including tabs and news, are created by the parent adapter.
        if (viewType == TYPE_BANNER) {
            return new BannerHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_home_page_banner, parent, false));
        } else if (viewType == TYPE_FUNCTIONS) {
            return new TwoListHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_home_page_function_recyclerview, parent, false));
        } else if (viewType == TYPE_ADVERTISING) {
            return new AdHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_home_page_advertising, parent, false));
        } else if (viewType == TYPE_PRODUCT) {
            return new RobItemHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_home_page_product_list, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected int getDataViewType(int position) {
        // Every position from 3 onward is a product row.
        int viewType = TYPE_BANNER;
        switch (position) {
            case 0:
                viewType = TYPE_BANNER;
                break;
            case 1:
                viewType = TYPE_FUNCTIONS;
                break;
            case 2:
                viewType = TYPE_ADVERTISING;
                break;
            default:
                viewType = TYPE_PRODUCT;
        }
        return viewType;
    }

    @Override
    protected int getDataCount() {
        // Example: 0 products still give 3 header rows, and 10 products give 13 rows.
        return products.size() + headerCount;
    }

    /**
     * 绑定分类页
     *
     * @param holder
     * @param position
     */
    @Override
    protected void bindFunctions(RecyclerView.ViewHolder holder, int position) {
        // The parent shows or collapses the row and creates functionAdapter only when there are
        // categories.
        super.bindFunctions(holder, position);
        TwoListHolder listHolder = (TwoListHolder) holder;
        listHolder.recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        // 如果点击了一级分类
        if (functionAdapter != null) functionAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // This position is the index inside the category grid, not the feed row, because
                // the parameter hides the outer one.
                ClassifyDetailEntity detailEntity = (ClassifyDetailEntity) adapter.getData().get(position);
                if (detailEntity != null) {
                    MobclickAgent.onEvent(context, detailEntity.categoryName);
                    Intent intent = new Intent();
                    // 为了区分现有模式的界面和商城模式的界面
                    if (TextUtils.equals("type_mall", dataType)) {
                        intent.setClass(context, MallProductListActivity.class);
                    } else {
                        intent.setClass(context, ProductListActivity.class);
                    }
                    // The receiving screen reads the entity and the type under these extra keys.
                    intent.putExtra("data_", detailEntity);
                    intent.putExtra("data_type", dataType);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * 绑定自由抢
     *
     * @param holder
     * @param position
     */
    @Override
    protected void bindProduct(RecyclerView.ViewHolder holder, int position) {
        // The parent's bindProduct is an empty hook.
        super.bindProduct(holder, position);
        RobItemHolder robHolder = (RobItemHolder) holder;
        // With headerCount 3, row 3 maps to products.get(0).
        int actualPosition = position - headerCount;
        // A row past the end of products is left unbound.
        if (products != null && actualPosition < products.size()) {
            ProductDetailEntity entity = products.get(actualPosition);
            if (entity == null) {
                return;
            }
            // 获取第一张图片
            String imageUrl = StringUtils.firstTokenOf(entity.mainPhoto, ",");
            ImageLoader.loadImage(context, imageUrl, robHolder.productImage);
            // 品牌
            if (TextUtils.isEmpty(entity.brandName)) {
                robHolder.brandText.setVisibility(View.GONE);
            } else {
                // An empty brand hides the text; otherwise the brand is shown and filled in.
                robHolder.brandText.setVisibility(View.VISIBLE);
                robHolder.brandText.setText(entity.brandName);
            }
            // 竞品名称
            robHolder.productNameText.setText(entity.promotionName);
            // 市场价
            robHolder.priceText.setText(context.getString(R.string.price_string, entity.price));
            if (entity.lotteryUserInfoDTOS != null) {
                entity.lotteryUserInfoDTOS.size();
            }
            // 参与人次
            robHolder.sendNumText.setText(context.getString(R.string.participate_people_string_, entity.freeGrabUserPartTotalNumber));
            // 自由抢
            if (entity.enableFreeGrab) {
                // 可以抢
                robHolder.freeToRobLayout.setEnabled(true);
            } else {
                // When free grabbing is off, the grab area is disabled.
                robHolder.freeToRobLayout.setEnabled(false);
            }
            // 点击事件
            robHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabClickListener != null) {
                        // The tag is the feed row position, not the product index, so the listener
                        // must subtract getHeaderCount; for example, tag 5 maps to
                        // products.get(2).
                        v.setTag(position);
                        tabClickListener.onClick(v);
                    }
                }
            });
        }
    }

    /**
     * Lets callers turn a feed row position into an index in getProducts.
     */
    public int getHeaderCount() {
        return headerCount;
    }
}

/*
 * Lays out a home page with four fixed header rows (banner, function grid, advertising and
 * broadcast) followed by one product row per entry of products2. getDataCount and getDataViewType
 * define that layout for the base class, and onCreateViewHolder inflates a matching holder per
 * type. bindBanner, bindProduct and bindFunctions add behavior on top of the inherited binding. A
 * product tap is forwarded to the inherited tabClickListener with the row position as tag. A
 * function entry tap launches a screen chosen by the entry's slot in the grid.
 */
package com.syrovex.fastaward.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.activity.ProductListActivity;
import com.syrovex.fastaward.activity.EmptyActivity;
import com.syrovex.fastaward.activity.GainCashActivity;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.api.ProductNavigator;
import com.syrovex.fastaward.convenientbanner.ConvenientBanner;
import com.syrovex.fastaward.convenientbanner.holder.ViewHolderCreator;
import com.syrovex.fastaward.convenientbanner.holder.ImageHolder;
import com.syrovex.fastaward.convenientbanner.listener.OnItemClickListener;
import com.syrovex.fastaward.entity.AdvertisingEntity;
import com.syrovex.fastaward.entity.ClassifyDetailEntity;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.utils.AdvertisingRouter;
import com.syrovex.fastaward.utils.DisplayUtils;
import com.syrovex.fastaward.utils.ImageLoader;
import com.syrovex.fastaward.viewholder.AdHolder;
import com.syrovex.fastaward.viewholder.BannerHolder;
import com.syrovex.fastaward.viewholder.FlipperHolder;
import com.syrovex.fastaward.viewholder.RobItemHolder;
import com.syrovex.fastaward.viewholder.TwoListHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HomePageAdapter2 extends HomePageAdapter {

    /**
     * Must stay non-null, because getDataCount calls size on it. appendProducts adds to this same
     * object, so a list handed to setProducts2 grows with later appends.
     */
    private List<ProductDetailEntity> products2 = new ArrayList<>();
    /**
     * The number of rows before the first product. A position minus this value gives the products2
     * index.
     */
    private int headerCount = 4;
    private View.OnClickListener functionClickListener;
    private Activity activity2;

    public HomePageAdapter2(Activity activity) {
        super(activity);
        activity2 = activity;
        setPageType(1);
    }

    public void setProducts2(List<ProductDetailEntity> products) {
        // The count is read before products2 is replaced so that notifyRowsFrom gets the old row
        // total. The literal 4 is the first product row and matches headerCount.
        int oldCount = getItemCount();
        products2 = products;
        notifyRowsFrom(4, oldCount);
    }

    /**
     * Replaces the whole list but refreshes only one row, so callers use it only when every other
     * row is unchanged.
     */
    public void updateProductAt(List<ProductDetailEntity> products, int position) {
        products2 = products;
        notifyItemChanged(position);
    }

    public void appendProducts(List<ProductDetailEntity> items) {
        // Null or empty input changes nothing. Otherwise every row is refreshed.
        if (items != null && items.size() > 0) {
            products2.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 100 to 500 match getDataViewType. Any other type falls back to the base adapter.
        if (viewType == 100) {
            View bannerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_page_banner_new, parent, false);
            return new BannerHolder(bannerView);
        }
        if (viewType == 200) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_page_function_recyclerview, parent, false);
            return new TwoListHolder(view);
        }
        if (viewType == 300) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_page_advertising, parent, false);
            return new AdHolder(view);
        }
        if (viewType == 400) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_page_broadcast, parent, false);
            return new FlipperHolder(view);
        }
        if (viewType == 500) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_page_product_list, parent, false);
            return new RobItemHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void bindBanner(final RecyclerView.ViewHolder holder, int position) {
        BannerHolder bannerHolder = (BannerHolder) holder;
        ConvenientBanner convenientBanner = bannerHolder.convenientBanner;

        convenientBanner.setPages(new ViewHolderCreator() {
            @Override
            public ImageHolder createHolder() {
                return new ImageHolder();
            }
        }, banners);
        convenientBanner.setPageIndicator(new int[]{R.drawable.round1, R.drawable.round2});
        convenientBanner.getViewPager().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // With more than one banner it loops, shows page dots and turns every 4000 ms. Otherwise
        // it stays static without dots.
        if (banners.size() > 1) {
            convenientBanner.setPointViewVisible(true);
            convenientBanner.setCanLoop(true);
            convenientBanner.startTurning(4000);
        } else {
            convenientBanner.setCanLoop(false);
            convenientBanner.setPointViewVisible(false);
        }

        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                AdvertisingEntity banner = banners.get(position);

                // The analytics event is sent on every tap, even for a null entry. The hit count
                // and routing follow only for a non-null banner.
                MobclickAgent.onEvent(activity2, "main_banner");

                if (null != banner) {
                    ProductNavigator.addAdvertisingHits(activity2, banner.id);
                    AdvertisingRouter.routeAdvertisement(activity2, banner);
                }
            }
        });
    }

    @Override
    protected void bindProduct(RecyclerView.ViewHolder holder, final int position) {
        // The base binding runs first, so the values set below take precedence over anything it
        // put on the same views.
        super.bindProduct(holder, position);
        RobItemHolder productHolder = (RobItemHolder) holder;

        // Position 4 maps to index 0. The bounds check keeps a position past the list end from
        // throwing and leaves that row as the base binding set it.
        int index = position - headerCount;
        if (products2 != null && index < products2.size()) {
            ProductDetailEntity entity = products2.get(index);
            // The first three products get trophy images; position 6 is index 2 and shows trophy.
            // From index 3 on the image is hidden, so a recycled row drops its trophy.
            switch (index) {
                case 0:
                    productHolder.levelImage.setVisibility(View.VISIBLE);
                    productHolder.levelImage.setImageResource(R.drawable.trophy1);
                    break;
                case 1:
                    productHolder.levelImage.setVisibility(View.VISIBLE);
                    productHolder.levelImage.setImageResource(R.drawable.trophy2);
                    break;
                case 2:
                    productHolder.levelImage.setVisibility(View.VISIBLE);
                    productHolder.levelImage.setImageResource(R.drawable.trophy);
                    break;
                default:
                    productHolder.levelImage.setVisibility(View.GONE);
                    break;
            }

            if (null != entity) {
                ImageLoader.loadImage(activity2, entity.mainPhoto, productHolder.productImage);

                if (TextUtils.isEmpty(entity.brandName)) {
                    productHolder.brandText.setVisibility(View.GONE);
                } else {
                    productHolder.brandText.setVisibility(View.VISIBLE);
                    productHolder.brandText.setText(entity.brandName);
                }
                productHolder.productNameText.setText(entity.promotionName);
                productHolder.priceText.setText(activity2.getString(R.string.price_string, entity.price));

                int num = 0;
                if (entity.lotteryUserInfoDTOS != null) {
                    num = entity.lotteryUserInfoDTOS.size();
                }
                // The participant text uses freeGrabUserPartTotalNumber from the entity.
                productHolder.sendNumText.setText(activity2.getString(R.string.participate_people_string_, entity.freeGrabUserPartTotalNumber));

                if (entity.enableFreeGrab) {
                    productHolder.freeToRobLayout.setEnabled(true);
                } else {
                    productHolder.freeToRobLayout.setEnabled(false);
                }

                // The tag carries the adapter position captured at bind time, headers included,
                // not the products2 index. A tap is ignored while no listener is set.
                productHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tabClickListener != null) {
                            v.setTag(position);
                            tabClickListener.onClick(v);
                        }
                    }
                });

                productHolder.headIconView.setHeadImgList(entity.lotteryUserInfoDTOS);
            }
        }
    }

    @Override
    protected void bindFunctions(RecyclerView.ViewHolder holder, final int position) {
        // The base binding runs first. The item listener below is set on the inherited
        // functionAdapter afterwards and is skipped while that adapter is null.
        super.bindFunctions(holder, position);
        TwoListHolder helper = (TwoListHolder) holder;
        // The grid's bottom padding is 5 dp converted to pixels.
        helper.recyclerView.setPadding(0, 0, 0, DisplayUtils.dpToPx(activity2, 5));

        if (functionAdapter != null) {
            functionAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
                @Override
                public void onItemClick(BaseRecyclerAdapter adapter, View view, int index) {
                    ClassifyDetailEntity entity = (ClassifyDetailEntity) adapter.getData().get(index);
                    if (entity != null) {
                        // Position counted as if the list held ten entries
                        int itemPosition = index + 10 - adapter.getData().size();
                        // An analytics event named after the category is sent for every tapped
                        // entry, whatever its slot.
                        MobclickAgent.onEvent(activity2, entity.categoryName);
                        switch (itemPosition) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                // Slots 0 to 4 open the product list with the whole entity and a
                                // fixed send-prize type.
                                Intent intent = new Intent(activity2, ProductListActivity.class);
                                intent.putExtra("data_", entity);
                                intent.putExtra("data_type", "type_send_prize");
                                activity2.startActivity(intent);
                                break;
                            case 5:
                                // Slot 5 opens GainCashActivity with no extras.
                                activity2.startActivity(new Intent(activity2, GainCashActivity.class));
                                break;
                            case 6:
                            case 7:
                            case 8:
                                // Slots 6 to 8 open EmptyActivity and pass only the category name.
                                Intent intent2 = new Intent(activity2, EmptyActivity.class);
                                intent2.putExtra("data_", entity.categoryName);
                                activity2.startActivity(intent2);
                                break;
                            case 9:
                                // Slot 9 hands the tapped view to the host's listener, if one is
                                // set.
                                if (functionClickListener != null) {
                                    functionClickListener.onClick(view);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }
    }

    public void setFunctionClickListener(View.OnClickListener functionClickListener) {
        this.functionClickListener = functionClickListener;
    }

    @Override
    protected int getDataViewType(int i) {
        // Positions 0 to 3 are the header types, and every later position is a product row (500).
        switch (i) {
            case 0:
                return 100;
            case 1:
                return 200;
            case 2:
                return 300;
            case 3:
                return 400;
            default:
                return 500;
        }
    }

    @Override
    protected int getDataCount() {
        // The four header rows are counted even with no products, so an empty list still shows the
        // headers.
        return products2.size() + headerCount;
    }

    public int getHeaderCount() {
        return headerCount;
    }

    public List<ProductDetailEntity> getProducts2() {
        return products2;
    }
}

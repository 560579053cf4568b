/*
 * Feeds a product list whose first two rows are headers: position 0 is an advert banner and
 * position 1 is a horizontal category filter strip, with products from position 2 on. setNewData
 * puts two empty placeholder entities in front of the products so data indices and row positions
 * line up, and convert dispatches on the holder's view type. The banner reads advertisingList and
 * the strip reads classifyList; each setter stores its list and refreshes just its row. A category
 * pick in the strip reaches the filter listener as an id, or an empty string when the selection is
 * cleared.
 */
package com.syrovex.fastaward.adapter;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.adapter.base.BaseViewHolder;
import com.syrovex.fastaward.listener.ClassifyFilterListener;
import com.syrovex.fastaward.api.ProductNavigator;
import com.syrovex.fastaward.convenientbanner.ConvenientBannerHomePage;
import com.syrovex.fastaward.convenientbanner.holder.ViewHolderCreator;
import com.syrovex.fastaward.convenientbanner.holder.ImageHolder;
import com.syrovex.fastaward.convenientbanner.listener.OnItemClickListener;
import com.syrovex.fastaward.entity.AdvertisingEntity;
import com.syrovex.fastaward.entity.ClassifyDetailEntity;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.utils.AdvertisingRouter;
import com.syrovex.fastaward.utils.DisplayUtils;
import com.syrovex.fastaward.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MallGoodsListAdapter extends BaseRecyclerAdapter<ProductDetailEntity, BaseViewHolder> {

    /**
     * Row types for positions 0 and 1; they are constant variables, so convertProduct can use them
     * as switch case labels.
     */
    private final int bannerViewType = 100;
    private final int functionViewType = 200;
    /**
     * Pixel width of a product image in the two-column layout: half of the screen width less 24
     * dp, e.g. a 1080 px screen at 3 px per dp gives (1080 - 72) / 2 = 504.
     */
    private final int itemWidth;
    protected List<AdvertisingEntity> advertisingList = new ArrayList<>();
    protected List<ClassifyDetailEntity> classifyList = new ArrayList<>();
    private int headerCount = 2;
    private ClassifyFilterAdapter classifyAdapter;
    private ClassifyFilterListener filterListener;

    public MallGoodsListAdapter() {
        super(R.layout.item_mall_goods_list);
        setNewData(new ArrayList<ProductDetailEntity>());
        itemWidth = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 24)) / 2;

    }

    @Override
    public void setNewData(@NonNull List<ProductDetailEntity> data) {
        // Callers pass only products: each call builds a fresh list with two placeholders first,
        // so even null or empty input yields the two header rows.
        List<ProductDetailEntity> orgs = new ArrayList<>();
        orgs.add(new ProductDetailEntity());
        orgs.add(new ProductDetailEntity());
        if (data != null) {
            orgs.addAll(data);
        }
        super.setNewData(orgs);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Routed through createItemViewHolder so the banner and strip types get their own layouts
        // while other types fall to the base class.
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == bannerViewType) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_page_banner, parent, false));
        } else if (viewType == functionViewType) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mall_first_level_function_recyclerview, parent, false));
        }
        return super.createItemViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed positions, matching the two placeholders added in setNewData.
        if (position == 0) {
            return bannerViewType;
        } else if (position == 1) {
            return functionViewType;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductDetailEntity item) {
        convertProduct(helper, item);
    }

    protected void convertProduct(BaseViewHolder helper, ProductDetailEntity item) {

        // Chosen by view type rather than by item, since the header rows carry only empty
        // placeholder entities.
        switch (helper.getItemViewType()) {
            case bannerViewType:
                bindBanner(helper, item);
                break;
            case functionViewType:
                bindClassifyList(helper, item);
                break;
            default:
                bindProductItem(helper, item);
                break;
        }
    }

    private void bindProductItem(final BaseViewHolder holder, final ProductDetailEntity entity) {
        if (entity != null) {
            //条目居中布局
            final LinearLayout linearLayout = holder.getView(R.id.rootview);
            LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            int margin = DisplayUtils.dpToPx(context, 4);
            int left = DisplayUtils.dpToPx(context, 8);
            // Parity of the data index sets the column: the first product sits at index 2 after
            // the placeholders, so even indices get 8 dp on the left and odd ones 8 dp on the
            // right, with 4 dp elsewhere, giving 8 dp outer edges and 8 dp between columns.
            // indexOf finds the first equal entry, so an item equal to an earlier one takes that
            // one's side.
            int indexOf = getData().indexOf(entity);
            if (indexOf % 2 == 0) {
                rootLayoutParams.setMargins(left, margin, margin, margin);
            } else {
                rootLayoutParams.setMargins(margin, margin, left, margin);
            }
            linearLayout.setLayoutParams(rootLayoutParams);


            ImageView product = holder.getView(R.id.img_product);
            ViewGroup.LayoutParams params = product.getLayoutParams();
            params.width = itemWidth;
            product.setLayoutParams(params);
            ImageLoader.loadImage(context, entity.mainPhoto, product);
            holder.setText(R.id.tx_product_name, entity.promotionName);
            holder.setText(R.id.tx_product_price, context.getString(R.string.price_string, entity.kuaijiangPrice));
            holder.setText(R.id.tx_product_market_price, context.getString(R.string.price_string, entity.marketPrice));
            TextView marketPrice = holder.getView(R.id.tx_product_market_price);
            // Draws the market price struck through next to the kuaijiangPrice text.
            marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    private void bindClassifyList(BaseViewHolder helper, ProductDetailEntity item) {
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // The strip is hidden when the list is null or empty; otherwise one ClassifyFilterAdapter
        // is kept across rebinds so its selected id survives, while the layout manager, data and
        // click listener are set again on each bind.
        if (classifyList != null && classifyList.size() > 0) {
            HomePageAdapter.setViewVisible(true, helper.getView(R.id.root_view));
            if (classifyAdapter == null) {
                classifyAdapter = new ClassifyFilterAdapter();
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(classifyAdapter);
            classifyAdapter.setNewData(classifyList);
            classifyAdapter.setOnItemClickListener(new OnItemClickListener2() {
                @Override
                public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                    ClassifyDetailEntity entity = (ClassifyDetailEntity) adapter.getData().get(position);
                    if (entity != null) {
                        // Toggle rule: tapping the selected chip clears the selection and reports
                        // an empty id; tapping another chip selects it and reports its id. With
                        // "12" selected, tapping "12" sends "" and tapping "15" sends "15".
                        String categoryId = "";
                        if (TextUtils.equals(entity.categoryId, classifyAdapter.getSelectedCategoryId())) {  //取消选择
                            classifyAdapter.setSelectedCategoryId("");
                        } else { //选择
                            classifyAdapter.setSelectedCategoryId(entity.categoryId);
                            categoryId = entity.categoryId;
                        }
                        if (filterListener != null) {
                            filterListener.onCategorySelected(categoryId);
                        }
                    }
                }
            });
        } else {
            HomePageAdapter.setViewVisible(false, helper.getView(R.id.root_view));
        }
    }

    private void bindBanner(BaseViewHolder helper, ProductDetailEntity item) {
        // Pages come straight from advertisingList; with two or more adverts the banner shows
        // indicator points, loops and turns every 4000 ms, while with one or none it neither loops
        // nor shows points.
        ConvenientBannerHomePage banner = helper.getView(R.id.banner);
        banner.setPages(new ViewHolderCreator() {
            @Override
            public Object createHolder() {
                return createImageHolder();
            }

            public ImageHolder createImageHolder() {
                return new ImageHolder();
            }
        }, advertisingList);

        int[] indicatorResIds = {android.R.color.transparent, R.drawable.rectangle_29copy};
        banner.setPageIndicator(indicatorResIds);
        banner.getViewPager().setOverScrollMode(View.OVER_SCROLL_NEVER);
        if (advertisingList.size() > 1) {
            banner.setPointsVisible(true);
            banner.setCanLoop(true);
            banner.setAutoTurningTime(4000L);
        } else {
            banner.setCanLoop(false);
            banner.setPointsVisible(false);
        }

        banner.setOnItemClickListener(new com.syrovex.fastaward.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Every tapped advert is counted and then routed.
                AdvertisingEntity entity = advertisingList.get(position);
                // The tapped position indexes advertisingList directly, and a null entry is
                // skipped so no hit is counted and nothing is opened.
                if (entity != null) {
                    ProductNavigator.addAdvertisingHits(context, entity.id);
                    AdvertisingRouter.routeAdvertisement(context, entity);
                }
            }
        });
    }

    public void setAdvertising(List<AdvertisingEntity> entityList) {
        // Stores the reference and refreshes only row 0; the list must not be null, since
        // bindBanner calls size() on it.
        this.advertisingList = entityList;
        notifyItemChanged(0);
    }

    public void setClassifyList(List<ClassifyDetailEntity> classifyList, int position) {
        // position is the row to refresh; only row 1 binds the strip, so the new list shows once
        // that row is redrawn, and a null or empty list hides the strip.
        this.classifyList = classifyList;
        notifyItemChanged(position);
    }

    public void setFilterListener(ClassifyFilterListener listener) {
        this.filterListener = listener;
    }
}

/*
 * Base adapter for home-style feeds that mix section rows in one RecyclerView: a banner carousel,
 * a category grid, a single advert, a two-item news flipper, tabs and products. Subclasses decide
 * which row sits at which position and create the holders, while onBindViewHolder sends each view
 * type to its bind method. Section data lives in protected fields, and each setter replaces a
 * field and then notifies the row index the caller passes, so callers must pass the position that
 * matches the subclass layout. pageType chooses the analytics event names sent from the banner and
 * advert rows, and product, spacer and header binding are empty hooks.
 */
package com.syrovex.fastaward.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.convenientbanner.ConvenientBannerHomePage;
import com.syrovex.fastaward.convenientbanner.holder.ImageHolder;
import com.syrovex.fastaward.convenientbanner.holder.ViewHolderCreator;
import com.syrovex.fastaward.convenientbanner.listener.OnItemClickListener;
import com.syrovex.fastaward.entity.AdvertisingEntity;
import com.syrovex.fastaward.entity.ClassifyDetailEntity;
import com.syrovex.fastaward.entity.KjTopLIneEntity;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.api.ProductNavigator;
import com.syrovex.fastaward.utils.AdvertisingRouter;
import com.syrovex.fastaward.utils.ImageLoader;
import com.syrovex.fastaward.viewholder.AdHolder;
import com.syrovex.fastaward.viewholder.BannerHolder;
import com.syrovex.fastaward.viewholder.FlipperHolder;
import com.syrovex.fastaward.viewholder.TabHolder;
import com.syrovex.fastaward.viewholder.TwoListHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public abstract class HomePageAdapter extends StatusAdapter {
    // 分类导航适配器
    protected ClassifyFunctionAdapter functionAdapter;

    // 商品列表
    protected List<ProductDetailEntity> products = new ArrayList<>();

    // 轮播图列表
    protected List<AdvertisingEntity> banners = new ArrayList<>();

    // 分类列表
    protected List<ClassifyDetailEntity> classifies = new ArrayList<>();

    // 一口价广告
    protected AdvertisingEntity advertising;

    // 快讯列表
    protected List<KjTopLIneEntity> topLines = new ArrayList<>();

    // 快讯滚动条
    protected ViewFlipper broadcastFlipper;

    // 类型
    protected final int TYPE_BANNER = 100;

    /**
     * These final fields have literal initialisers, which makes them constant expressions; that is
     * what lets onBindViewHolder use them as case labels, and each value must stay distinct.
     */
    protected final int TYPE_FUNCTIONS = 200;

    protected final int TYPE_ADVERTISING = 300;

    protected final int TYPE_BROADCAST = 400;

    protected final int TYPE_PRODUCT = 500;

    protected final int TYPE_TABS = 600;

    protected final int TYPE_SPACER = 700;

    protected final int TYPE_HEADER = 800;

    // tab点击事件
    protected View.OnClickListener tabClickListener;

    // 当前页面类型
    protected int pageType = 1;

    /**
     * The page type picks the banner analytics event: 1 main_banner, 2 activity_banner, 3
     * mall_banner, 6 recommend_banner. Only 1 also reports main_ad when the advert row is bound.
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public HomePageAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The parent binds first. View types not listed in the switch get no further binding here.
        super.onBindViewHolder(holder, position);
        switch (getItemViewType(position)) {
            case TYPE_BANNER:
                bindBanner(holder, position);
                break;
            case TYPE_FUNCTIONS:
                bindFunctions(holder, position);
                break;
            case TYPE_ADVERTISING:
                bindAdvertising(holder, position);
                break;
            case TYPE_BROADCAST:
                bindBroadcast(holder, position);
                break;
            case TYPE_PRODUCT:
                bindProduct(holder, position);
                break;
            case TYPE_TABS:
                bindTabs(holder, position);
                break;
            case TYPE_SPACER:
                bindSpacer(holder, position);
                break;
            case TYPE_HEADER:
                bindHeader(holder, position);
                break;
        }
    }

    /**
     * 绑定轮播图
     *
     * @param holder
     * @param position
     */
    protected void bindBanner(RecyclerView.ViewHolder holder, int position) {
        // The cast requires that the holder created for TYPE_BANNER is a BannerHolder; any other
        // holder throws ClassCastException.
        BannerHolder bannerHolder = (BannerHolder) holder;
        ConvenientBannerHomePage convenientBanner = bannerHolder.banner;
        // The pages are rebuilt from the current banners list on every bind, with one ImageHolder
        // created per page.
        convenientBanner.setPages(new ViewHolderCreator() {
            @Override
            public Object createHolder() {
                return createImageHolder();
            }

            public ImageHolder createImageHolder() {
                return new ImageHolder();
            }
        }, banners);
        // 指示器样式
        convenientBanner.setPageIndicator(new int[]{android.R.color.transparent, R.drawable.rectangle_29copy});
        // 关闭拉到边界时的效果
        convenientBanner.getViewPager().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // 当轮播图数量小于等于1时，不支持无限滚动
        if (banners.size() > 1) {
            // Indicator points and auto-turning are set only when looping; with zero or one
            // banner, both looping and the points are switched off.
            convenientBanner.setPointsVisible(true);
            convenientBanner.setCanLoop(true);
            convenientBanner.setAutoTurningTime(4000L);
        } else {
            convenientBanner.setCanLoop(false);
            convenientBanner.setPointsVisible(false);
        }
        // 设置点击事件
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                AdvertisingEntity entity = banners.get(position);
                // Page types without a case here, such as 4 or 5, send no analytics event, but the
                // tap is still routed below.
                switch (pageType) {
                    case 1:
                        MobclickAgent.onEvent(context, "main_banner");
                        break;
                    case 2:
                        MobclickAgent.onEvent(context, "activity_banner");
                        break;
                    case 3:
                        MobclickAgent.onEvent(context, "mall_banner");
                        break;
                    case 6:
                        MobclickAgent.onEvent(context, "recommend_banner");
                        break;
                }
                // A null entry skips both the hit count and the routing, so the tap only produces
                // the analytics event.
                if (entity != null) {
                    // The tap is counted, then the advert is routed.
                    ProductNavigator.addAdvertisingHits(context, entity.id);
                    AdvertisingRouter.routeAdvertisement(context, entity);
                }
            }
        });
    }

    /**
     * 绑定分类页
     *
     * @param holder
     * @param position
     */
    protected void bindFunctions(RecyclerView.ViewHolder holder, int position) {
        TwoListHolder listHolder = (TwoListHolder) holder;
        RecyclerView recyclerView = listHolder.recyclerView;
        // An empty list collapses the row to zero size instead of removing it, so the positions of
        // the rows after it stay fixed.
        if (classifies.size() <= 0) {
            setViewVisible(false, listHolder.rootView);
        } else {
            setViewVisible(true, listHolder.rootView);
            // The inner adapter is created once and reused. The grid of 5 columns and the adapter
            // are attached again on each bind, because the holder may be a different one.
            if (functionAdapter == null) functionAdapter = new ClassifyFunctionAdapter();
            recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
            recyclerView.setAdapter(functionAdapter);
            functionAdapter.setNewData(classifies);
        }
    }

    /**
     * 设置分类导航数据
     *
     * @param classifies
     * @param position
     */
    public void setClassifies(List<ClassifyDetailEntity> classifies, int position) {
        // position must be the index of the category row in the subclass layout; in
        // MallHomeAdapter that is 1.
        this.classifies = classifies;
        notifyItemChanged(position);
    }

    /**
     * @设置轮播数据
     */
    public void setBanners(List<AdvertisingEntity> banners) {
        this.banners = banners;
        // Always notifies row 0, so the banner is expected to be the first row.
        notifyItemChanged(0);
    }

    /**
     * 绑定广告图
     *
     * @param holder
     * @param position
     */

    protected void bindAdvertising(RecyclerView.ViewHolder holder, int position) {
        AdHolder adHolder = (AdHolder) holder;
        // A null advert collapses the row; a non-null advert loads its image and attaches the
        // click route.
        if (advertising != null) {
            setViewVisible(true, adHolder.rootView);
            ImageLoader.loadImage(context, advertising.fileUrl, adHolder.advertisingImage);
            // The event is sent each time the row is bound, that is when the advert is shown, not
            // when it is tapped.
            switch (pageType) {
                case 1:
                    MobclickAgent.onEvent(context, "main_ad");
                    break;
            }
            // 广告跳转
            adHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read when the tap happens, so the advert routed is whichever
                    // one is set at that moment.
                    ProductNavigator.addAdvertisingHits(context, advertising.id);
                    AdvertisingRouter.routeAdvertisement(context, advertising);
                }
            });
        } else {
            // 隐藏
            setViewVisible(false, adHolder.rootView);
        }
    }

    /**
     * 绑定快讯
     *
     * @param holder
     * @param position
     */
    protected void bindBroadcast(RecyclerView.ViewHolder holder, int position) {
        FlipperHolder flipperHolder = (FlipperHolder) holder;
        // The reference is kept so that getBroadcastFlipper can hand the flipper to callers, for
        // example to stop or restart flipping.
        broadcastFlipper = flipperHolder.viewFlipper;
        // Old pages are cleared so that a rebind does not stack duplicate pages.
        broadcastFlipper.removeAllViews();
        if (topLines != null && topLines.size() > 0) {
            setViewVisible(true, flipperHolder.rootView);
            // 每页显示两条，数量为奇数时把列表复制一份
            if (topLines.size() % 2 != 0) {
                List<KjTopLIneEntity> copy = new ArrayList<>();
                copy.addAll(topLines);
                topLines.addAll(copy);
            }
            // There are size/2 pages, and page i shows items 2i and 2i+1.
            for (int i = 0; i < topLines.size() / 2; i++) {
                KjTopLIneEntity first = topLines.get(i * 2);
                KjTopLIneEntity second = topLines.get(i * 2 + 1);
                View view = View.inflate(context, R.layout.item_broadcast_view, null);
                TextView firstType = (TextView) view.findViewById(R.id.typeName);
                TextView secondType = (TextView) view.findViewById(R.id.typeName_two);
                firstType.setText(first.topLinetypeText);
                secondType.setText(second.topLinetypeText);
                setTypeStyle(firstType, first.topLinetypeCode);
                setTypeStyle(secondType, second.topLinetypeCode);
                ((TextView) view.findViewById(R.id.tx_broadcast_content)).setText(first.productName);
                ((TextView) view.findViewById(R.id.tx_broadcast_content_two)).setText(second.productName);
                broadcastFlipper.addView(view);
            }
            // ViewFlipper takes the interval in milliseconds, so each page stays 3 seconds.
            broadcastFlipper.setFlipInterval(3000);
            broadcastFlipper.startFlipping();
            broadcastFlipper.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                }
            });
        } else {
            setViewVisible(false, flipperHolder.rootView);
        }
    }

    /**
     * 根据快讯类型设置标签样式
     */
    private void setTypeStyle(TextView view, String typeCode) {
        // TextUtils.equals accepts null, so a null code gets the solid style used for every code
        // other than TOP_LINE_ONLOOKERS.
        if (TextUtils.equals("TOP_LINE_ONLOOKERS", typeCode)) {
            view.setTextColor(context.getResources().getColor(R.color.text_color_red));
            view.setBackground(context.getResources().getDrawable(R.drawable.bg_stroke_1dp_ff4613));
        } else {
            view.setTextColor(context.getResources().getColor(R.color.white));
            view.setBackground(context.getResources().getDrawable(R.drawable.bg_solid_ff4613));
        }
    }

    /**
     * 获取轮播通告播放器
     * @return
     */
    public ViewFlipper getBroadcastFlipper() {
        // Returns null until the news row has been bound at least once.
        return broadcastFlipper;
    }

    /**
     * 设置Tab点击事件
     * @param tabClickListener
     */
    public void setTabClickListener(View.OnClickListener tabClickListener) {
        // The listener reaches the tabs only on their next bind. MallHomeAdapter also sends
        // product row taps to it.
        this.tabClickListener = tabClickListener;
    }

    /**
     * 设置快讯数据
     */
    public void setTopLines(List<KjTopLIneEntity> topLines, int position) {
        // The list passed in may be doubled in place the next time the news row is bound.
        this.topLines = topLines;
        notifyItemChanged(position);
    }

    /**
     * @param isVisible View 是否显示，显示的话设置高度为WRAP_CONTENT,宽为MATCH_PARENT
     */


    public static void setViewVisible(boolean isVisible, View view) {
        // The cast requires that view is an item root whose params are RecyclerView.LayoutParams;
        // any other params throw ClassCastException.
        RecyclerView.LayoutParams rootParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (isVisible) {
            rootParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            rootParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            // Zero width and height together with GONE let the row take no space while it keeps
            // its adapter position.
            rootParams.height = 0;
            rootParams.width = 0;
        }
        // The params are set again so that the changed size is applied to the view.
        view.setLayoutParams(rootParams);
    }

    /**
     * Empty hooks that subclasses override when their layout has spacer or header rows.
     */
    protected void bindSpacer(RecyclerView.ViewHolder holder, int position) {
    }

    protected void bindHeader(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * 设置一口价广告
     *
     * @param advertising
     * @param position
     */
    public void setAdvertising(AdvertisingEntity advertising, int position) {
        // position must be the index of the advert row; in MallHomeAdapter that is 2.
        this.advertising = advertising;
        notifyItemChanged(position);
    }

    public void setProducts(List<ProductDetailEntity> products) {
        this.products = products;
        // A full refresh is used because the row count depends on the size of the products list.
        notifyDataSetChanged();
    }

    public void updateProducts(List<ProductDetailEntity> products, int startPosition) {
        this.products = products;
        // Only the row at startPosition is notified; other rows show new products only when they
        // are bound again.
        notifyItemChanged(startPosition);
    }
    /**
     * Indexes in this list are row positions minus the subclass's header rows.
     */
    public List<ProductDetailEntity> getProducts() {
        return products;
    }

    /**
     * 绑定产品
     *
     * @param holder
     * @param position
     */
    protected void bindProduct(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * 绑定Tabs
     *
     * @param holder
     * @param position
     */
    private View firstTab;
    /**
     * These hold the tab views from the last bind so that resetTabs can reach them; they are null
     * until the tabs row has been bound.
     */
    private View secondTab;
    private View thirdTab;
    private View fourthTab;

    protected void bindTabs(RecyclerView.ViewHolder holder, int position) {
        TabHolder tabHolder = (TabHolder) holder;
        firstTab = tabHolder.freeButton;
        secondTab = tabHolder.memberButton;
        thirdTab = tabHolder.previousButton;
        fourthTab = tabHolder.issueButton;
        // tabsSized is true only for the first bind, so the default selection of the first tab and
        // the line widths are set once per adapter; later binds keep the tabs' current selection.
        if (tabsSized) {
            tabsSized = false;
            firstTab.setSelected(true);
            secondTab.setSelected(false);
            thirdTab.setSelected(false);
            fourthTab.setSelected(false);

            // 按第一个tab的宽度设置各分割线的宽度
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            firstTab.measure(widthSpec, heightSpec);
            int firstTabWidth = firstTab.getMeasuredWidth();
            setViewWidth(tabHolder.freeLine, firstTabWidth);
            setViewWidth(tabHolder.memberLine, firstTabWidth);
            setViewWidth(tabHolder.previousLine, firstTabWidth);
            setViewWidth(tabHolder.issueLine, firstTabWidth);
        }
        // If the listener is null, the tabs keep whatever listeners they already have.
        if (tabClickListener != null) {
            firstTab.setOnClickListener(tabClickListener);
            secondTab.setOnClickListener(tabClickListener);
            thirdTab.setOnClickListener(tabClickListener);
            fourthTab.setOnClickListener(tabClickListener);
        }
    }

    /**
     * Writes the width back through setLayoutParams so the change is applied to the view.
     */
    static void setViewWidth(View v, int width) {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.width = width;
        v.setLayoutParams(layoutParams);
    }

    private boolean tabsSized = true;

    /**
     * Returns only the products, without any header rows, so an index here is the row position
     * minus the header count.
     */
    public List<ProductDetailEntity> getData() {
        return products;
    }

    /**
     * 重置Tab页选中状态
     */
    public void resetTabs() {
        // Each tab is null-checked because the tabs row may never have been bound.
        if (firstTab != null) firstTab.setSelected(false);
        if (secondTab != null) secondTab.setSelected(false);
        if (thirdTab != null) thirdTab.setSelected(false);
        if (fourthTab != null) fourthTab.setSelected(false);
    }
}

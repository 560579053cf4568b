/*
 * Drives a list whose first row is an advertising banner, whose second row is a pair of hot/new
 * tab buttons, and whose remaining rows are prize items that open a product detail screen.
 * setNewData prepends two blank entities so that data positions line up with those header rows.
 * getItemViewType labels positions 0 and 1, and convert dispatches to a bind method by the
 * holder's view type. The banner list and the tab listener live in fields set by the host, and
 * setAdvertisings refreshes row 0. The last bound tab views are kept so resetTabs can clear their
 * selection.
 */
package com.syrovex.fastaward.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.activity.DrawProductDetailActivity;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.adapter.base.BaseViewHolder;
import com.syrovex.fastaward.api.ProductNavigator;
import com.syrovex.fastaward.convenientbanner.ConvenientBannerHomePage;
import com.syrovex.fastaward.convenientbanner.holder.ImageHolder;
import com.syrovex.fastaward.convenientbanner.holder.ViewHolderCreator;
import com.syrovex.fastaward.convenientbanner.listener.OnItemClickListener;
import com.syrovex.fastaward.entity.AdvertisingEntity;
import com.syrovex.fastaward.entity.ClassifyDetailEntity;
import com.syrovex.fastaward.entity.GainCashEntity;
import com.syrovex.fastaward.utils.AdvertisingRouter;
import com.syrovex.fastaward.utils.ImageLoader;
import com.syrovex.fastaward.view.MoreHeadIconView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GainCashAdapter2 extends BaseRecyclerAdapter<GainCashEntity, BaseViewHolder> {
    /**
     * These are compile-time constants, which lets convert use them as case labels. They must not
     * equal the view type the base class gives data rows, or those rows would be bound as headers.
     */
    private final int bannerViewType = 100;
    private final int buttonViewType = 200;
    /**
     * Stays true until the tab row is first bound. Later binds skip the default selection and the
     * underline sizing, so a tab choice survives rebinding.
     */
    private boolean needTabInit = true;

    /**
     * Must stay non-null, because bindBanner reads its size and a banner click reads an entry by
     * page position.
     */
    protected List<AdvertisingEntity> advertisings = new ArrayList<>();

    protected List<ClassifyDetailEntity> classifies = new ArrayList<>();

    private View.OnClickListener tabClickListener;

    private View hotTab;
    private View newTab;

    private int columnCount = 2;

    public GainCashAdapter2() {
        super(R.layout.item_gain_cash_list);
        needTabInit = true;
    }

    // The first two rows are the banner and the tab buttons
    @Override
    public void setNewData(@Nullable List<GainCashEntity> data) {
        // Two blank placeholders occupy positions 0 and 1, and bindBanner and bindTabs never read
        // their fields. A null list still yields the two header rows, and 5 items give 7 rows.
        List<GainCashEntity> entities = new ArrayList<>();
        entities.add(new GainCashEntity());
        entities.add(new GainCashEntity());
        if (data != null) {
            entities.addAll(data);
        }
        super.setNewData(entities);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == bannerViewType) {
            View bannerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gain_cash_banner, parent, false);
            return new BaseViewHolder(bannerView);
        }
        if (viewType == buttonViewType) {
            View buttonView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gain_cash_button, parent, false);
            return new BaseViewHolder(buttonView);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Rows 0 and 1 are always the banner and the tabs, whatever the data holds. Data must
        // therefore be set through setNewData, or real entries at those positions would be bound
        // as headers.
        if (position == 0) {
            return bannerViewType;
        }
        if (position == 1) {
            return buttonViewType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(final BaseViewHolder holder, final GainCashEntity entity) {
        // Dispatching on the holder's view type keeps each bind method matched to the layout that
        // onCreateViewHolder inflated.
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case bannerViewType:
                bindBanner(holder, entity);
                break;
            case buttonViewType:
                bindTabs(holder, entity);
                break;
            default:
                bindGainCashItem(holder, entity);
                break;
        }
    }

    private void bindGainCashItem(final BaseViewHolder holder, final GainCashEntity entity) {
        // The listener is rebuilt on every bind, so it captures the entity now in this row. The
        // detail screen receives promoId under the key data_id.
        holder.getView(R.id.root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, DrawProductDetailActivity.class);
                intent.putExtra("data_id", entity.promoId);
                context.startActivity(intent);
            }
        });
        ImageLoader.loadImage(context, entity.posterUrl, (ImageView) holder.getView(R.id.image));
        holder.setText(R.id.title, entity.markeTitle);
        holder.setText(R.id.shop_name, entity.storeName);
        holder.setText(R.id.draw_price, context.getString(R.string.price_string, entity.onePrice));
        // The shop badge follows isEnterprise on every bind.
        holder.setVisible(R.id.bt_shop_v, entity.isEnterprise);
        // userHeader holds comma-separated avatar URLs, so "a.png,b.png" becomes a two-element
        // list. When it is empty, the head icon view is not updated.
        if (!TextUtils.isEmpty(entity.userHeader)) {
            String[] iconArray = entity.userHeader.split(",");
            List<String> icons = Arrays.asList(iconArray);
            MoreHeadIconView moreHeadIconView = (MoreHeadIconView) holder.getView(R.id.more_head_icon);
            moreHeadIconView.setHeadImgList(icons);
        }
    }

    private void bindTabs(BaseViewHolder holder, GainCashEntity entity) {
        // The views from the latest bind are stored so resetTabs can reach them outside a bind.
        hotTab = holder.getView(R.id.bt_hot);
        newTab = holder.getView(R.id.bt_new);

        View hotLine = holder.getView(R.id.hot_line);
        View newLine = holder.getView(R.id.new_line);
        if (needTabInit) {
            needTabInit = false;
            hotTab.setSelected(true);
            newTab.setSelected(false);

            // Size the underline views to the measured width of the tab
            int width = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int height = View
                    .MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            // Both specs are UNSPECIFIED with size 0, so the tab reports its natural content width
            // instead of one limited by the parent. Both underlines get the hot tab's width, which
            // takes the new tab to be the same width.
            hotTab.measure(width, height);
            int tabWidth = hotTab.getMeasuredWidth();

            View[] lines = new View[]{hotLine, newLine};
            for (int i = 0; i < lines.length; i++) {
                HomePageAdapter.setViewWidth(lines[i], tabWidth);
            }
        }
        // Listeners are attached only during a bind. A listener passed to setTabClickListener
        // after the tab row was bound takes effect at that row's next bind.
        if (tabClickListener != null) {
            hotTab.setOnClickListener(tabClickListener);
            newTab.setOnClickListener(tabClickListener);
        }
    }


    private void bindBanner(BaseViewHolder holder, GainCashEntity entity) {
        ConvenientBannerHomePage convenientBanner = (ConvenientBannerHomePage) holder.getView(R.id.banner);
        convenientBanner.setPages(new ViewHolderCreator() {
            @Override
            public ImageHolder createHolder() {
                return new ImageHolder();
            }
        }, advertisings);
        convenientBanner.setPageIndicator(new int[]{android.R.color.transparent, R.drawable.rectangle_29copy});
        convenientBanner.getViewPager().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // With two or more ads the banner loops, shows page dots and turns every 4000 ms. A single
        // ad, or none, is shown static without dots.
        if (advertisings.size() > 1) {
            convenientBanner.setPointViewVisible(true);
            convenientBanner.setCanLoop(true);
            convenientBanner.startTurning(4000);
        } else {
            convenientBanner.setCanLoop(false);
            convenientBanner.setPointViewVisible(false);
        }

        convenientBanner.setOnItemClickListener(new com.syrovex.fastaward.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The click reads the current advertisings field, so it sees a list swapped in by
                // setAdvertisings. A hit is recorded before the ad is routed.
                AdvertisingEntity banner = advertisings.get(position);
                if (null != banner) {
                    ProductNavigator.addAdvertisingHits(context, banner.id);
                    AdvertisingRouter.routeAdvertisement(context, banner);
                }
            }
        });
    }

    /**
     * Replaces the banner source and rebinds only row 0. The list must not be null.
     */
    public void setAdvertisings(List<AdvertisingEntity> advertisings) {
        this.advertisings = advertisings;
        notifyItemChanged(0);
    }

    public void setClassifiesAt(List<ClassifyDetailEntity> classifies, int position) {
        this.classifies = classifies;
        notifyItemChanged(position);
    }

    public void setTabClickListener(View.OnClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    /**
     * Deselects both tabs without selecting another. Does nothing before the tab row has been
     * bound.
     */
    public void resetTabs() {
        if (hotTab != null) {
            hotTab.setSelected(false);
        }
        if (newTab != null) {
            newTab.setSelected(false);
        }
    }
}

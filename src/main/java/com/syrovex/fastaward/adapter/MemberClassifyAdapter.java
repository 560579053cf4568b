/*
 * Lays out three fixed header rows (banner, shop/enterprise buttons, a horizontal category strip),
 * then one row per membership card. The header positions double as their view types, so the
 * setters pass type constants to notifyItemChanged as positions. Categories are cached per parent
 * id, and the strip's one shared ClassifyFilterAdapter is refilled on bind from the list for the
 * parent chosen by shopSelected. A tapped category goes to the CategoryListener. Taps on the shop
 * and enterprise buttons go to the click listener from the constructor, whose owner is expected to
 * call setShopSelected and setMemberCards.
 */
package com.syrovex.fastaward.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.convenientbanner.ConvenientBannerHomePage;
import com.syrovex.fastaward.convenientbanner.holder.ImageHolder;
import com.syrovex.fastaward.convenientbanner.holder.ViewHolderCreator;
import com.syrovex.fastaward.entity.AdvertisingEntity;
import com.syrovex.fastaward.entity.ClassifyDetailEntity;
import com.syrovex.fastaward.entity.MemberShipCardEntity;
import com.syrovex.fastaward.listener.CategoryListener;
import com.syrovex.fastaward.utils.ImageLoader;
import com.syrovex.fastaward.viewholder.BannerHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员 tab: the banner, the shop and enterprise buttons, the categories of the one chosen (parent
 * ids 1 and 6), then the membership cards of the category tapped.
 */
public class MemberClassifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each header type equals its position: banner 0, buttons 1, categories 2. Every card row uses
     * type 3.
     */
    private static final int TYPE_BANNER = 0;
    private static final int TYPE_TABS = 1;
    private static final int TYPE_CLASSIFY = 2;
    private static final int TYPE_CARD = 3;
    /**
     * Card positions start after these rows: card i sits at position i + 3.
     */
    private static final int HEADER_COUNT = 3;
    private static final int SHOP_PARENT_ID = 1;
    private static final int ENTERPRISE_PARENT_ID = 6;

    private final Context context;
    private final View.OnClickListener clickListener;
    private CategoryListener listener;
    private List<AdvertisingEntity> banners = new ArrayList<>();
    /**
     * Keyed by parent id (1 for shop, 6 for enterprise); switching tabs rebinds the strip from
     * this map.
     */
    private final Map<Integer, List<ClassifyDetailEntity>> classifies = new HashMap<>();
    private List<MemberShipCardEntity> memberCards = new ArrayList<>();
    /**
     * Chooses both the selected tab button and which cached category list the strip shows.
     */
    private boolean shopSelected = true;
    /**
     * One instance serves the strip for the adapter's whole life, so selection and the click
     * listener survive rebinds.
     */
    private final ClassifyFilterAdapter classifyAdapter = new ClassifyFilterAdapter();

    public MemberClassifyAdapter(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        classifyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                ClassifyDetailEntity entity = classifyAdapter.getData().get(position);
                // Marks the tapped category in the strip before telling the listener, if one is
                // set, its categoryId.
                classifyAdapter.setSelectedCategoryId(entity.categoryId);
                if (listener != null) {
                    listener.onCategoryChanged(entity.categoryId);
                }
            }
        });
    }

    public void setListener(CategoryListener listener) {
        this.listener = listener;
    }

    public void setBanners(List<AdvertisingEntity> banners) {
        this.banners = banners;
        // Position 0 is the banner row.
        notifyItemChanged(TYPE_BANNER);
    }

    public void setClassifyData(int parentId, List<ClassifyDetailEntity> data) {
        classifies.put(parentId, data);
        // Position 2 is the category strip; data cached for the tab not shown waits here until
        // that tab is chosen.
        notifyItemChanged(TYPE_CLASSIFY);
    }

    public void setShopSelected(boolean shopSelected) {
        this.shopSelected = shopSelected;
        // Starts at position 1 and covers two rows, the buttons and the category strip, so both
        // the selected button and the category list follow the tab.
        notifyItemRangeChanged(TYPE_TABS, 2);
    }

    public void setMemberCards(List<MemberShipCardEntity> memberCards) {
        this.memberCards = memberCards;
        // The number of card rows changes, so every row is redrawn.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below 3 return themselves. For example, position 1 gives TYPE_TABS, and
        // position 5 gives TYPE_CARD and binds memberCards.get(2).
        return position < HEADER_COUNT ? position : TYPE_CARD;
    }

    @Override
    public int getItemCount() {
        return HEADER_COUNT + memberCards.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_BANNER:
                return new BannerHolder(inflater.inflate(R.layout.item_home_page_banner, parent, false));
            case TYPE_TABS:
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_member_tabs, parent, false)) {
                };
            case TYPE_CLASSIFY:
                View classifyView = inflater.inflate(R.layout.item_mall_first_level_function_recyclerview, parent, false);
                RecyclerView list = (RecyclerView) classifyView.findViewById(R.id.recycler_view);
                // The nested strip scrolls sideways on its own.
                list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                list.setAdapter(classifyAdapter);
                return new RecyclerView.ViewHolder(classifyView) {
                };
            default:
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_member_card, parent, false)) {
                };
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_BANNER:
                ConvenientBannerHomePage<AdvertisingEntity> banner = ((BannerHolder) holder).banner;
                banner.setPages(new ViewHolderCreator() {
                    @Override
                    public ImageHolder createHolder() {
                        return new ImageHolder();
                    }
                }, banners);
                banner.setPageIndicator(new int[]{R.drawable.round1, R.drawable.round2});
                // Page dots appear only when there is more than one banner.
                banner.setPointViewVisible(banners.size() > 1);
                break;
            case TYPE_TABS:
                View shop = holder.itemView.findViewById(R.id.shop_bt);
                View enterprise = holder.itemView.findViewById(R.id.enterprise_bt);
                shop.setSelected(shopSelected);
                enterprise.setSelected(!shopSelected);
                // The listener is attached on every bind of the button row; the owner tells the
                // two buttons apart by id.
                shop.setOnClickListener(clickListener);
                enterprise.setOnClickListener(clickListener);
                break;
            case TYPE_CLASSIFY:
                List<ClassifyDetailEntity> data = classifies.get(shopSelected ? SHOP_PARENT_ID : ENTERPRISE_PARENT_ID);
                // A parent with no cached list yet clears the strip instead of leaving the other
                // tab's categories there.
                classifyAdapter.setNewData(data == null ? new ArrayList<ClassifyDetailEntity>() : data);
                break;
            default:
                // Removes the three header rows to index into the cards.
                MemberShipCardEntity card = memberCards.get(position - HEADER_COUNT);
                ImageLoader.loadImageWithPlaceholder(context, card.iconUrl,
                        (ImageView) holder.itemView.findViewById(R.id.card_icon), R.drawable.store_default);
                ((TextView) holder.itemView.findViewById(R.id.card_name)).setText(card.name);
                ((TextView) holder.itemView.findViewById(R.id.card_phone)).setText(card.phone);
                ((TextView) holder.itemView.findViewById(R.id.card_address)).setText(card.address);
                break;
        }
    }
}

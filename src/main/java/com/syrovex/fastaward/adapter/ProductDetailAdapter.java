/*
 * Shows a product detail screen in a RecyclerView as a top row (banner, promotion progress, store
 * block), then a tab row, then one content row per item. The setters store data and call
 * notifyDataSetChanged, so the next layout rebuilds every row. displayMode decides whether the
 * content rows after the first two show content images or participant records, and getItemCount
 * and bindContentItem both read it. Every clickable view gets the one listener passed to the
 * constructor, so the caller tells clicks apart by the clicked view.
 */
package com.syrovex.fastaward.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.convenientbanner.ConvenientBannerHomePage;
import com.syrovex.fastaward.convenientbanner.holder.ViewHolderCreator;
import com.syrovex.fastaward.entity.ParticipateUserEntity;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.entity.ShopDetailEntity;
import com.syrovex.fastaward.utils.DisplayUtils;
import com.syrovex.fastaward.utils.ImageLoader;
import com.syrovex.fastaward.utils.LogUtils;
import com.syrovex.fastaward.utils.NumberUtils;
import com.syrovex.fastaward.view.CircleImageView;
import com.syrovex.fastaward.view.CustomProgressBar;
import com.syrovex.fastaward.viewholder.BannerImageHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType: position 0, position 1, and every later position.
     */
    private final int TYPE_TOP = 1;
    private final int TYPE_BUTTON = 2;
    private final int TYPE_CONTENT = 3;

    /**
     * The two values of displayMode. Product mode lists content images; participate mode lists
     * participant records.
     */
    private final int STATE_PRODUCT = 1;
    private final int STATE_PARTICIPATE = 2;

    private Context context;
    /**
     * Screen width in pixels, read once in the constructor. It is the banner height (a square
     * banner), the base of the progress bar width and the requested image width.
     */
    private int screenWidth;
    private ProductDetailEntity productDetail;
    private ShopDetailEntity shopDetail;
    /**
     * These lists start empty, not null. The two image lists are replaced by fixed-size
     * Arrays.asList lists, while participateUsers stays the same object and is refilled.
     */
    private List<String> bannerImages;
    private List<String> contentImages;
    private List<ParticipateUserEntity> participateUsers;
    private int displayMode;
    private View.OnClickListener clickListener;

    public ProductDetailAdapter(Context context, View.OnClickListener clickListener) {
        displayMode = STATE_PRODUCT;
        bannerImages = new ArrayList<>();
        contentImages = new ArrayList<>();
        participateUsers = new ArrayList<>();
        this.context = context;
        this.clickListener = clickListener;
        screenWidth = DisplayUtils.getScreenWidth(context);
    }

    /**
     * Splits the comma-separated photos and contentPicture strings into URLs, so "a.jpg,b.jpg"
     * gives two banner pages. A null detail or an empty string keeps the earlier list rather than
     * clearing it.
     */
    public void setProductDetail(ProductDetailEntity detailEntity) {
        productDetail = detailEntity;
        if (productDetail != null && !TextUtils.isEmpty(productDetail.photos)) {
            bannerImages = Arrays.asList(productDetail.photos.split(","));
        }
        if (productDetail != null && !TextUtils.isEmpty(productDetail.contentPicture)) {
            contentImages = Arrays.asList(productDetail.contentPicture.split(","));
        }
        notifyDataSetChanged();
    }

    public void setShopDetail(ShopDetailEntity detailEntity) {
        shopDetail = detailEntity;
        notifyDataSetChanged();
    }

    public void setParticipateUsers(List<ParticipateUserEntity> users) {
        // Copies into the adapter's own list, so later changes to the caller's list are not seen;
        // null or empty input leaves the list empty.
        participateUsers.clear();
        if (users != null && users.size() > 0) {
            participateUsers.addAll(users);
        }
        notifyDataSetChanged();
    }

    /**
     * true selects content images, false selects participant records. The row count changes, so a
     * full refresh follows.
     */
    public void setDisplayMode(boolean producMode) {
        if (producMode)
            displayMode = STATE_PRODUCT;
        else displayMode = STATE_PARTICIPATE;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TOP) {
            return new TopViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_promotion_detail_top, parent, false));
        } else if (viewType == TYPE_BUTTON) {
            return new ButtonViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_product_detail_button, parent, false));
        } else {
            return new ContentViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_product_detail_content, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The top row binds both the banner and progress part and the store block below it.
        switch (getItemViewType(position)) {
            case TYPE_TOP:
                bindTopView(holder, position);
                bindStoreInfo(holder);
                break;
            case TYPE_BUTTON:
                bindButtons(holder, position);
                break;
            case TYPE_CONTENT:
                bindContentItem(holder, position);
                break;
        }
    }

    /**
     * Two fixed rows plus one per item of the active list; product mode with 3 content images
     * gives 5 rows.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (displayMode == STATE_PRODUCT) {
            count = 2;
            if (contentImages != null) {
                count += contentImages.size();
            }
        } else {
            count = 2;
            if (participateUsers != null) {
                count += participateUsers.size();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return TYPE_TOP;
        else if (position == 1)
            return TYPE_BUTTON;
        return TYPE_CONTENT;
    }

    /**
     * position is not used; there is only one top row.
     */
    private void bindTopView(RecyclerView.ViewHolder viewHolder, int position) {
        TopViewHolder topViewHolder = (TopViewHolder) viewHolder;
        ConvenientBannerHomePage bannerHomePage = topViewHolder.banner;
        bannerHomePage.setVisibility(View.VISIBLE);
        if (bannerImages != null) {
            // The cast requires the banner's parent to be a LinearLayout, or a ClassCastException
            // follows. Height equal to screen width makes the banner square.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerHomePage.getLayoutParams();
            params.height = screenWidth;
            bannerHomePage.setLayoutParams(params);

            bannerHomePage.setPages(new ViewHolderCreator() {
                @Override
                public BannerImageHolder createHolder() {
                    return new BannerImageHolder();
                }
            }, bannerImages);
            bannerHomePage.setPageIndicator(new int[]{android.R.color.transparent, R.drawable.rectangle_29copy});
            bannerHomePage.getViewPager().setOverScrollMode(View.OVER_SCROLL_NEVER);

            // With two or more images the banner shows indicator dots and loops; a single image
            // stays static.
            if (bannerImages.size() > 1) {
                bannerHomePage.setPointViewVisible(true);
                bannerHomePage.setCanLoop(true);
            } else {
                bannerHomePage.setPointViewVisible(false);
                bannerHomePage.setCanLoop(false);
            }
        }
        if (productDetail != null) {
            topViewHolder.productName.setText(productDetail.promotionName);

            // The bar spans the screen width less 32dp, e.g. 1080px minus 96px at density 3 gives
            // 984px.
            int progressWidth = screenWidth - DisplayUtils.dpToPx(context, 32);
            topViewHolder.progressBar.setWidth(progressWidth);
            // Progress is total minus usable copies, out of the total. Total "100" and usable "30"
            // give 70 of 100. Both fields must parse as floats, or Float.valueOf throws.
            topViewHolder.progressBar.setProgress((int) NumberUtils.subtract2(Float.valueOf(productDetail.offlineCopiesTotal),
                    Float.valueOf(productDetail.offlineCopiesUsageable)), Float.valueOf(productDetail.offlineCopiesTotal).intValue());
            topViewHolder.surplusNumber.setText(context.getString(R.string.surplus_person_time_string, NumberUtils.normalizeInteger(productDetail.offlineCopiesUsageable)));
            topViewHolder.timeLimit.setText(context.getString(R.string.promotion_deadline_string, productDetail.offlineEndTime));
            topViewHolder.addressLayout.setOnClickListener(clickListener);
        }
    }

    /**
     * The address block ends up visible only when both productDetail and shopDetail are set. With
     * a product but no shop, the texts are filled and the block is then hidden.
     */
    private void bindStoreInfo(RecyclerView.ViewHolder viewHolder) {
        TopViewHolder holder = (TopViewHolder) viewHolder;

        if (productDetail == null) {
            holder.addressLayout.setVisibility(View.GONE);
            return;
        }
        holder.addressLayout.setVisibility(View.VISIBLE);

        // 商品地址信息
        holder.storeName.setText(productDetail.storeName);
        holder.shopAddress.setText(productDetail.prizeAddress);
        holder.shopPhone.setText(context.getString(R.string.receive_phone, productDetail.rizePhone));
        holder.businessHours.setText(context.getString(R.string.business_hours_string, productDetail.businessHours));

        if (shopDetail == null) {
            holder.addressLayout.setVisibility(View.GONE);
            return;
        }

        // 商店信息
        ImageLoader.loadImageWithPlaceholder(context, shopDetail.storeIcon, holder.storeImage, R.drawable.store_default);
        if (shopDetail.isEnterprise) {
            holder.storeName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_kj_shop, 0);
        } else {
            holder.storeName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // Shown again here because the shop data is present.
        holder.addressLayout.setVisibility(View.VISIBLE);

        holder.storeDesc.setText(shopDetail.slogan);
        // Counts of 10000 or more are shown in units of 万, cut to a whole number: 25800 becomes
        // 2.58 and then "2万". A negative count is written back as 0 on the entity itself.
        if (shopDetail.storeFollowPerson >= 10000) {
            float result = (shopDetail.storeFollowPerson / 10000f);
            holder.focusCount.setText((int) result + "万");
        } else {
            if (shopDetail.storeFollowPerson < 0) {
                shopDetail.storeFollowPerson = 0;
            }
            holder.focusCount.setText(String.valueOf(shopDetail.storeFollowPerson));
        }
        holder.promotionCount.setText(String.valueOf(shopDetail.storeActiveNumber));
        holder.productCount.setText(String.valueOf(shopDetail.storeProductNumber));
        holder.focusButton.setOnClickListener(clickListener);
        holder.enterButton.setOnClickListener(clickListener);
        // The button is selected while the store is not followed, and the label switches between
        // the followed and follow strings.
        holder.focusButton.setSelected(!shopDetail.isFollow);
        if (shopDetail.isFollow) {
            holder.focusText.setText(R.string.focused_store);
        } else {
            holder.focusText.setText(R.string.focus_store);
        }
    }

    /**
     * Highlights the tab that matches displayMode. Both tabs share clickListener; the mode changes
     * only through setDisplayMode.
     */
    private void bindButtons(RecyclerView.ViewHolder holder, int position) {
        ButtonViewHolder buttonViewHolder = (ButtonViewHolder) holder;
        if (displayMode == STATE_PRODUCT) {
            buttonViewHolder.productButton.setSelected(true);
            buttonViewHolder.participateButton.setSelected(false);
        } else {
            buttonViewHolder.productButton.setSelected(false);
            buttonViewHolder.participateButton.setSelected(true);
        }
        buttonViewHolder.productButton.setOnClickListener(clickListener);
        buttonViewHolder.participateButton.setOnClickListener(clickListener);
    }

    private void bindContentItem(RecyclerView.ViewHolder viewHolder, int position) {
        ContentViewHolder holder = (ContentViewHolder) viewHolder;
        // Turns the row position into an index in the active list: row 2 becomes index 0.
        position -= 2;
        // Content holders are reused across modes, so each bind sets the visibility of both views.
        if (displayMode == STATE_PRODUCT) {
            holder.productImageView.setVisibility(View.VISIBLE);
            holder.participateView.setVisibility(View.GONE);

            // A position past the end of the list leaves the reused row as it was.
            if (contentImages != null && position < contentImages.size()) {
                String imageUrl = contentImages.get(position);
                if (!TextUtils.isEmpty(imageUrl)) {
                    // ask the image server for a copy scaled to the screen width
                    if(imageUrl.contains("?")){
                        // A URL that already has a query gets the parameter joined with &, and
                        // otherwise one is started with ?. With a 1080px screen, "a.jpg" becomes
                        // "a.jpg?x-oss-process=image/resize,limit_0,w_1080".
                        imageUrl += "&x-oss-process=image/resize,limit_0,w_" + String.valueOf(screenWidth);
                    }else{
                        imageUrl += "?x-oss-process=image/resize,limit_0,w_" + String.valueOf(screenWidth);
                    }
                    LogUtils.debug("  imageUrl   " + imageUrl);
                    ImageLoader.loadImage(context, imageUrl, holder.productImage);
                }
            }
        } else {
            holder.productImageView.setVisibility(View.GONE);
            holder.participateView.setVisibility(View.VISIBLE);

            if (participateUsers != null && position < participateUsers.size()) {
                ParticipateUserEntity entity = participateUsers.get(position);
                // A null entry skips binding, so the recycled row keeps its earlier avatar and
                // texts.
                if (entity != null) {
                    ImageLoader.loadAvatar(context, entity.avatarUrl, holder.userAvatar);
                    holder.userName.setText(entity.userName);
                    holder.participateTime.setText(context.getString(R.string.participate_time, entity.luckyDate));
                }
            }
        }
    }

    /**
     * Looks up every view of the top row once, when it is inflated; bindTopView and bindStoreInfo
     * write to these fields.
     */
    private class TopViewHolder extends RecyclerView.ViewHolder {
        private final ConvenientBannerHomePage banner;
        private final TextView productName;
        private final CustomProgressBar progressBar;
        private final TextView timeLimit;
        private final TextView shopAddress;
        private final TextView shopPhone;
        private final TextView businessHours;
        private final View addressLayout;
        private final ImageView storeImage;
        private final TextView storeName;
        private final TextView storeDesc;
        private final TextView focusCount;
        private final TextView promotionCount;
        private final TextView productCount;
        private final TextView focusText;
        private final View focusButton;
        private final View enterButton;
        private final TextView surplusNumber;

        public TopViewHolder(View itemView) {
            super(itemView);
            banner = (ConvenientBannerHomePage) itemView.findViewById(R.id.banner);
            productName = (TextView) itemView.findViewById(R.id.product_name);
            progressBar = (CustomProgressBar) itemView.findViewById(R.id.progress_view);
            shopAddress = (TextView) itemView.findViewById(R.id.shop_address_detail);
            shopPhone = (TextView) itemView.findViewById(R.id.shop_phone);
            businessHours = (TextView) itemView.findViewById(R.id.business_hours);
            timeLimit = (TextView) itemView.findViewById(R.id.time_limit);
            addressLayout = itemView.findViewById(R.id.shop_address_layout);
            storeImage = (ImageView) itemView.findViewById(R.id.store_image);
            storeName = (TextView) itemView.findViewById(R.id.store_name);
            storeDesc = (TextView) itemView.findViewById(R.id.store_desc);
            focusCount = (TextView) itemView.findViewById(R.id.store_focus_number);
            promotionCount = (TextView) itemView.findViewById(R.id.store_promotion_number);
            productCount = (TextView) itemView.findViewById(R.id.store_product_number);
            focusButton = itemView.findViewById(R.id.store_focus_bt);
            focusText = (TextView) itemView.findViewById(R.id.store_focus_text);
            enterButton = itemView.findViewById(R.id.store_enter_bt);
            surplusNumber = (TextView) itemView.findViewById(R.id.surplus_number_detail);
        }
    }

    /**
     * Holds the two tab views whose selected state bindButtons sets from displayMode.
     */
    private class ButtonViewHolder extends RecyclerView.ViewHolder {

        private final TextView productButton;
        private final TextView participateButton;

        public ButtonViewHolder(View itemView) {
            super(itemView);
            productButton = (TextView) itemView.findViewById(R.id.product_detail_bt);
            participateButton = (TextView) itemView.findViewById(R.id.participate_record_bt);
        }
    }

    /**
     * One layout holds both the image view and the participant view, and bindContentItem shows one
     * of them and hides the other.
     */
    private class ContentViewHolder extends RecyclerView.ViewHolder {

        private final View productImageView;
        private final ImageView productImage;
        private final View participateView;
        private final CircleImageView userAvatar;
        private final TextView userName;
        private final TextView participateTime;

        public ContentViewHolder(View itemView) {
            super(itemView);
            productImageView = itemView.findViewById(R.id.product_detail_image_view);
            productImage = (ImageView) itemView.findViewById(R.id.product_detail_image);
            participateView = itemView.findViewById(R.id.product_detail_participate_view);
            userAvatar = (CircleImageView) itemView.findViewById(R.id.record_user_header);
            userName = (TextView) itemView.findViewById(R.id.record_user_name);
            participateTime = (TextView) itemView.findViewById(R.id.record_participate_time);
        }
    }
}

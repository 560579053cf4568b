/*
 * Builds a product detail page as one RecyclerView. Position 0 is a top block with banner, price,
 * free-grab progress, winners, delivery and store; position 1 is a tab bar; every later position
 * is either a content picture or a participant, depending on the selected tab. Each setter stores
 * its data and calls notifyDataSetChanged, and getItemCount and bindContentItem both read
 * selectedTab, so the row count and row content switch together. Product and shop are optional:
 * their binders skip work while they are null. Clicks go to the shared itemClickListener, except
 * the free-buy button, which uses freeBuyListener.
 */
package com.syrovex.fastaward.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.convenientbanner.ConvenientBannerHomePage;
import com.syrovex.fastaward.convenientbanner.holder.ViewHolderCreator;
import com.syrovex.fastaward.entity.LuckyDrawHistoryEntity;
import com.syrovex.fastaward.entity.ParticipateUserEntity;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.entity.ShopDetailEntity;
import com.syrovex.fastaward.utils.DisplayUtils;
import com.syrovex.fastaward.utils.ImageLoader;
import com.syrovex.fastaward.utils.NumberUtils;
import com.syrovex.fastaward.view.CircleImageView;
import com.syrovex.fastaward.view.CountDownView.CustomizeCountdownView;
import com.syrovex.fastaward.view.CustomProgressBar;
import com.syrovex.fastaward.viewholder.BannerImageHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductDetailAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types follow position alone: 0 is the top block, 1 is the tab bar, and 2 onward are
     * content rows.
     */
    private final int viewTypeTop = 1;
    private final int viewTypeButton = 2;
    private final int viewTypeContent = 3;

    /**
     * Tab ids compared against selectedTab, which starts on the details tab.
     */
    private final int tabDetails = 1;
    private final int tabRecords = 2;

    private ProductDetailEntity product;
    private int selectedTab = tabDetails;
    /**
     * The adapter keeps its own history and participant lists. Setters clear these and copy the
     * caller's elements in, so later changes to a caller's list are not seen here.
     */
    private List<LuckyDrawHistoryEntity> luckyDrawHistory = new ArrayList<>();
    private List<ParticipateUserEntity> participateUsers = new ArrayList<>();

    /**
     * Filled by splitting the product's comma-separated photo and content-picture strings.
     */
    private List<String> photos = new ArrayList<>();
    private List<String> contentPictures = new ArrayList<>();
    /**
     * Set apart from the history list's size, and decides how many winner views the top block
     * shows.
     */
    private int winnerCount = 0;
    private Context context;

    private View.OnClickListener itemClickListener;
    private View.OnClickListener freeBuyListener;

    private ShopDetailEntity shop;
    /**
     * Screen width, read once in the constructor. It serves as both the banner height and the
     * width requested for resized content images.
     */
    private int imageWidth;

    public ProductDetailAdapter2(Context context, View.OnClickListener listener) {
        this.context = context;
        this.itemClickListener = listener;

        imageWidth = DisplayUtils.getScreenWidth(context);
    }

    /**
     * Splits the comma lists into fixed-size lists, for example "a.jpg,b.jpg" into ["a.jpg",
     * "b.jpg"]; trailing empty segments are dropped by split.
     */
    public void setProduct(ProductDetailEntity product) {
        this.product = product;
        if (this.product != null && !TextUtils.isEmpty(this.product.photos)) {
            this.photos = Arrays.asList(this.product.photos.split(","));
        }

        if (this.product != null && !TextUtils.isEmpty(this.product.contentPicture)) {
            this.contentPictures = Arrays.asList(this.product.contentPicture.split(","));
        }

        notifyDataSetChanged();
    }

    /**
     * A full refresh is needed because the number of rows after position 1 depends on the tab.
     */
    public void setSelectedTab(boolean isDetails) {
        if (isDetails) {
            selectedTab = tabDetails;
        } else {
            selectedTab = tabRecords;
        }

        notifyDataSetChanged();
    }

    /**
     * A null or empty list leaves the history empty. The winner count is stored as given, whatever
     * the list holds.
     */
    public void setLuckyDrawHistory(List<LuckyDrawHistoryEntity> histories, int winnerCount) {
        luckyDrawHistory.clear();
        if (histories != null && histories.size() > 0) {
            luckyDrawHistory.addAll(histories);
        }


        this.winnerCount = winnerCount;
        notifyDataSetChanged();
    }

    public void setParticipateUsers(List<ParticipateUserEntity> participateUsers) {
        this.participateUsers.clear();
        if (participateUsers != null && participateUsers.size() > 0) {
            this.participateUsers.addAll(participateUsers);
        }

        notifyDataSetChanged();
    }

    /**
     * Refreshes so the top block's free-buy button is rebound with the new listener.
     */
    public void setFreeBuyListener(View.OnClickListener listener) {
        freeBuyListener = listener;
        notifyDataSetChanged();
    }

    public void setShop(ShopDetailEntity shop) {
        this.shop = shop;
        notifyDataSetChanged();
    }

    /**
     * Any view type other than top or button falls through to the content holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == viewTypeTop) {
            return new ProductTopViewHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_draw_product_top, parent, false));
        } else if (viewType == viewTypeButton) {
            return new ProductButtonViewHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_product_detail_button, parent, false));
        } else {
            return new ProductContentViewHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_product_detail_content, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The top block is a single holder, so its product, winner and store sections are all
        // bound here in this order.
        switch (getItemViewType(position)) {
            case viewTypeTop:
                bindTopItem(holder, position);
                bindLuckyUsers(holder);
                bindShopInfo(holder);
                break;
            case viewTypeButton:
                bindButtonItem(holder, position);
                break;
            case viewTypeContent:
                bindContentItem(holder, position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // top item and tab buttons, followed by the rows of the selected tab
        int count = 2;
        // For example, on the details tab with 3 content pictures the count is 2 + 3 = 5, and
        // positions 2, 3 and 4 show pictures 0, 1 and 2. On the records tab with no participants
        // it is just 2.
        if (selectedTab == tabDetails) {
            if (contentPictures != null) {
                count += contentPictures.size();
            }
        } else{
            if (participateUsers != null) {
                count += participateUsers.size();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return viewTypeTop;
        } else if (position == 1) {
            return viewTypeButton;
        } else {
            return viewTypeContent;
        }
    }

    private void bindTopItem(RecyclerView.ViewHolder holder, int position) {
        ProductTopViewHolder topViewHolder = (ProductTopViewHolder) holder;
        // Without a product the top block keeps whatever its layout or a previous bind left in it.
        if (product != null) {
            if (photos != null) {
                ConvenientBannerHomePage banner = topViewHolder.banner;
                // square banner: height equals the screen width
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
                params.height = imageWidth;
                banner.setLayoutParams(params);
                // The pages are reset from the current photos on every bind of the top block.
                banner.setPages(new ViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        // Creates a new BannerImageHolder each time the banner asks for a page
                        // holder.
                        return newBannerHolder();
                    }

                    public BannerImageHolder newBannerHolder() {
                        return new BannerImageHolder();
                    }
                }, photos);
                banner.setPageIndicator(new int[]{android.R.color.transparent, R.drawable.rectangle_29copy});
                banner.getViewPager().setOverScrollMode(View.OVER_SCROLL_NEVER);
                // With a single photo the banner neither loops nor shows an indicator; two or more
                // enable both.
                if (photos.size() > 1) {
                    banner.setIndicatorVisible(true);
                    banner.setCanLoop(true);
                } else {
                    banner.setIndicatorVisible(false);
                    banner.setCanLoop(false);
                }
            }
            topViewHolder.productName.setText(product.promotionName);
            topViewHolder.productPrice.setText(context.getString(R.string.price_string, product.price));
            // The timer area is always hidden and the progress bar always shown in this adapter.
            topViewHolder.timerLayout.setVisibility(View.GONE);
            topViewHolder.progressView.setVisibility(View.VISIBLE);
            // Progress shows used copies out of the total. For example, a total of 100 with 30
            // still usable gives 70 of 100.
            int itemSum = NumberUtils.parseIntSafe(product.freeCopiesTotal);
            int freeSum = NumberUtils.parseIntSafe(product.freeCopiesUsageable);
            topViewHolder.progressView.setProgress(itemSum - freeSum, itemSum);
            if (!TextUtils.isEmpty(String.valueOf(product.freeFrequencyTotal))) {
                // highlight the remaining chance count inside the text
                String content = context.getString(R.string.free_chance_left, String.valueOf(product.freeFrequencyTotal));
                SpannableString spannableString = new SpannableString(content);
                // indexOf finds the first occurrence, so the span covers the first place those
                // digits appear in the formatted text.
                int start = content.indexOf(String.valueOf(product.freeFrequencyTotal));
                int end = String.valueOf(product.freeFrequencyTotal).length() + start;
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_red)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                topViewHolder.freeChanceText.setText(spannableString);
            }
            // When free grab is off, the button is disabled and shows the already-over text.
            // Otherwise it is enabled with the free-grab text.
            topViewHolder.freeBuyButton.setEnabled(product.enableFreeGrab);
            if (!product.enableFreeGrab) {
                topViewHolder.freeBuyButton.setText(R.string.already_over_string);
            } else {
                topViewHolder.freeBuyButton.setText(R.string.free_to_rob_string);
            }
            topViewHolder.freeBuyButton.setOnClickListener(freeBuyListener);
        }
    }

    private void bindLuckyUsers(RecyclerView.ViewHolder holder) {
        ProductTopViewHolder topViewHolder = (ProductTopViewHolder) holder;
        // The whole winners section is hidden when there is no history.
        if (luckyDrawHistory == null || luckyDrawHistory.size() == 0) {
            topViewHolder.luckyLayout.setVisibility(View.GONE);
        } else {
            topViewHolder.luckyLayout.setVisibility(View.VISIBLE);
            // winnerCount decides the layout. With 1, one winner is shown and the title is hidden.
            // With 2, two winners are shown and the title is hidden. Any other value shows the
            // title and the first two winners. The history must hold at least as many entries as
            // winners shown, because get(0) and get(1) are read directly.
            if (winnerCount == 1) {
                topViewHolder.luckyTitleLayout.setVisibility(View.GONE);
                topViewHolder.luckyUserOne.setVisibility(View.VISIBLE);
                topViewHolder.luckyUserTwo.setVisibility(View.GONE);

                bindLuckyUser(topViewHolder.luckyUserOne, luckyDrawHistory.get(0));
            } else if (winnerCount == 2) {
                topViewHolder.luckyTitleLayout.setVisibility(View.GONE);
                topViewHolder.luckyUserOne.setVisibility(View.VISIBLE);
                topViewHolder.luckyUserTwo.setVisibility(View.VISIBLE);

                bindLuckyUser(topViewHolder.luckyUserOne, luckyDrawHistory.get(0));
                bindLuckyUser(topViewHolder.luckyUserTwo, luckyDrawHistory.get(1));
            } else {
                topViewHolder.luckyTitleLayout.setVisibility(View.VISIBLE);
                topViewHolder.luckyUserOne.setVisibility(View.VISIBLE);
                topViewHolder.luckyUserTwo.setVisibility(View.VISIBLE);

                bindLuckyUser(topViewHolder.luckyUserOne, luckyDrawHistory.get(0));
                bindLuckyUser(topViewHolder.luckyUserTwo, luckyDrawHistory.get(1));
            }
            // The count text uses winnerCount, not the number of history entries.
            topViewHolder.winPrizeNumber.setText(context.getString(R.string.already_win_people_num, String.valueOf(winnerCount)));
        }

        // These listeners are set even when the winners section is hidden.
        topViewHolder.luckyUserOne.setOnClickListener(itemClickListener);
        topViewHolder.luckyUserTwo.setOnClickListener(itemClickListener);
        topViewHolder.checkMore.setOnClickListener(itemClickListener);
    }

    private void bindShopInfo(RecyclerView.ViewHolder holder) {
        ProductTopViewHolder topViewHolder = (ProductTopViewHolder) holder;
        if (product != null) {
            // The address row starts hidden on each bind and is shown only when offline pickup is
            // allowed, either alone or together with online delivery.
            topViewHolder.shopAddressLayout.setVisibility(View.GONE);
            if (product.freeEnableOnlineDeliver && product.freeEnableOfflineDeliver) {
                topViewHolder.deliveryType.setText(context.getString(R.string.product_delivery_and_self_pickup_string));
                topViewHolder.shopAddressLayout.setVisibility(View.VISIBLE);
            } else if (product.freeEnableOnlineDeliver) {
                topViewHolder.deliveryType.setText(context.getString(R.string.product_delivery_string));
            } else if (product.freeEnableOfflineDeliver) {
                topViewHolder.shopAddressLayout.setVisibility(View.GONE);
                topViewHolder.deliveryType.setText(context.getString(R.string.product_self_pickup_string));
                topViewHolder.shopAddressLayout.setVisibility(View.VISIBLE);
            } else {
                // Neither online nor offline delivery is enabled.
                topViewHolder.deliveryType.setText(context.getString(R.string.product_self_pickup_null_string));
            }

            // Address and phone are filled in even when the address row stays hidden.
            topViewHolder.shopAddress.setText(product.prizeAddress);
            topViewHolder.shopPhone.setText(context.getString(R.string.receive_phone, product.rizePhone));
            topViewHolder.shopAddressLayout.setOnClickListener(itemClickListener);
        }

        if (shop != null) {
            // Enterprise stores get an icon on the right of the name. Other stores have the icon
            // cleared, so a recycled view does not keep it.
            if (shop.isEnterprise) {
                topViewHolder.storeName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_kj_shop, 0);
            } else {
                topViewHolder.storeName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            topViewHolder.storeSlogan.setText(shop.slogan);
            // Counts of 10000 or more are divided by 10000 and truncated. For example, 25000 gives
            // 2.5, shown as "2万", while 9999 is shown as "9999".
            if (shop.storeFollowPerson >= 10000) {
                // shown in units of ten thousand
                float fans = (float) shop.storeFollowPerson / 10000;
                topViewHolder.storeFollowNumber.setText(((int) fans) + "万");
            } else {
                // A negative count is shown as 0 and is also written back into the shop object.
                if (shop.storeFollowPerson < 0) {
                    shop.storeFollowPerson = 0;
                }
                topViewHolder.storeFollowNumber.setText(String.valueOf(shop.storeFollowPerson));
            }
            topViewHolder.storeActiveNumber.setText(String.valueOf(shop.storeActiveNumber));
            topViewHolder.storeProductNumber.setText(String.valueOf(shop.storeProductNumber));

            // The focus button's selected state is the opposite of isFollow.
            topViewHolder.storeFocusButton.setSelected(!shop.isFollow);
            topViewHolder.storeFocusButton.setOnClickListener(itemClickListener);
            topViewHolder.storeEnterButton.setOnClickListener(itemClickListener);
            ImageLoader.loadImageWithPlaceholder(context, shop.storeIcon, topViewHolder.storeImage, R.drawable.store_default);
            topViewHolder.storeName.setText(shop.storeName);
            if (shop.isFollow) {
                topViewHolder.storeFocusText.setText(R.string.focused_store);
            } else {
                topViewHolder.storeFocusText.setText(R.string.focus_store);
            }
        }
    }

    private void bindLuckyUser(View view, LuckyDrawHistoryEntity history) {
        // A null entry leaves the view with its earlier content.
        if (history == null) {
            return;
        }

        CircleImageView headerView = (CircleImageView) view.findViewById(R.id.participate_user_header);
        TextView nameView = (TextView) view.findViewById(R.id.participate_user_name);
        TextView checkView = (TextView) view.findViewById(R.id.participate_check_detail);
        TextView luckTimeView = (TextView) view.findViewById(R.id.participate_participate_time);
        TextView luckyNumberView = (TextView) view.findViewById(R.id.lucky_number);

        ImageLoader.loadAvatar(context, history.avatarUrl, headerView);
        nameView.setText(history.userName);
        luckTimeView.setText(context.getString(R.string.lucky_time, history.luckyDate));
        luckyNumberView.setText(context.getString(R.string.lucky_number, history.luckyNumber));
        // The tag gives the click handler the winner entry behind this "check" view.
        checkView.setTag(history);
        checkView.setOnClickListener(itemClickListener);
    }

    private void bindButtonItem(RecyclerView.ViewHolder holder, int position) {
        ProductButtonViewHolder buttonViewHolder = (ProductButtonViewHolder) holder;

        if (selectedTab == tabDetails) {
            buttonViewHolder.detailButton.setSelected(true);
            buttonViewHolder.recordButton.setSelected(false);
        } else {
            buttonViewHolder.detailButton.setSelected(false);
            buttonViewHolder.recordButton.setSelected(true);
        }

        buttonViewHolder.detailButton.setOnClickListener(itemClickListener);
        buttonViewHolder.recordButton.setOnClickListener(itemClickListener);
    }

    private void bindContentItem(RecyclerView.ViewHolder holder, int position) {
        ProductContentViewHolder viewHolder = (ProductContentViewHolder) holder;
        // Content rows start at position 2, so position 2 maps to index 0. Each lookup is
        // bounds-checked against the current tab's list.
        int contentPosition = position - 2;
        if (selectedTab == tabDetails) {
            // Each content holder carries both an image layout and a participant layout, and the
            // tab decides which one is visible.
            viewHolder.imageContainer.setVisibility(View.VISIBLE);
            viewHolder.participateView.setVisibility(View.GONE);
            if (contentPictures != null && contentPosition < contentPictures.size()) {
                String url = contentPictures.get(contentPosition);
                if (!TextUtils.isEmpty(url)) {
                    // ask the image server for a copy resized to the screen width
                    if (url.contains("?")) {
                        url = url + "&x-oss-process=image/resize,limit_0,w_"+String.valueOf(imageWidth);
                    } else {
                        url = url + "?x-oss-process=image/resize,limit_0,w_"+String.valueOf(imageWidth);
                    }

                    ImageLoader.loadImage(context, url, viewHolder.productImage);
                }
            }
        } else {
            viewHolder.imageContainer.setVisibility(View.GONE);
            viewHolder.participateView.setVisibility(View.VISIBLE);
            if (participateUsers != null && contentPosition < participateUsers.size()) {
                ParticipateUserEntity user = participateUsers.get(contentPosition);
                // A null participant hides the image layout but leaves the text and avatar from
                // the row's previous bind.
                if (user != null) {
                    ImageLoader.loadAvatar(context, user.avatarUrl, viewHolder.userHeader);
                    viewHolder.userName.setText(user.userName);
                    viewHolder.participateTime.setText(context.getString(R.string.participate_time, user.luckyDate));
                }

            }
        }
    }

    /**
     * Looks up every view of the top block once at creation, so each bind only sets values.
     */
    private class ProductTopViewHolder extends RecyclerView.ViewHolder {

        private final ConvenientBannerHomePage banner;
        private final TextView productName;
        private final View timerLayout;
        private final TextView productPrice;
        private final CustomizeCountdownView countDownView;
        private final CustomProgressBar progressView;
        private final TextView freeBuyButton;
        private final TextView freeChanceText;
        private final TextView deliveryType;
        private final View shopAddressLayout;
        private final TextView shopAddress;
        private final TextView shopPhone;

        private final View luckyLayout;

        private final View luckyTitleLayout;
        private final TextView winPrizeNumber;
        private final TextView checkMore;

        private final View luckyUserOne;
        private final View luckyUserTwo;

        private final ImageView storeImage;

        private final TextView storeName;
        private final TextView storeSlogan;
        private final TextView storeFollowNumber;
        private final TextView storeActiveNumber;
        private final TextView storeProductNumber;

        private final View storeFocusButton;
        private final TextView storeFocusText;
        private final View storeEnterButton;

        public ProductTopViewHolder(View itemView) {
            super(itemView);

            banner = (ConvenientBannerHomePage) itemView.findViewById(R.id.banner);
            productName = (TextView) itemView.findViewById(R.id.product_name);
            timerLayout = itemView.findViewById(R.id.timer_layout);
            productPrice = (TextView) itemView.findViewById(R.id.product_price);
            countDownView = (CustomizeCountdownView) itemView.findViewById(R.id.count_down_view);
            progressView = (CustomProgressBar) itemView.findViewById(R.id.progress_view);
            freeBuyButton = (TextView) itemView.findViewById(R.id.free_buy);
            freeChanceText = (TextView) itemView.findViewById(R.id.free_chance_left);
            deliveryType = (TextView) itemView.findViewById(R.id.delivery_type);
            shopAddressLayout = itemView.findViewById(R.id.shop_address_layout);
            shopAddress = (TextView) itemView.findViewById(R.id.shop_address_detail);
            shopPhone = (TextView) itemView.findViewById(R.id.shop_phone);

            luckyTitleLayout = itemView.findViewById(R.id.lucky_layout_title);
            winPrizeNumber = (TextView) itemView.findViewById(R.id.win_prize_number);
            checkMore = (TextView) itemView.findViewById(R.id.check_more);

            luckyUserOne = itemView.findViewById(R.id.lucky_user_one);
            luckyUserTwo = itemView.findViewById(R.id.lucky_user_two);
            luckyLayout = itemView.findViewById(R.id.lucky_layout);


            storeImage = (ImageView) itemView.findViewById(R.id.store_image);
            storeName = (TextView) itemView.findViewById(R.id.store_name);
            storeSlogan = (TextView) itemView.findViewById(R.id.store_desc);
            storeFollowNumber = (TextView) itemView.findViewById(R.id.store_focus_number);
            storeActiveNumber = (TextView) itemView.findViewById(R.id.store_promotion_number);
            storeProductNumber = (TextView) itemView.findViewById(R.id.store_product_number);
            storeFocusButton = itemView.findViewById(R.id.store_focus_bt);
            storeFocusText = (TextView) itemView.findViewById(R.id.store_focus_text);
            storeEnterButton = itemView.findViewById(R.id.store_enter_bt);
        }
    }

    /**
     * Holds the two tab buttons, whose selected state mirrors selectedTab.
     */
    private class ProductButtonViewHolder extends RecyclerView.ViewHolder {

        private final TextView detailButton;
        private final TextView recordButton;

        public ProductButtonViewHolder(View itemView) {
            super(itemView);

            detailButton = (TextView) itemView.findViewById(R.id.product_detail_bt);
            recordButton = (TextView) itemView.findViewById(R.id.participate_record_bt);
        }
    }

    /**
     * Holds both the picture view and the participant view, so one holder type serves either tab.
     */
    private class ProductContentViewHolder extends RecyclerView.ViewHolder {

        private final View imageContainer;
        private final ImageView productImage;

        private final View participateView;
        private final CircleImageView userHeader;
        private final TextView userName;
        private final TextView participateTime;

        public ProductContentViewHolder(View itemView) {
            super(itemView);

            imageContainer = itemView.findViewById(R.id.product_detail_image_view);
            productImage = (ImageView) itemView.findViewById(R.id.product_detail_image);

            participateView = itemView.findViewById(R.id.product_detail_participate_view);
            userHeader = (CircleImageView) itemView.findViewById(R.id.record_user_header);
            userName = (TextView) itemView.findViewById(R.id.record_user_name);
            participateTime = (TextView) itemView.findViewById(R.id.record_participate_time);
        }
    }
}

/*
 * Builds the rows of the product detail list. Row 0 shows a photo banner and the product's text
 * fields, row 1 is a fixed button row, and each later row shows one content image.
 * setProductDetail splits the comma-separated photo and content-picture strings into lists and
 * refreshes the whole list. getItemCount adds two fixed rows to the size of the list chosen by
 * displayMode, and onBindViewHolder dispatches by the view type that getItemViewType derives from
 * the position alone. Image rows append an image-processing resize query to each URL, sized to the
 * screen width.
 */
package com.syrovex.fastaward.malldetail.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.viewholder.BannerImageHolder;
import com.syrovex.fastaward.convenientbanner.ConvenientBannerHomePage;
import com.syrovex.fastaward.convenientbanner.holder.ViewHolderCreator;
import com.syrovex.fastaward.entity.ParticipateUserEntity;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.entity.ShopDetailEntity;
import com.syrovex.fastaward.utils.DisplayUtils;
import com.syrovex.fastaward.utils.ImageLoader;
import com.syrovex.fastaward.utils.LogUtils;
import com.syrovex.fastaward.utils.NumberUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MallDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private View.OnClickListener clickListener;
    private ProductDetailEntity productDetail;
    private ShopDetailEntity shopDetail;
    /**
     * View types chosen purely by position in getItemViewType: 0 is top, 1 is button, every later
     * position is content.
     */
    private final int typeTop = 1;
    private final int typeButton = 2;
    private final int typeContent = 3;

    /**
     * Screen width in pixels, read once. It sets the banner height and the requested image width.
     */
    private int imageWidth;
    private final int typeHeader = 1;
    private final int typeFooter = 2;
    /**
     * Compared with typeHeader; at its initial 1 the row count and image binding use
     * contentPictures.
     */
    private int displayMode = 1;
    /**
     * Banner image URLs; replaced wholesale by setProductDetail.
     */
    private List<String> photos = new ArrayList<>();
    /**
     * URLs for the rows from position 2 onward, in order.
     */
    private List<String> contentPictures = new ArrayList<>() ;
    private List<ParticipateUserEntity> participateUsers = new ArrayList<>();

    public MallDetailAdapter(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        imageWidth = DisplayUtils.getScreenWidth(context);

    }

    public void setProductDetail(ProductDetailEntity productDetail) {
        this.productDetail = productDetail;
        // A null or empty string leaves the previous list in place. For example "a.jpg,b.jpg"
        // gives two entries, and "a,,b" gives three with an empty middle one, which
        // bindImageHolder skips. Arrays.asList returns a fixed-size list backed by the split
        // array.
        if (this.productDetail != null && !TextUtils.isEmpty(this.productDetail.photos))
            photos = Arrays.asList(this.productDetail.photos.split(","));
        if (this.productDetail != null && !TextUtils.isEmpty(this.productDetail.contentPicture))
            contentPictures = Arrays.asList(this.productDetail.contentPicture.split(","));
        // A full refresh, because both the row count and the top row's content may change.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == typeTop) {
            return new TopHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mall_detail_top, parent, false));
        } else if (viewType == typeButton) {
            return new ButtonHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mall_fragment_detail_button, parent, false));
        }
        // Every type other than top and button, which in practice is typeContent, gets an image
        // row.
        return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mall_fragment_detail_content, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case typeTop:
                bindTopHolder(holder, position);
                break;
            case typeButton:
                bindButtonHolder(holder, position);
                break;
            case typeContent:
                bindImageHolder(holder, position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Two fixed rows (top and button) come before the list rows. For example, three content
        // pictures give five rows.
        int count = 2;
        if (displayMode == typeHeader) {
            if (contentPictures != null)
            count += contentPictures.size();
        } else {
            if (participateUsers != null)
            count += participateUsers.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return typeTop;
        if (position == 1)
            return typeButton;
        return typeContent;
    }

    /**
     * Caches row 0's banner and text views so rebinding does not search the tree again.
     */
    private class TopHolder extends RecyclerView.ViewHolder {
        private final ConvenientBannerHomePage banner;
        private final TextView productName;
        private final TextView surplusNumber;
        private final TextView priceText;
        private final TextView integralText;
        private final TextView productPrice;
        private final TextView cityText;
        private final TextView expressFee;

        public TopHolder(View itemView) {
            super(itemView);
            banner = (ConvenientBannerHomePage) itemView.findViewById(R.id.banner);
            productName = (TextView) itemView.findViewById(R.id.product_name);
            surplusNumber = (TextView) itemView.findViewById(R.id.surplus_number_detail);
            priceText = (TextView) itemView.findViewById(R.id.text_price);
            integralText = (TextView) itemView.findViewById(R.id.integral_text);
            productPrice = (TextView) itemView.findViewById(R.id.product_price);
            cityText = (TextView) itemView.findViewById(R.id.city_text);
            expressFee = (TextView) itemView.findViewById(R.id.express_fee);

        }
    }

    /**
     * Holds the row 1 view.
     */
    private class ButtonHolder extends RecyclerView.ViewHolder {

        private final TextView button;

        public ButtonHolder(View itemView) {
            super(itemView);
            button = (TextView)itemView.findViewById(R.id.product_detail_bt);

        }
    }

    /**
     * Holds one content image and its container for rows from position 2.
     */
    private class ImageHolder extends RecyclerView.ViewHolder {
        private final View imageContainer;
        private final ImageView image;

        public ImageHolder(View itemView) {
            super(itemView);
            imageContainer = itemView.findViewById(R.id.product_detail_image_view);
            image = (ImageView) itemView.findViewById(R.id.product_detail_image);

        }
    }

    /**
     * Runs on every bind of row 0, including after each notifyDataSetChanged, so the banner is
     * configured again each time.
     */
    private void bindTopHolder(RecyclerView.ViewHolder holder, int position) {
        TopHolder topHolder = (TopHolder) holder;
        ConvenientBannerHomePage banner = topHolder.banner;
        banner.setVisibility(View.VISIBLE);
        banner.startTurning(2000L);
        if (photos != null) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
            // Height equals the screen width. For example, a 1080 px wide screen gives a 1080 px
            // tall banner.
            linearLayoutParams.height = imageWidth;
            banner.setLayoutParams(linearLayoutParams);
            banner.setPages(new ViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return new BannerImageHolder();
                }
            }, photos);

            banner.setPageIndicator(new int[]{android.R.color.transparent, R.drawable.rectangle_29copy});
            banner.getViewPager().setOverScrollMode(View.OVER_SCROLL_NEVER);
            // With one photo or none, the dots are hidden and looping is turned off; only two or
            // more photos loop with dots.
            if (photos.size() > 1) {
                banner.setPointViewVisible(true);
                banner.setCanLoop(true);
            } else {
                banner.setPointViewVisible(false);
                banner.setCanLoop(false);
            }
        }

        // Each field is written in every branch, so a rebound row never keeps text from an earlier
        // bind.
        if (productDetail != null) {
            if (!TextUtils.isEmpty(productDetail.promotionName))
                topHolder.productName.setText(productDetail.promotionName);
            else
                topHolder.productName.setText("");
            if (!TextUtils.isEmpty(productDetail.marketingContent))
                topHolder.surplusNumber.setText(productDetail.marketingContent);
            else
                topHolder.surplusNumber.setText("");

            if (!TextUtils.isEmpty(productDetail.kuaijiangPrice))
                topHolder.priceText.setText("\u00a5" + productDetail.kuaijiangPrice);
            else
                topHolder.priceText.setText("");

            if (!TextUtils.isEmpty(productDetail.backIntegral))
                topHolder.integralText.setText(context.getString(R.string.return_integral, String.valueOf(NumberUtils.parseIntSafe(productDetail.backIntegral))));
            else
                topHolder.integralText.setText("");

            if (!TextUtils.isEmpty(productDetail.marketPrice)) {
                topHolder.productPrice.setText(productDetail.marketPrice);
                // Strikes through the market price text to mark it as the non-promotional price.
                topHolder.productPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else
                topHolder.productPrice.setText("");

            if (!TextUtils.isEmpty(productDetail.storeAddress))
                topHolder.cityText.setText(productDetail.storeAddress);
            else
                topHolder.cityText.setText("");

            // Shown as fixed text whenever a detail is present, not read from the detail.
            topHolder.expressFee.setText("快递费:0元");
        } else {
            topHolder.productName.setText("");
            topHolder.surplusNumber.setText("");
            topHolder.priceText.setText("");
            topHolder.integralText.setText("");
            topHolder.productPrice.setText("");
            topHolder.cityText.setText("");
            topHolder.expressFee.setText("");
        }

    }

    private void bindButtonHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Maps list position to the content picture index: position 2 is contentPictures[0].
     */
    private void bindImageHolder(RecyclerView.ViewHolder holder, int position) {
        ImageHolder imageHolder = (ImageHolder) holder;

        int index = position - 2;

        if (displayMode == typeHeader) {
            imageHolder.imageContainer.setVisibility(View.VISIBLE);
            // The bounds check skips rows whose index falls outside the list, for instance when
            // the count came from another list; such rows load nothing.
            if (contentPictures != null && index < contentPictures.size()) {
                String imageUrl = contentPictures.get(index);
                if (!TextUtils.isEmpty(imageUrl)) {
                    // Appends with '&' when the URL already has a query, else starts one with '?'.
                    // For example "a.jpg" on a 1080 px screen becomes
                    // "a.jpg?x-oss-process=image/resize,limit_0,w_1080".
                    if (imageUrl.contains("?"))
                        imageUrl += ("&x-oss-process=image/resize,limit_0,w_" + String.valueOf(imageWidth));
                    else
                        imageUrl += ("?x-oss-process=image/resize,limit_0,w_" + String.valueOf(imageWidth));
                    LogUtils.debug("  imageUrl   " + imageUrl);
                    ImageLoader.loadImage(context, imageUrl, imageHolder.image);
                }
            }
        }
    }

}

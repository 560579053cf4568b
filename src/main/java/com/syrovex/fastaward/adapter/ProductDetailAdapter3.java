/*
 * Lays out a product detail page as a list: row 0 holds a slide banner with name, prices, return
 * integral and delivery text, row 1 is a button row with nothing bound, and each later row shows
 * one detail image. setProductDetail splits the product's comma-separated image URL strings into
 * the slide and detail lists and redraws everything; getItemCount and bindDetailImage both offset
 * detail images by the two fixed rows. Images are sized from the screen width read once in the
 * constructor.
 */
package com.syrovex.fastaward.adapter;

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
import com.syrovex.fastaward.convenientbanner.ConvenientBannerHomePage;
import com.syrovex.fastaward.convenientbanner.holder.ViewHolderCreator;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.utils.DisplayUtils;
import com.syrovex.fastaward.utils.ImageLoader;
import com.syrovex.fastaward.viewholder.BannerImageHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductDetailAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int typeTop = 1;
    private final int typeButton = 2;
    private final int typeImage = 3;
    private Context context;
    private ProductDetailEntity productDetail;
    private int imageWidth;
    /**
     * The two fixed rows ahead of the detail images; both the count and the image index depend on
     * it.
     */
    private int topItemCount = 2;
    /**
     * Both lists start empty, so before any product is set the list has only the two fixed rows.
     */
    private List<String> slideImageUrls = new ArrayList<>();
    private List<String> detailImageUrls = new ArrayList<>();

    public ProductDetailAdapter3(Context context) {
        this.context = context;
        // Screen width in pixels, used as the banner height and as the width requested for detail
        // images.
        imageWidth = DisplayUtils.getScreenWidth(context);
    }

    public void setProductDetail(ProductDetailEntity productDetail) {
        // A null product or an empty URL string leaves the previous lists in place rather than
        // clearing them.
        this.productDetail = productDetail;

        if (this.productDetail != null && !TextUtils.isEmpty(this.productDetail.prdSlideImgUrlList)) {
            // split drops trailing empty pieces but keeps inner ones: "a.jpg,b.jpg," gives 2 URLs,
            // while "a.jpg,,b.jpg" gives 3 with an empty middle one, which bindDetailImage skips.
            // Arrays.asList wraps the split array as a fixed-size list.
            slideImageUrls = Arrays.asList(this.productDetail.prdSlideImgUrlList.split(","));
        }
        if (this.productDetail != null && !TextUtils.isEmpty(this.productDetail.activityPrdDetailImgUrlList)) {
            detailImageUrls = Arrays.asList(this.productDetail.activityPrdDetailImgUrlList.split(","));
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than top or button gets a detail image holder.
        if (viewType == typeTop) {
            return new TopHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mall_product_top, parent, false));
        } else if (viewType == typeButton) {
            return new ButtonHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mall_product_button, parent, false));
        } else {
            return new DetailImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_detail_image, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The button row, type 2, falls to the default case and binds nothing.
        switch (getItemViewType(position)) {
            case typeTop:
                bindTop(holder, position);
                break;
            case typeImage:
                bindDetailImage(holder, position);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Two fixed rows plus one per detail image, e.g. 3 detail URLs give 5 rows.
        int count = topItemCount;
        if (detailImageUrls != null) {
            count += detailImageUrls.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Row 0 is the top, row 1 the button, and every later row a detail image.
        if (0 == position) {
            type = typeTop;
        } else if (1 == position) {
            type = typeButton;
        } else {
            type = typeImage;
        }
        return type;
    }

    private void bindTop(RecyclerView.ViewHolder holder, int position) {

        final TopHolder topHolder = (TopHolder) holder;
        // Nothing is bound until a product is set, so the top row shows its layout as inflated.
        if (productDetail != null) {
            if (slideImageUrls != null) {
                final ConvenientBannerHomePage banner = topHolder.banner;

                // Makes the banner as tall as the screen is wide; the cast requires the banner's
                // parent in item_mall_product_top to be a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
                layoutParams.height = imageWidth;
                banner.setLayoutParams(layoutParams);

                banner.setPages(new ViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return createImageHolder();
                    }

                    public BannerImageHolder createImageHolder() {
                        return new BannerImageHolder();
                    }
                }, slideImageUrls);

                int[] indicatorResIds = {android.R.color.transparent, R.drawable.rectangle_29copy};
                banner.setPageIndicator(indicatorResIds);
                banner.getViewPager().setOverScrollMode(View.OVER_SCROLL_NEVER);
                // With two or more slides the banner shows points and loops; with one or none it
                // does neither, and unlike the mall list banner no auto-turning time is set here.
                if (slideImageUrls.size() > 1) {
                    banner.setPointsVisible(true);
                    banner.setCanLoop(true);
                } else {
                    banner.setPointsVisible(false);
                    banner.setCanLoop(false);
                }
            }

            topHolder.productName.setText(productDetail.prdName);
            topHolder.productDescription.setText(productDetail.prdDesc);
            topHolder.productPrice.setText(context.getString(R.string.price_string, productDetail.prdPrice));
            topHolder.productReturnIntegral.setText(context.getString(R.string.return_integral, productDetail.prdReturnIntegral));
            // The market price is split over two views: one shows the label built with "¥", the
            // other the price itself, drawn struck through.
            topHolder.productMarketPrice.setText(context.getString(R.string.market_price_string, "¥"));
            topHolder.productMarketPriceString.setText(productDetail.prdMarketPrice);
            topHolder.productMarketPriceString.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            topHolder.deliveryPrice.setText(context.getString(R.string.delivery_price_string, productDetail.deliveryPrice, productDetail.deliveryPlace));
        }

    }

    /**
     * Caches the banner and text views of item_mall_product_top so bindTop does not look them up
     * again.
     */
    private class TopHolder extends RecyclerView.ViewHolder {

        private final ConvenientBannerHomePage banner;
        private final TextView productName;
        private final TextView productDescription;
        private final TextView productPrice;
        private final TextView productReturnIntegral;
        private final TextView productMarketPrice;
        private final TextView productMarketPriceString;
        private final TextView deliveryPrice;

        public TopHolder(View itemView) {
            super(itemView);
            banner = (ConvenientBannerHomePage) itemView.findViewById(R.id.banner);
            productName = (TextView) itemView.findViewById(R.id.product_name);
            productDescription = (TextView) itemView.findViewById(R.id.product_description);
            productPrice = (TextView) itemView.findViewById(R.id.product_price);
            productReturnIntegral = (TextView) itemView.findViewById(R.id.product_return_integral);
            productMarketPrice = (TextView) itemView.findViewById(R.id.product_market_price);
            productMarketPriceString = (TextView) itemView.findViewById(R.id.product_market_price_string);
            deliveryPrice = (TextView) itemView.findViewById(R.id.delivery_price);

        }
    }

    /**
     * Holds no views; the row is shown exactly as item_mall_product_button inflates.
     */
    private class ButtonHolder extends RecyclerView.ViewHolder {

        public ButtonHolder(View itemView) {
            super(itemView);
        }
    }

    private class DetailImageHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;

        public DetailImageHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.product_detail_image);
        }
    }

    private void bindDetailImage(RecyclerView.ViewHolder holder, int position) {

        DetailImageHolder holder1 = (DetailImageHolder) holder;
        // Detail images start after the two fixed rows, so row 4 shows the URL at index 2; indices
        // past the list and empty URLs load nothing.
        int imageIndex = position - topItemCount;
        if (detailImageUrls != null && imageIndex < detailImageUrls.size()) {
            String url = detailImageUrls.get(imageIndex);
            if (!TextUtils.isEmpty(url)) {
                // Appends an image-processing query asking for the image at imageWidth pixels
                // wide, e.g. a 1080 px screen yields
                // "...?x-oss-process=image/resize,limit_0,w_1080".
                String resizeUrl = url + "?x-oss-process=image/resize,limit_0,w_" + String.valueOf(imageWidth);
                ImageLoader.loadImage(context, resizeUrl, holder1.imageView);
            }
        }

    }
}

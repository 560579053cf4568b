/*
 * Binds search results into one of three layouts, chosen by drawType, which applies to every row.
 * The layouts are a prize-draw card, an offline activity card with a sold-copies progress bar and
 * a join button, and a mall product card. convert hides all three layouts, then fills and shows
 * the one that matches. setDrawType changes the kind for rows bound afterwards. Each card takes
 * its image from the first comma-separated token of the entry's photos.
 */
package com.syrovex.fastaward.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.adapter.base.BaseViewHolder;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.utils.ImageLoader;
import com.syrovex.fastaward.utils.LogUtils;
import com.syrovex.fastaward.utils.NumberUtils;
import com.syrovex.fastaward.utils.StringUtils;

public class ProductSearchAdapter extends BaseRecyclerAdapter<ProductDetailEntity, BaseViewHolder> {
    //默认是抽奖的类型
    private String drawType = "type_send_prize";

    public ProductSearchAdapter() {
        super(R.layout.item_search_result_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductDetailEntity entity) {

        LogUtils.debug("  getData "+getData().indexOf(entity));

        View layoutDraw = holder.getView(R.id.layout_draw);
        View layoutActivity = holder.getView(R.id.layout_activity);
        View layoutProduct = holder.getView(R.id.layout_product);

        // All three layouts are hidden before the switch, so a recycled holder never keeps another
        // kind's layout, and a null entry or an unmatched type leaves the row blank.
        layoutDraw.setVisibility(View.GONE);
        layoutActivity.setVisibility(View.GONE);
        layoutProduct.setVisibility(View.GONE);

        if (entity!=null){
            switch (drawType) {
                case "type_send_prize":
                    layoutDraw.setVisibility(View.VISIBLE);
                    // Only the first photo in the comma-separated list is shown.
                    ImageLoader.loadImage(context, StringUtils.firstTokenOf(entity.photos,","), ((ImageView) holder.getView(R.id.draw_img)));
                    holder.setText(R.id.draw_name, entity.promotionName);
                    int peopleNum = entity.lotteryUserInfoDTOS == null ? 0 : entity.lotteryUserInfoDTOS.size();
                    // The participant text is built from the entry's total-participants field.
                    holder.setText(R.id.draw_description, context.getString(R.string.participate_people_string_,entity.freeGrabUserPartTotalNumber));
                    holder.setText(R.id.draw_price, context.getString(R.string.price_string, entity.price));

                    break;
                case "type_activity":
                    layoutActivity.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(context, StringUtils.firstTokenOf(entity.photos,","), ((ImageView) holder.getView(R.id.activity_img)));
                    holder.setText(R.id.activity_name, entity.promotionName);

                    // The bar is set to the percentage derived from the two copy counts, cut to a
                    // whole number.
                    float percent = NumberUtils.getDiffPercent(entity.offlineCopiesTotal, entity.offlineCopiesUsageable);
                    ProgressBar progressBar = holder.getView(R.id.progress_bar);
                    progressBar.setProgress((int) percent);
                    // If either count is missing or not numeric text, 0 is shown as sold. With a
                    // total of 10 and 3 usable, 7 are shown as sold, giving "7" of "10".
                    float soldNum;
                    try {
                        soldNum = NumberUtils.subtract2(Float.valueOf(entity.offlineCopiesTotal), Float.valueOf(entity.offlineCopiesUsageable));
                    } catch (NumberFormatException | NullPointerException e) {
                        soldNum = 0;
                    }
                    holder.setText(R.id.activity_progress, context.getString(R.string.progress_people_num_string, String.valueOf((int)soldNum), entity.offlineCopiesTotal));
                    holder.setText(R.id.product_price, context.getString(R.string.price_string, entity.price));

                    // The join button depends on shelf status and enrolment. A listed activity the
                    // user has joined gets a disabled enrolled label. A listed activity not yet
                    // joined gets an enabled free-booking label. Any activity that is not listed
                    // gets a disabled ended label.
                    if (TextUtils.equals(entity.shelvesStatusCode, "STATUS_SHELVES_UP")) {
                        if (entity.isOfflineJoin) {
                            holder.getView(R.id.join_activity).setEnabled(false);
                            holder.setText(R.id.join_activity, R.string.already_enroll_string);
                        } else {
                            holder.getView(R.id.join_activity).setEnabled(true);
                            holder.setText(R.id.join_activity, R.string.make_an_appointment_for_free_string);
                        }
                    } else {
                        holder.getView(R.id.join_activity).setEnabled(false);
                        holder.setText(R.id.join_activity, R.string.already_over_string);
                    }

                    break;
                case "type_mall":
                    //层赋值
                    layoutProduct.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(context, StringUtils.firstTokenOf(entity.photos, ","), ((ImageView) holder.getView(R.id.product_image)));
                    holder.setText(R.id.product_name, entity.promotionName);
                    holder.setText(R.id.product_description, context.getString(R.string.already_buy_people_num, entity.mallProductCount));
                    // Mall rows show kuaijiangPrice rather than price.
                    holder.setText(R.id.product_price, context.getString(R.string.price_string, entity.kuaijiangPrice));

                    break;
            }
        }
    }

    /**
     * Does not notify the adapter, so rows take the new kind only when they are next bound.
     */
    public void setDrawType(String drawType) {
        this.drawType = drawType;
    }

}

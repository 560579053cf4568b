/*
 * Binds products into grid cells with a fixed image width, showing photo, promotion name,
 * kuaijiangPrice and a struck-through market price, and opens MallDetailActivity with the product
 * id under "data_id" when a cell is tapped.
 */
package com.syrovex.fastaward.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.adapter.base.BaseViewHolder;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.malldetail.MallDetailActivity;
import com.syrovex.fastaward.utils.DisplayUtils;
import com.syrovex.fastaward.utils.ImageLoader;

public class ProductGridAdapter extends BaseRecyclerAdapter<ProductDetailEntity, BaseViewHolder> {

    private final int itemWidth;

    public ProductGridAdapter() {
        super(R.layout.item_mall_goods_list);
        // Half of the screen width less 24 dp, the same width MallGoodsListAdapter uses; e.g. a
        // 1080 px screen at 3 px per dp gives 504 px.
        itemWidth = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 24)) / 2;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProductDetailEntity item) {
        if (item != null) {
            ImageView product = helper.getView(R.id.img_product);
            ViewGroup.LayoutParams params = product.getLayoutParams();
            params.width = itemWidth;
            product.setLayoutParams(params);
            ImageLoader.loadImage(context, item.mainPhoto, product);
            helper.setText(R.id.tx_product_name, item.promotionName);
            helper.setText(R.id.tx_product_price, context.getString(R.string.price_string, item.kuaijiangPrice));
            helper.setText(R.id.tx_product_market_price, context.getString(R.string.price_string, item.marketPrice));
            TextView marketPrice = helper.getView(R.id.tx_product_market_price);
            marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // The listener is set again on every bind so a recycled cell opens the product it now
            // shows, which the final item parameter captures.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MallDetailActivity.class);
                    intent.putExtra("data_id", item.id);
                    context.startActivity(intent);
                }
            });

        }
    }
}

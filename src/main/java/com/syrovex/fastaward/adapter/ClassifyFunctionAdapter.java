/*
 * Binds category entries into grid cells that show a name and an icon, and can force each cell to
 * one fifth of the screen width. The flag set through setFixedWidth is read on each bind, so it
 * applies to cells bound after it changes.
 */
package com.syrovex.fastaward.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.adapter.base.BaseViewHolder;
import com.syrovex.fastaward.entity.ClassifyDetailEntity;
import com.syrovex.fastaward.utils.DisplayUtils;
import com.syrovex.fastaward.utils.ImageLoader;

public class ClassifyFunctionAdapter extends BaseRecyclerAdapter<ClassifyDetailEntity, BaseViewHolder> {
    private boolean fixedWidth = false;

    public ClassifyFunctionAdapter() {
        super(R.layout.item_home_page_function_bt);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassifyDetailEntity item) {
        if (fixedWidth) {
            // The width is the screen width divided by five in integer arithmetic. A 1080 px
            // screen gives 216 px cells, whatever the parent's size.
            int w = DisplayUtils.getScreenWidth(context) / 5;
            LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.root_view);
            ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
            params.width = w;
            linearLayout.setLayoutParams(params);
        }
        holder.setText(R.id.tx_function_name, item.categoryName);
        // A remote URL takes priority over a local resource. When there is neither a URL nor a
        // positive imgId, the image view is not updated.
        if (!TextUtils.isEmpty(item.smallIconUrl)) {
            ImageLoader.loadImage(context, item.smallIconUrl, (ImageView) holder.getView(R.id.img_function));
        } else {
            if (item.imgId > 0) {
                holder.setImageResource(R.id.img_function, item.imgId);
            }
        }
    }

    public void setFixedWidth(boolean fixedWidth) {
        this.fixedWidth = fixedWidth;
    }
}

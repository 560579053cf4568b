/*
 * Binds each second-level category to a row that shows its name and loads its small icon into the
 * image view through ImageLoader; a null entry is skipped and leaves the row as it was.
 */
package com.syrovex.fastaward.adapter;

import android.widget.ImageView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.adapter.base.BaseViewHolder;
import com.syrovex.fastaward.entity.ClassifyDetailEntity;
import com.syrovex.fastaward.utils.ImageLoader;

public class SecondLevelClassifyAdapter extends BaseRecyclerAdapter<ClassifyDetailEntity, BaseViewHolder> {
    public SecondLevelClassifyAdapter() {
        super(R.layout.item_classify_second_level);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassifyDetailEntity entity) {
        if (entity == null) return;
        holder.setText(R.id.tx_classify_name, entity.categoryName);
        ImageLoader.loadImage(context, entity.smallIconUrl, (ImageView) holder.getView(R.id.img_classify));
    }
}

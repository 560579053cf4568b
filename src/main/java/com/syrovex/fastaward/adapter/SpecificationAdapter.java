/*
 * Renders each specification feature as a label followed by a flow of option buttons, one per item
 * key. Buttons are cached by key across binds and moved into the current FlowLayout each time.
 * When selectable is true, each bind styles the buttons from selectedValues (feature label to
 * chosen key) and disabledValues (out-of-stock keys). Clicks report the feature label, the value
 * and the key to the listener. The two value setters rebind every row, but setSelectable does not.
 */
package com.syrovex.fastaward.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.adapter.base.BaseViewHolder;
import com.syrovex.fastaward.entity.SpecificationEntity;
import com.syrovex.fastaward.view.FlowLayout;
import com.syrovex.fastaward.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecificationAdapter extends BaseRecyclerAdapter<SpecificationEntity.Features, BaseViewHolder> {

    /**
     * May stay null; in that case button taps do nothing.
     */
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        /**
         * name is the feature label, value the text shown on the button, and key the option's
         * cache key.
         */
        void onItemClick(View view, String name, String value, String key);
    }

    // 记录是否需要更新子View
    private boolean selectable = false;
    // Views Map
    private Map<String, TextView> keyViews = new HashMap<>();
    // 已选中的Value
    private Map<String, String> selectedValues = new HashMap<>();
    /**
     * Contains option keys, not display values; they are matched with contains.
     */
    private List<String> disabledValues = new ArrayList<>();


    public SpecificationAdapter(List<SpecificationEntity.Features> features) {
        super(R.layout.item_choose_specification_view, features);
    }

    @Override
    protected void convert(BaseViewHolder holder, SpecificationEntity.Features features) {
        if (features == null) return;

        // 分类
        holder.setText(R.id.typeName, features.label + ":");
        FlowLayout flowLayout = (FlowLayout) holder.getView(R.id.flowLayout);
        // Clears the flow before adding the buttons again, so a rebind does not duplicate them.
        flowLayout.removeAllViews();
        if (features.items == null) return;

        // 分类下所有属性值
        for (SpecificationEntity.Items item : features.items) {
            if (item == null) continue;
            // The cache is shared by all features, so keys must be unique across features; a
            // repeated key moves the same button into the later feature's row.
            final String key = item.key;
            final String value = item.value;
            // A button is built only the first time its key is seen and is reused on every rebind.
            if (!keyViews.containsKey(key)) {
                TextView textView = new TextView(context);

                textView.setText(value);

                // Padding and height are converted from dp, while the margins of 20 are raw
                // pixels.
                textView.setPadding(DisplayUtils.dpToPx(context, 16), 0, DisplayUtils.dpToPx(context, 16), 0);
                textView.setTextSize(12);
                textView.setTag(key);
                textView.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.height = DisplayUtils.dpToPx(context, 28);
                layoutParams.setMargins(0, 0, 20, 20);
                textView.setLayoutParams(layoutParams);
                textView.setTextColor(context.getResources().getColor(R.color.text_color_default));
                textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_choose_specification));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            // The button is created once, so the label and value it reports come
                            // from the bind that first created it.
                            itemClickListener.onItemClick(v, features.label, value, key);
                        }
                    }
                });
                // 增加对相应key的缓存
                keyViews.put(key, textView);
            }
            // 向父布局添加子View
            TextView keyView = keyViews.get(key);
            // A view can have only one parent, so it is detached from its previous FlowLayout (for
            // example, from a recycled row) before addView, which would otherwise throw.
            if (keyView.getParent() != null) {
                ((ViewGroup) keyView.getParent()).removeView(keyView);
            }
            flowLayout.addView(keyView);
            // 查询是否需要设置子View样式
            if (!selectable) continue;
            // selectedValues is keyed by feature label and holds the chosen key for that feature.
            if (selectedValues.containsKey(features.label)) {
                if (TextUtils.equals(key, selectedValues.get(features.label))) {
                    // 把当前按钮设置为选中
                    keyViews.get(selectedValues.get(features.label)).setSelected(true);
                    keyViews.get(selectedValues.get(features.label)).setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    // 把其他按钮设置为未选中
                    keyViews.get(key).setSelected(false);
                    // 缺货状态
                    if (disabledValues.contains(key)) {
                        // 不可点击
                        keyViews.get(key).setEnabled(false);
                        keyViews.get(key).setTextColor(context.getResources().getColor(R.color.bg_color_D8D8D8));
                    } else {
                        keyViews.get(key).setEnabled(true);
                        keyViews.get(key).setTextColor(context.getResources().getColor(R.color.text_color_default));
                    }
                }
            } else {
                // With nothing chosen in this feature, every option is unselected, and only the
                // out-of-stock ones are disabled.
                keyViews.get(key).setSelected(false);
                if (disabledValues.contains(key)) {
                    keyViews.get(key).setEnabled(false);
                    keyViews.get(key).setTextColor(context.getResources().getColor(R.color.bg_color_D8D8D8));
                } else {
                    keyViews.get(key).setEnabled(true);
                    keyViews.get(key).setTextColor(context.getResources().getColor(R.color.text_color_default));
                }
            }
        }
    }

    /**
     * 设置子View的状态
     * @param selectedValues 各分类已选中的按钮key
     */
    public void setSelectedValues(Map<String, String> selectedValues) {
        // Replaces the map and rebinds every row; it changes the styling only while selectable is
        // true.
        this.selectedValues = selectedValues;
        notifyDataSetChanged();
    }

    /**
     * 设置需要缺货的按钮 key List
     * @param disabledValues
     */
    public void setDisabledValues(List<String> disabledValues) {
        // Rebinds every row so that out-of-stock options are greyed out on the next bind.
        this.disabledValues = disabledValues;
        notifyDataSetChanged();
    }

    /**
     * 设置点击事件
     * @param itemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 设置是否需要根据选中的规格设置子View状态
     * @param selectable true ： 更新子View状态
     */
    public void setSelectable(boolean selectable) {
        // Does not notify, so the change takes effect on the next rebind, for example the one
        // triggered by setSelectedValues.
        this.selectable = selectable;
    }
}

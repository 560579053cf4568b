/*
 * Favorites screen with three tabs in a radio group, each tied to a type key ("type_send_prize",
 * "type_activity", "type_mall") that indexes both typeCounts and typeLists. currentType follows
 * the checked tab. Loading goes from updatePageIndex or a tab change to loadProducts, which
 * appends five ProductDetailEntity objects, ids "0" to "4", to the list for currentType. In edit
 * mode, taps toggle product ids in selectedIds and push the list to the adapter; leaving edit mode
 * or switching tabs clears the selection.
 */
package com.syrovex.fastaward.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.FavoriteAdapter;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.utils.ToastUtils;
import com.syrovex.fastaward.view.LayoutManager.WrapContentLinearLayoutManager;
import com.syrovex.fastaward.view.SuperSwipeRefreshLayout;
import com.syrovex.fastaward.view.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFavoriteActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, BaseRecyclerAdapter.OnItemClickListener2{

    @BindView(R.id.title_bar_view)
    TitleBarView mTitleBarView;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SuperSwipeRefreshLayout mRefresh;
    @BindView(R.id.sure_bt)
    TextView mSureBt;
    @BindView(R.id.bt_free_to_rob)
    RadioButton mBtFreeToRob;
    @BindView(R.id.bt_activity)
    RadioButton mBtActivity;

    /**
     * Both maps are keyed by the same three type strings and filled by initTypeMaps.
     */
    private Map<String, Integer> typeCounts = new HashMap<>();
    private Map<String, ArrayList<ProductDetailEntity>> typeLists = new HashMap<>();
    /**
     * Starts on the first type, matching the first radio button checked in initTitleBar.
     */
    private String currentType = "type_send_prize";
    /**
     * Public, and replaced in the adapter each time the selection changes.
     */
    public List<String> selectedIds = new ArrayList<>();
    private FavoriteAdapter favoriteAdapter;
    public boolean editMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorite);
        ButterKnife.bind(this);
        initTitleBar();
        initRecyclerView();
        initTypeMaps();
        updatePageIndex(true, false);
    }

    private void initTitleBar() {
        mTitleBarView.setTitleString(R.string.my_favorite);
        mTitleBarView.setLeftBtActivityFinish(this);
        mTitleBarView.setmTxRightString(R.string.edit_string);
        mTitleBarView.setmtxrightOnClickListener(this);
        mSureBt.setOnClickListener(this);
        setRefreshListeners(mRefresh);
        ((RadioButton) mRadioGroup.getChildAt(0)).setChecked(true);
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    private void initRecyclerView() {
        favoriteAdapter = new FavoriteAdapter();
        mRecyclerView.setAdapter(favoriteAdapter);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        setDefaultViews(favoriteAdapter, mRecyclerView);
        favoriteAdapter.setOnItemClickListener(this);
    }

    private void initTypeMaps() {
        // Each type starts with the value pageIndex has at this point, before the first
        // updatePageIndex call in onCreate.
        typeCounts.put("type_send_prize", pageIndex);
        typeCounts.put("type_activity", pageIndex);
        typeCounts.put("type_mall", pageIndex);

        typeLists.put("type_send_prize", new ArrayList<>());
        typeLists.put("type_activity", new ArrayList<>());
        typeLists.put("type_mall", new ArrayList<>());
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tx_right:
                //右边按钮改变状态
                if (editMode) {
                    editMode = false;
                    mTitleBarView.setmTxRightString(R.string.edit_string);
                    mSureBt.setVisibility(View.GONE);
                } else {
                    editMode = true;
                    mTitleBarView.setmTxRightString(R.string.complete_string);
                    mSureBt.setVisibility(View.VISIBLE);
                }
                // Toggling edit mode either way drops the current selection.
                selectedIds.clear();
                favoriteAdapter.setSelectedIds(selectedIds);
                favoriteAdapter.setSelectMode(editMode);
                break;
            case R.id.sure_bt:
                // With nothing selected a toast prompts the user instead of deleting.
                if (selectedIds.size() <= 0) {
                    ToastUtils.show("请选择要取消收藏的派奖");
                } else {
                    deleteSelected();
                }
                break;
        }
    }

    @Override
    public void updatePageIndex(boolean isRefresh, boolean isLoadMore) {
        super.updatePageIndex(isRefresh, isLoadMore);
        loadProducts(isRefresh, isLoadMore);
    }

    private void loadProducts(boolean isRefresh, boolean isLoadMore) {
        // Never null here, because initTypeMaps runs first in onCreate and currentType only ever
        // takes the three seeded keys.
        ArrayList<ProductDetailEntity> products = typeLists.get(currentType);

        // Each call appends, so two loads of the same type leave ten entries with ids "0" to "4"
        // twice.
        for (int i = 0; i < 5; i++) {
            ProductDetailEntity product = new ProductDetailEntity();
            product.id = String.valueOf(i);
            products.add(product);
        }
    }

    private void deleteSelected() {
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Turns the checked button id into its position; for example the third button gives 2 and
        // selects "type_mall", and an unknown position keeps the current type.
        int index = radioGroup.indexOfChild(radioGroup.findViewById(i));
        switch (index) {
            case 0:
                currentType = "type_send_prize";
                break;
            case 1:
                currentType = "type_activity";
                break;
            case 2:
                currentType = "type_mall";
                break;
            default:
                break;
        }
        loadProducts(true, false);
        // Switching tabs always leaves edit mode and clears the selection so ids from one tab are
        // not kept on another.
        if (editMode) {
            editMode = false;
            mTitleBarView.setmTxRightString(R.string.edit_string);
            mSureBt.setVisibility(View.GONE);
        }
        selectedIds.clear();
        favoriteAdapter.setSelectedIds(selectedIds);
        favoriteAdapter.setSelectMode(editMode);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter baseAdapter, View view, int i) {
        // Ignores positions beyond the adapter's data; taps only change the selection in edit
        // mode.
        if (baseAdapter.getData().size() > i) {
            ProductDetailEntity productDetailEntity = (ProductDetailEntity) baseAdapter.getData().get(i);
            if (editMode) {
                // Selection is keyed by product id, so a second tap on the same item removes it
                // again.
                if (selectedIds.contains(productDetailEntity.id)) {
                    selectedIds.remove(productDetailEntity.id);
                } else {
                    selectedIds.add(productDetailEntity.id);
                }

                favoriteAdapter.setSelectedIds(selectedIds);
            }
        }
    }
}

/*
 * Drives the mall home list: row 0 is a banner, row 1 a strip of categories with a page indicator,
 * row 2 an advert, and each row from 3 on is a section for one entry of listEntities with its
 * products in a two-column grid. It supplies the HomePageAdapter hooks for row types and count and
 * overrides how the strip and section rows are bound, working on the inherited classifies,
 * functionAdapter and products state. Tapping a category or a section's more link opens
 * MallFirstLevelActivity with a ClassifyDetailEntity under "data_entry"; tapping a product opens
 * MallDetailActivity with its id under "data_id".
 */
package com.syrovex.fastaward.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.activity.MallFirstLevelActivity;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.entity.ClassifyDetailEntity;
import com.syrovex.fastaward.entity.MallHomePageListEntity;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.malldetail.MallDetailActivity;
import com.syrovex.fastaward.utils.LogUtils;
import com.syrovex.fastaward.view.LayoutManager.WrapContentLinearLayoutManager;
import com.syrovex.fastaward.viewholder.AdHolder;
import com.syrovex.fastaward.viewholder.BannerHolder;
import com.syrovex.fastaward.viewholder.CategoryHolder;
import com.syrovex.fastaward.viewholder.TwoListHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MallHomeAdapter2 extends HomePageAdapter {

    private final int headerCount = 3;
    private PagePointAdapter indicatorAdapter;
    private List<MallHomePageListEntity> listEntities;
    private ProductGridAdapter productGridAdapter;

    public MallHomeAdapter2(Context context) {
        super(context);
        listEntities = new ArrayList<>();
    }

    /**
     * Replaces the inherited product list in place and always redraws everything; null or empty
     * input leaves it empty.
     */
    public void replaceProducts(ArrayList<ProductDetailEntity> products) {
        this.products.clear();
        if (products != null && products.size() > 0) {
            this.products.addAll(products);
        }
        notifyDataSetChanged();
    }

    /**
     * Null or empty input is a no-op and triggers no redraw.
     */
    public void appendProducts(ArrayList<ProductDetailEntity> products) {
        if (products != null && products.size() > 0) {
            this.products.addAll(products);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 100) {
            return new BannerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_page_banner, parent, false));
        } else if (viewType == 200) {
            return new TwoListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_page_function_recyclerview, parent, false));
        } else if (viewType == 300) {
            return new AdHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_page_advertising, parent, false));
        } else if (viewType == 800) {  //分类生活购商品头部布局
            return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mall_fragment_goods_list_recyclerview, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected int getDataViewType(int position) {
        switch (position) {
            case 0:
                return 100;
            case 1:
                return 200;
            case 2:
                return 300;
            default:
                return 800;
        }
    }

    @Override
    protected int getDataCount() {
        // Three fixed rows plus one per section, e.g. 4 sections give 7 rows.
        return 3 + listEntities.size();
    }

    @Override
    protected void bindFunctions(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on this row having been created as a TwoListHolder for type 200.
        final TwoListHolder twoListHolder = (TwoListHolder) holder;
        final RecyclerView recyclerView = twoListHolder.recyclerView;
        int size = classifies.size();

        // With no categories the whole strip is hidden and nothing else is bound.
        if (size <= 0) {
            setViewVisible(false, twoListHolder.rootView);
        } else {
            setViewVisible(true, twoListHolder.rootView);
            if (functionAdapter == null) {
                functionAdapter = new ClassifyFunctionAdapter();
            }
            WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            functionAdapter.setFixedWidth(true);
            recyclerView.setAdapter(functionAdapter);
            // The shared functionAdapter is reused across binds and gets the current classifies
            // each time.
            functionAdapter.setNewData(classifies);

            // Pages are counted at five categories each, rounding up: 12 categories give 12 / 5 =
            // 2 with remainder 2, so 3 pages, and 10 give exactly 2. Below 6 categories there is
            // at most one page and the indicator is hidden.
            if (size < 6) {
                twoListHolder.recyclerViewPoint.setVisibility(View.GONE);
            } else {
                twoListHolder.recyclerViewPoint.setVisibility(View.VISIBLE);
                int count = size / 5;
                if (size % 5 > 0) { //页数
                    count += 1;
                }
                List<Integer> orgs = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    orgs.add(i);
                }
                if (indicatorAdapter == null) {
                    indicatorAdapter = new PagePointAdapter();
                }
                WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                twoListHolder.recyclerViewPoint.setLayoutManager(linearLayoutManager);
                twoListHolder.recyclerViewPoint.setAdapter(indicatorAdapter);
                indicatorAdapter.setNewData(orgs);
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // The page marked is the last visible item's position divided by five,
                        // e.g. last visible position 7 marks page 1.
                        int visCount = 5;
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                        int index = lastItemPosition / visCount;
                        indicatorAdapter.setSelectedPosition(index);
                    }
                });
            }
            if (functionAdapter != null)
                functionAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
                    @Override
                    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                        ClassifyDetailEntity entity = (ClassifyDetailEntity) adapter.getData().get(position);
                        if (entity != null) {
                            // Records an analytics event with MobclickAgent before opening the
                            // first-level page for the tapped category.
                            MobclickAgent.onEvent(context, "mall_classification");
                            context.startActivity(new Intent(context, MallFirstLevelActivity.class).putExtra("data_entry", entity));
                        }
                    }
                });
        }
    }

    @Override
    protected void bindHeader(RecyclerView.ViewHolder holder, int position) {
        super.bindHeader(holder, position);
        // The cast assumes this row was created as a CategoryHolder, i.e. type 800.
        final CategoryHolder categoryHolder = (CategoryHolder) holder;
        // Sections start at row 3, so row 5 shows listEntities entry 2; a row beyond the list
        // binds nothing here.
        int index = position - 3;
        if (listEntities.size() > index) {

            final MallHomePageListEntity pageEntity = listEntities.get(index);
            if (pageEntity != null) {
                categoryHolder.classifyName.setText(pageEntity.primaryCategoryName);
                // The more link shows only when the category has at least 7 products; it opens the
                // first-level page with an entity built from the section's primary category name
                // and id.
                if (pageEntity.totalQuantity < 7) {
                    categoryHolder.lookMore.setVisibility(View.GONE);
                } else {
                    categoryHolder.lookMore.setVisibility(View.VISIBLE);
                    categoryHolder.lookMore.setText(context.getString(R.string.check_more_string, pageEntity.primaryCategoryName));
                    categoryHolder.lookMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClassifyDetailEntity entity = new ClassifyDetailEntity();
                            entity.categoryName = pageEntity.primaryCategoryName;
                            entity.categoryId = pageEntity.primaryCategoryId;
                            context.startActivity(new Intent(context, MallFirstLevelActivity.class).putExtra("data_entry", entity));
                        }
                    });
                }

                // A new grid adapter and two-column layout manager are created on every bind, and
                // the grid gets the section's mallShelvesBaseList.
                ProductGridAdapter gridAdapter = new ProductGridAdapter();
                categoryHolder.recyclerView.setAdapter(gridAdapter);
                GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
                categoryHolder.recyclerView.setLayoutManager(layoutManager);
                gridAdapter.setNewData(pageEntity.mallShelvesBaseList);
                gridAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
                    @Override
                    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                        // The size check keeps a tap on a position past the data from indexing out
                        // of range.
                        if (adapter.getData().size() > position) {
                            ProductDetailEntity product = (ProductDetailEntity) adapter.getData().get(position);
                            Intent intent = new Intent(context, MallDetailActivity.class);
                            intent.putExtra("data_id", product.id);
                            context.startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    /**
     * Replaces the list reference without copying it, and logs its size, so a null list fails
     * here. Only rows from position 3 on are refreshed: the rows both lists share change, and the
     * rest are inserted or removed.
     */
    public void setListEntities(List<MallHomePageListEntity> listEntities) {
        // Read before the swap, while the count still reflects the previous list.
        int oldCount = getItemCount();
        this.listEntities = listEntities;
        LogUtils.log("  listEntities size " + listEntities.size());
        notifyRowsFrom(3, oldCount);
    }
}

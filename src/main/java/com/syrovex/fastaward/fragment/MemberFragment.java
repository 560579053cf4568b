package com.syrovex.fastaward.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.listener.CategoryListener;
import com.syrovex.fastaward.adapter.MemberClassifyAdapter;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.AdvertisingEntity;
import com.syrovex.fastaward.entity.BasePageEntity;
import com.syrovex.fastaward.entity.ClassifyDetailEntity;
import com.syrovex.fastaward.entity.MemberShipCardEntity;
import com.syrovex.fastaward.entity.UserInfoEntity;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.utils.ImageLoader;
import com.syrovex.fastaward.view.CircleImageView;
import com.syrovex.fastaward.view.LayoutManager.WrapContentLinearLayoutManager;
import com.syrovex.fastaward.view.SuperSwipeRefreshLayout;
import com.syrovex.fastaward.view.TitleBarView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 会员Fragment
 */
public class MemberFragment extends BaseFragment implements View.OnClickListener,CategoryListener {
    /**
     * rootView is assigned in onCreateView and every lookup in initViews goes through it, so
     * initViews must only run after the layout has been inflated.
     */
    private View rootView;
    //个人信息
    private CircleImageView avatarView;
    private TextView nameView;
    private TextView levelView;
    //会员分类列表
    private RecyclerView recyclerView;
    private MemberClassifyAdapter adapter;
    private SuperSwipeRefreshLayout refreshLayout;
    private TitleBarView titleBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_member, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters. initViews assigns recyclerView and refreshLayout, setupRecyclerView
        // then creates the adapter, and only after that may updatePageIndex start requests,
        // because their callbacks write into the adapter.
        initViews();
        setupRecyclerView();
        updatePageIndex(true,false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.member_update:
                MobclickAgent.onEvent(getActivity(), "member_Upgrade");
                break;
            case R.id.shop_bt:
                MobclickAgent.onEvent(getActivity(), "member_shop");
                // Switches the adapter between its shop and enterprise content. The adapter exists
                // once onViewCreated has run, and clicks can only arrive after that.
                adapter.setShopSelected(true);
                break;
            case R.id.enterprise_bt:
                MobclickAgent.onEvent(getActivity(), "member_enterprise");
                adapter.setShopSelected(false);
                break;
            case R.id.user_header:
            case R.id.user_name:
                MobclickAgent.onEvent(getActivity(), "member_Avatar");
                break;
        }
    }

    @Override
    protected String getPageName() {
        return "会员";
    }

    /**
     * A refresh and a load-more both re-request both classify lists, keyed by parent ids 1 and 6.
     * Banners are fetched again only when isRefresh is true.
     */
    @Override
    public void updatePageIndex(boolean isRefresh, boolean isLoadMore) {
        super.updatePageIndex(isRefresh, isLoadMore);
        loadClassify(1);
        loadClassify(6);
        if (isRefresh) {
            loadBanners();
        }
    }

    /**
     * The header is filled from the cached user info, not from the network. When nothing is
     * cached, the three views keep whatever they showed before.
     */
    @Override
    public void onResume() {
        super.onResume();
        UserInfoEntity userInfo = AppPrefs.getUserInfo();
        if (userInfo != null) {
            ImageLoader.loadAvatar(getActivity(), userInfo.avatar, avatarView);
            nameView.setText(userInfo.nickName);
            levelView.setText(userInfo.plusLevel);
        }
    }

    /**
     * Called back by the adapter when a category is chosen; the id is passed straight through as
     * the card query.
     */
    @Override
    public void onCategoryChanged(String parentId) {
        loadMemberCards(parentId);
    }

    private void initViews() {
        avatarView = (CircleImageView) rootView.findViewById(R.id.user_header);
        nameView = (TextView) rootView.findViewById(R.id.user_name);
        levelView = (TextView) rootView.findViewById(R.id.user_level);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        refreshLayout = (SuperSwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        avatarView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        rootView.findViewById(R.id.member_update).setOnClickListener(this);
        initRefreshListeners(refreshLayout);

        titleBar= (TitleBarView) rootView.findViewById(R.id.title_bar_view);
        titleBar.setTitleString("会员");
        titleBar.getmBtLeft().setVisibility(View.GONE);

    }

    /**
     * parentId is final so the callback can hand it back to the adapter. Each result therefore
     * lands in its own slot, whichever of the two requests answers first.
     */
    private void loadClassify(final int parentId) {
        Map<String, String> params = new HashMap<>();
        params.put("parentId", String.valueOf(parentId));
        ApiRequest.getClassifyPage(params, new ApiSubscriber<BasePageEntity<ClassifyDetailEntity>>(getActivity()) {
            @Override
            public void onNext(BasePageEntity<ClassifyDetailEntity> data) {
                onClassifyLoaded(data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
                finishRefresh(refreshLayout);
            }

            // Both classify requests stop the refresh indicator and the loading view, so they end
            // as soon as the first response arrives.
            public void onClassifyLoaded(BasePageEntity<ClassifyDetailEntity> data) {
                super.onNext(data);
                finishRefresh(refreshLayout);
                hideLoading();
                // A null or empty page leaves the adapter's existing data for this parent id
                // unchanged.
                if (data != null && data.data != null && data.data.size() > 0) {
                    adapter.setClassifyData(parentId, data.data);
                }
            }
        });
    }

    private void loadBanners() {
        Map<String, String> params = new HashMap<>();
        // pageIndex and pageSize come from the base fragment's paging state, which the
        // super.updatePageIndex call adjusts first.
        params.put("page", String.valueOf(pageIndex));
        params.put("size", String.valueOf(pageSize));
        params.put("location", "ADV_LOCATION_PLUS");
        params.put("type", "ADV_BANNER");
        // No onError override here, so a banner failure does not touch the refresh indicator or
        // the loading view.
        ApiRequest.getAdvertisingPage(params, new ApiSubscriber<BasePageEntity<AdvertisingEntity>>(activity) {
            @Override
            public void onNext(BasePageEntity<AdvertisingEntity> data) {
                onAdvertisingLoaded(data);
            }

            public void onAdvertisingLoaded(BasePageEntity<AdvertisingEntity> data) {
                super.onNext(data);
                if (data != null && data.data != null && data.data.size() > 0) {
                    adapter.setBanners(data.data);
                }
            }
        });
    }

    private void loadMemberCards(String parentId) {
        // Paired with hideLoading on both the success path and the error path below.
        showLoading();
        Map<String, String> params = new HashMap<>();
        // The key name is sent exactly as spelled; changing it changes the request.
        params.put("primaryCatagoryId", parentId);
        ApiRequest.getMemberShipCardPage(params, new ApiSubscriber<BasePageEntity<MemberShipCardEntity>>(getActivity()) {
            @Override
            public void onNext(BasePageEntity<MemberShipCardEntity> data) {
                onMemberCardsLoaded(data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                finishRefresh(refreshLayout);
                hideLoading();
            }

            public void onMemberCardsLoaded(BasePageEntity<MemberShipCardEntity> data) {
                super.onNext(data);
                finishRefresh(refreshLayout);
                hideLoading();
                // An empty card page keeps the cards shown for the previous category.
                if (data != null && data.data != null && data.data.size() > 0) {
                    adapter.setMemberCards(data.data);
                }
            }
        });
    }

    private void setupRecyclerView() {
        // The fragment is given to the adapter twice, in the constructor and as its listener,
        // which is how onCategoryChanged gets called.
        adapter = new MemberClassifyAdapter(getActivity(), this);
        adapter.setListener(this);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

}

/*
 * Hosts three favorite tabs (free, activity and product) in a pager and runs the edit-and-cancel
 * flow shared by them. The title bar's right button toggles edit mode and posts "favorite" so each
 * page fragment updates its adapter; fragments record clicked ids in selectedIds and pendingIds.
 * The confirm button maps currentStatus, kept in step with the selected tab, to a cancel request
 * for pendingIds. When that request succeeds or fails, both id lists are cleared and
 * "favoriteRefresh" is posted so the page fragments reload from page 0.
 */
package com.syrovex.fastaward.wefavorite.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.listener.ActionCallback;
import com.syrovex.fastaward.activity.BaseActivity;
import com.syrovex.fastaward.entity.EventBusEntity;
import com.syrovex.fastaward.utils.ToastUtils;
import com.syrovex.fastaward.view.NoHorizontalScrollViewPager;
import com.syrovex.fastaward.view.TitleBarView;
import com.syrovex.fastaward.wefavorite.adapter.FavoritePagerAdapter;
import com.syrovex.fastaward.wefavorite.presenter.CancelFavoritePresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FavoriteActivity extends BaseActivity implements View.OnClickListener, ActionCallback {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.vp_viewpager)
    NoHorizontalScrollViewPager vp_viewpager;

    @BindView(R.id.title_bar_view)
    TitleBarView mTitleBarView;

    @BindView(R.id.sure_bt)
    TextView mSureBt;

    /**
     * Ids the page adapters draw as selected; MyFavoriteFragment adds and removes the same ids
     * here and in pendingIds.
     */
    public List<String> selectedIds = new ArrayList<>();

    /**
     * Ids the confirm button sends for cancellation; this exact list is passed to
     * CancelFavoritePresenter and cleared once that request ends.
     */
    public List<String> pendingIds = new ArrayList<>();

    private Fragment currentFragment;

    /**
     * Read by the page fragments both to switch item clicks between selecting and opening details
     * and to put their adapters into select mode.
     */
    public boolean editMode = false;

    private CancelFavoritePresenter collectPresenter;

    /**
     * Starts on the first tab's status and is changed only by onPageSelected, so item clicks and
     * cancel requests follow the tab on screen.
     */
    public String currentStatus = "FOCUS_ON_FREE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorite_viewpaer);
        ButterKnife.bind(this);

        initTitleBar();

        initPages();
    }

    private void initTitleBar() {

        mTitleBarView.setTitleString(R.string.my_favorite);
        mTitleBarView.setLeftBtActivityFinish(this);

        mTitleBarView.setmTxRightString(R.string.edit_string);
        mTitleBarView.setmtxrightOnClickListener(this);
        mSureBt.setOnClickListener(this);
    }

    public void initPages() {
        setupPages(vp_viewpager);

        tabLayout.setupWithViewPager(vp_viewpager);
        tabLayout.getTabAt(0).select();
    }

    /**
     * Builds three MyFavoriteFragment pages in order: index 0 "FOCUS_ON_FREE", 1
     * "FOCUS_ON_ACTIVITY", 2 "PRODUCT_COLLECT"; each fragment reads its status from the bundle,
     * and currentStatus ends up referring only to the last one.
     */
    private void setupPages(ViewPager vp_viewpager) {
        final FavoritePagerAdapter adapter = new FavoritePagerAdapter(getSupportFragmentManager());
        currentFragment = new MyFavoriteFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("id", 0);
        bundle1.putString("status", "FOCUS_ON_FREE");
        currentFragment.setArguments(bundle1);

        adapter.addFragment(currentFragment, getResources().getString(R.string.my_favorite_free));
        currentFragment = new MyFavoriteFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("id", 1);
        bundle2.putString("status", "FOCUS_ON_ACTIVITY");
        currentFragment.setArguments(bundle2);

        adapter.addFragment(currentFragment, getResources().getString(R.string.my_favorite_activity));

        currentFragment = new MyFavoriteFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("id", 2);
        bundle3.putString("status", "PRODUCT_COLLECT");
        currentFragment.setArguments(bundle3);

        adapter.addFragment(currentFragment, getResources().getString(R.string.my_mall_product));

        vp_viewpager.setAdapter(adapter);
        // ViewPager raises an offscreen limit below 1 to its default of 1, so neighbouring pages
        // stay created.
        vp_viewpager.setOffscreenPageLimit(0);
        vp_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // The tab is identified by comparing its title with the same string resources used to
            // add the pages, so titles and statuses must stay paired.
            @Override
            public void onPageSelected(int i) {
                CharSequence pageTitle = adapter.getPageTitle(i);

                if (!TextUtils.isEmpty(pageTitle)) {

                    if (TextUtils.equals(getResources().getString(R.string.my_favorite_activity), pageTitle)) {
                        currentStatus = "FOCUS_ON_ACTIVITY";
                        // Each tab switch posts its own event type so the page fragments can
                        // adjust shop info display and select mode.
                        EventBus.getDefault().post(new EventBusEntity("favoriteRefreshActivity"));
                    } else if (TextUtils.equals(getResources().getString(R.string.my_favorite_free), pageTitle)) {
                        currentStatus = "FOCUS_ON_FREE";
                        EventBus.getDefault().post(new EventBusEntity("favoriteRefreshFree"));
                    } else if (TextUtils.equals(getResources().getString(R.string.my_mall_product), pageTitle)) {
                        currentStatus = "PRODUCT_COLLECT";
                        EventBus.getDefault().post(new EventBusEntity("favoriteRefreshProduct"));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Toggles edit mode: on shows the "complete" label and the confirm button, off
            // restores "edit" and hides it.
            case R.id.tx_right:
                if (editMode) {
                    editMode = false;
                    mTitleBarView.setmTxRightString(R.string.edit_string);
                    mSureBt.setVisibility(View.GONE);
                } else {
                    mTitleBarView.setmTxRightString(R.string.complete_string);
                    editMode = true;
                    mSureBt.setVisibility(View.VISIBLE);
                }
                // A selection never carries over between entering and leaving edit mode.
                selectedIds.clear();
                pendingIds.clear();
                // Fragments answer "favorite" by pushing selectedIds and editMode into their
                // adapters.
                EventBus.getDefault().post(new EventBusEntity("favorite"));
                break;

            case R.id.sure_bt:
                // An empty pendingIds list sends nothing and only shows a toast.
                if (pendingIds.size() > 0) {

                    // Pick the cancel request that matches the current tab
                    int switchFlag;
                    // Maps the tab status to a case number, e.g. "FOCUS_ON_ACTIVITY" gives 0 and
                    // calls cancelActivityFavorites; an unknown status gives -1, which matches no
                    // case below and sends nothing.
                    switch (currentStatus) {
                        case "FOCUS_ON_FREE":
                            switchFlag = 1;
                            break;

                        case "FOCUS_ON_ACTIVITY":
                            switchFlag = 0;
                            break;

                        case "PRODUCT_COLLECT":
                            switchFlag = 2;
                            break;

                        default:
                            switchFlag = -1;
                            break;
                    }

                    switch (switchFlag) {

                        case 0:
                            cancelActivityFavorites();
                            break;

                        case 1:
                            cancelFreeFavorites();
                            break;
                        case 2:
                            cancelProductFavorites();
                            break;
                    }

                } else {
                    ToastUtils.showToast("请选择要取消的收藏");
                }
                break;
            default:
                break;
        }
    }

    private void cancelActivityFavorites() {
        // Each call replaces collectPresenter, so onDestroy can cancel only the most recent
        // request.
        collectPresenter = new CancelFavoritePresenter(pendingIds, this, "FOCUS_ON_ACTIVITY", this);
        collectPresenter.onStart();
    }

    private void cancelFreeFavorites() {
        collectPresenter = new CancelFavoritePresenter(pendingIds, this, "FOCUS_ON_FREE", this);
        collectPresenter.onStart();
    }

    private void cancelProductFavorites() {
        collectPresenter = new CancelFavoritePresenter(pendingIds, this, "PRODUCT_COLLECT", this);
        collectPresenter.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the status and cancels the last presenter so its response no longer calls back
        // into this activity.
        currentStatus = "FOCUS_ON_FREE";
        if (collectPresenter != null) {
            collectPresenter.onCancel();
        }
    }

    /**
     * Called as a cancel request starts, whatever the hint.
     */
    @Override
    public void onWarning(String hint) {
        showLoading();
    }

    @Override
    public void onLoaded(Object entity) {
        // After a successful cancel the selection is emptied while edit mode stays on, and
        // "favoriteRefresh" makes each registered page fragment reload page 0.
        pendingIds.clear();
        selectedIds.clear();
        hideLoading();
        EventBus.getDefault().post(new EventBusEntity("favoriteRefresh"));
    }

    @Override
    public void onFailure(String message) {
        // A failed cancel is handled like a success: the selection is dropped and the lists
        // reload, so the user must pick again.
        pendingIds.clear();
        selectedIds.clear();
        hideLoading();
        EventBus.getDefault().post(new EventBusEntity("favoriteRefresh"));
    }
}

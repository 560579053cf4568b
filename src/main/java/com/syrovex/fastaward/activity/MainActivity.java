/*
 * Hosts the app's five bottom-tab pages in a view pager and runs the startup work: ad routing, an
 * update check with an optional forced-update flow, and user-info loading. On each resume it asks
 * the server whether a draw-win popup should appear. Tab buttons and pager page changes both go
 * through clearTabSelection and then select one button, so exactly one tab looks selected. The
 * location service is created in onStart, stopped in onStop and released in onDestroy, so the
 * later callbacks rely on onStart having run. Location-success and "is_ok" events arrive over
 * EventBus on the main thread and refresh pages or the Mine-tab guide overlay.
 */
package com.syrovex.fastaward.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.ProductPagerAdapter;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.AdvertisingEntity;
import com.syrovex.fastaward.entity.CheckVersionEntity;
import com.syrovex.fastaward.entity.EventBusEntity;
import com.syrovex.fastaward.entity.ResultEntity;
import com.syrovex.fastaward.entity.UserInfoEntity;
import com.syrovex.fastaward.fragment.ActivityHomeFragment;
import com.syrovex.fastaward.fragment.BaseFragment;
import com.syrovex.fastaward.fragment.HomeFragment;
import com.syrovex.fastaward.fragment.MallFragment;
import com.syrovex.fastaward.fragment.MemberFragment;
import com.syrovex.fastaward.fragment.MineFragment;
import com.syrovex.fastaward.location.LocationService;
import com.syrovex.fastaward.utils.AdvertisingRouter;
import com.syrovex.fastaward.utils.AppInfoUtils;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.utils.DialogUtils;
import com.syrovex.fastaward.utils.DownloadManager;
import com.syrovex.fastaward.utils.LogUtils;
import com.syrovex.fastaward.utils.NetworkUtils;
import com.syrovex.fastaward.utils.ToastUtils;
import com.syrovex.fastaward.utils.UserSessionUtil;
import com.syrovex.fastaward.utils.cache.DataCache;
import com.syrovex.fastaward.view.NoHorizontalScrollViewPager;
import com.syrovex.fastaward.view.PopupWindow.DrawWinPopupWindow;
import com.syrovex.fastaward.view.dialog.AppUpdateDialog;
import com.syrovex.fastaward.view.dialog.CommonHintDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends PermissionActivity implements ViewPager.OnPageChangeListener {

    /**
     * Longest gap, in milliseconds, between two back presses that still exits the app; see
     * onKeyDown.
     */
    private static final long EXIT_INTERVAL = 2000;
    /**
     * Zero until the first back press, so the first press always compares against a gap far above
     * EXIT_INTERVAL.
     */
    private long lastBackPressTime;
    private boolean hasOkFlag;
    private int launchData;
    @BindView(R.id.view_pager)
    NoHorizontalScrollViewPager mViewPager;
    @BindView(R.id.bt_home_page)
    LinearLayout mBtHomePage;
    @BindView(R.id.bt_activity)
    LinearLayout mBtActivity;
    @BindView(R.id.bt_mall)
    LinearLayout mBtMall;
    @BindView(R.id.bt_member)
    LinearLayout mBtMember;
    @BindView(R.id.bt_mine)
    LinearLayout mBtMine;
    @BindView(R.id.lead_image)
    ImageView mLeadImage;
    @BindView(R.id.lead_layout)
    LinearLayout mLeadLayout;

    /**
     * Holds the five fragments in pager order: home 0, activity 1, mall 2, member 3, mine 4. The
     * indices in selectTab, onViewClicked and onEventBus depend on this order.
     */
    private List<BaseFragment> fragmentList;
    private DataCache dataCache;
    private HomeFragment homeFragment;
    private ActivityHomeFragment activityFragment;
    private MallFragment mallFragment;
    private MemberFragment memberFragment;
    private MineFragment mineFragment;
    /**
     * Starts null, because field initializers run before onCreate assigns homeFragment. It is only
     * set by tab clicks, so onResume forwards nothing until the user taps a tab.
     */
    private BaseFragment currentFragment = homeFragment;
    private DrawWinPopupWindow popupWindow;
    private LocationService networkWatcher;
    private AppUpdateDialog updateDialog;
    private DownloadManager downloadManager;
    /**
     * Kept from the version response so the update dialog's back-key listener can read
     * forceUpdate.
     */
    private CheckVersionEntity versionInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The cache must exist before initAdvertisement, which reads the cached advertisement
        // object from it.
        dataCache = DataCache.getInstance(this);

        launchData = getIntent().getIntExtra("data_", 0);
        // Also creates the draw-win popup, which onResume may show through queryPopupStatus.
        initAdvertisement();
        checkVersion();
        // Must run before any tab click or page event, since those use the fragments and listener
        // set up here.
        initViewPager();
        loadUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventBusEntity entity) {
        // A location update reloads the first three pages. The member and mine fragments are not
        // refreshed here.
        if (entity != null && TextUtils.equals("UPDATE_LOCATION_SUCCESS", entity.type)) {
            if (homeFragment != null) {
                homeFragment.updatePageIndex(true, false);
            }
            if (activityFragment != null) {
                activityFragment.updatePageIndex(true, false);
            }
            if (mallFragment != null) {
                mallFragment.updatePageIndex(true, false);
            }
        }
        if (entity != null && TextUtils.equals("is_ok", entity.type)) {
            // The guide overlay is only re-evaluated while the Mine page (index 4) is showing.
            if (mViewPager != null && mViewPager.getCurrentItem() == 4) {
                updateLeadVisibility();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new service is built on every start, replacing the previous reference; onStop and
        // onDestroy act only on the latest one.
        networkWatcher = new LocationService(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the resume to the last tab chosen by click, guarded by isAdded so a detached
        // fragment is not driven.
        if (currentFragment != null && currentFragment.isAdded()) {
            currentFragment.onResume();
        }
        // Runs on every resume, so the server is asked again each time the screen returns.
        // showDrawWinPopup skips showing if the popup is already up.
        queryPopupStatus();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.log("test", "onNewIntent");
        hasOkFlag = intent.getBooleanExtra("is_ok", false);
        if (hasOkFlag) {
        }
    }

    @Override
    protected String getPageName() {
        return "main";
    }

    @Override
    protected void onStop() {
        super.onStop();
        networkWatcher.stopLocation();
        // This call only dismisses the draw-win popup, so it is not left attached while the
        // activity is stopped.
        requestPermissions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        networkWatcher.release();
    }

    /**
     * Sends the installed version code, a fixed platform code and the channel name. The response
     * decides whether an update dialog appears.
     */
    private void checkVersion() {
        LogUtils.log("test", "checkVersion");
        Map<String, String> map = new HashMap<>();
        LogUtils.log("test", String.valueOf(com.blankj.utilcode.util.AppUtils.getAppVersionCode()));
        map.put("innerVersion", String.valueOf(com.blankj.utilcode.util.AppUtils.getAppVersionCode()));
        map.put("appTypeCode", "APP_ANDROID");
        map.put("appChannelCode", AppInfoUtils.getChannel());
        ApiRequest.checkVersion(map, new ApiSubscriber(this) {
            @Override
            public void onNext(Object o) {
                handleCheckVersion((CheckVersionEntity) o);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtils.log("test", "onError" + e.getMessage());
            }

            // Does nothing visible when there is no new version, or when the channel has no
            // uploaded APK. Otherwise it builds the update dialog, shows it, and stores the entity
            // in versionInfo first so the key listener below can see it.
            public void handleCheckVersion(final CheckVersionEntity entity) {
                super.onNext(entity);
                versionInfo = entity;
                if (!entity.haveNewVersion) {
                    LogUtils.log("test", "NoNewVersion");
                } else {
                    if (entity.channelUploadApk) {
                        updateDialog = new AppUpdateDialog(MainActivity.this);
                        updateDialog.setCanceledOnTouchOutside(false);
                        updateDialog.updateVersion(entity.version, entity.note);
                        if (entity.forceUpdate) {
                            LogUtils.log("test", "entity.forceUpdate:");
                            updateDialog.setForce(true);
                        }
                        updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                // On a forced update, Back dismisses the dialog and closes every
                                // activity, so the app cannot be used without updating. In every
                                // other case it returns false and leaves Back to the dialog's
                                // default handling.
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    LogUtils.log("test", "onKeyDown");
                                    LogUtils.log("test", "dialog:" + String.valueOf(updateDialog == null));
                                    if (updateDialog != null && updateDialog.isShowing()) {
                                        LogUtils.log("test", "dialog:" + String.valueOf(updateDialog.isShowing()));
                                        if (versionInfo != null && versionInfo.forceUpdate) {
                                            updateDialog.dismiss();
                                            finishAllActivities();
                                            return true;
                                        }

                                    }
                                    return false;
                                }
                                return false;
                            }
                        });
                        updateDialog.setOnUpdateClick(new AppUpdateDialog.OnUpdateClickListener() {
                            @Override
                            public void onUpdateClick() {
                                // check wifi
                                if (!NetworkUtils.isWifiConnected()) {
                                    LogUtils.log("test", "wifi is not connected");
                                    final CommonHintDialog dialog = DialogUtils.showCommonHintDialog(MainActivity.this, "监测到您未使用WIFI网络，本次更新需要下载大约" + entity.size + "M数据是否继续？", "继续");
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            switch (v.getId()) {
                                                case R.id.bt_left:
                                                case R.id.bt_cancel:
                                                    LogUtils.log("test", "onCancel");
                                                    dialog.dismiss();
                                                    // Declining a forced update closes the whole app;
                                                    // declining an optional one only closes the prompt.
                                                    if (entity.forceUpdate) {
                                                        finishAllActivities();
                                                    }
                                                    break;
                                                case R.id.bt_right:
                                                    dialog.dismiss();
                                                    startDownload(entity);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    });
                                    dialog.show();
                                } else {
                                    startDownload(entity);
                                }
                            }

                        });
                        updateDialog.show();
                        LogUtils.log("test", entity.toString());
                    }
                }
            }
        });
    }

    /**
     * Does nothing if the response has no download URL. Otherwise it prepares the manager, starts
     * the download and then attaches the listener.
     */
    private void startDownload(final CheckVersionEntity entity) {
        downloadManager = new DownloadManager(this);
        if (entity.downUrl != null && !entity.downUrl.isEmpty()) {
            downloadManager.prepare();
            downloadManager.download(entity.downUrl, "Updating", "JustForTest");
            downloadManager.setDownloadListener(new DownloadManager.DownloadListener() {
                @Override
                public void onProgress(int current, int total) {
                    LogUtils.log("test", "total:" + total + "------current:" + current);
                }

                @Override
                public void onCancel() {
                    LogUtils.log("test", "onCancel");
                    downloadManager.release();
                    Toast.makeText(MainActivity.this.getApplication(), "已取消下载", Toast.LENGTH_SHORT).show();
                    // A cancelled forced update finishes only this activity, whereas completion
                    // below closes all activities.
                    if (entity.forceUpdate) {
                        MainActivity.this.finish();
                    }
                }

                @Override
                public void onComplete() {
                    LogUtils.log("test", "onLoadCompleted");
                    downloadManager.release();
                    // Closing all activities after a finished download leaves nothing of the old
                    // version running.
                    finishAllActivities();
                }
            });
            LogUtils.log("test", "开始下载更新");


        }
    }

    /**
     * The saved token is sent as the userId. With no token (logged out) no request is made, and
     * the popup shows only when the server's flag is true.
     */
    private void queryPopupStatus() {
        String userId = AppPrefs.getToken();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        ApiRequest.hasLuckyDraw(map, new ApiSubscriber(this) {
            @Override
            public void onNext(Object o) {
                handleResult((ResultEntity) o);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            public void handleResult(ResultEntity entity) {
                super.onNext(entity);
                if (entity != null && entity.flag) {
                    showDrawWinPopup();
                }
            }

        });
    }

    /**
     * Tells the server the popup has been seen; skipped when no token is stored. The empty
     * subscriber leaves handling of the result to ApiSubscriber.
     */
    private void reportPopupView() {
        String userId = AppPrefs.getToken();

        if (TextUtils.isEmpty(userId)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        ApiRequest.updateHasLooked(map, new ApiSubscriber<ResultEntity>(this) {

        });
    }


    private void initAdvertisement() {
        String from = getIntent().getStringExtra("adv");

        // Only an intent extra equal to "ADV_START" routes to the advertisement that was cached
        // under "ADV_OBJECT". Any other value, or no extra, skips routing.
        if (!TextUtils.isEmpty(from)) {
            if (TextUtils.equals("ADV_START", from)) {
                AdvertisingRouter.routeAdvertisement(this, (AdvertisingEntity) dataCache.get("ADV_OBJECT"));
            }
        }

        popupWindow = new DrawWinPopupWindow(this);
    }

    private void showDrawWinPopup() {
        // Skips a finishing activity and a popup that is already visible, so repeated resumes
        // never stack it. The view is reported before showAtLocation, so the report is sent even
        // if showing then fails.
        if (popupWindow != null && !isFinishing()) {
            if (!popupWindow.isShowing()) {
                try {
                    reportPopupView();
                    popupWindow.showAtLocation(mViewPager, Gravity.CENTER, 0, 0);
                } catch (Exception ignore) {
                }
            }
        }
    }

    public void requestPermissions() {
        if (popupWindow != null && !isFinishing()) {
            try {
                // Any exception from dismissing is swallowed so onStop always finishes.
                popupWindow.dismiss();
            } catch (Exception ignore) {
            }
        }
    }

    private void initViewPager() {
        fragmentList = new ArrayList<>();
        homeFragment = new HomeFragment();
        activityFragment = new ActivityHomeFragment();
        mallFragment = new MallFragment();
        memberFragment = new MemberFragment();
        mineFragment = new MineFragment();
        fragmentList.add(homeFragment);
        fragmentList.add(activityFragment);
        fragmentList.add(mallFragment);
        fragmentList.add(memberFragment);
        fragmentList.add(mineFragment);
        mViewPager.setAdapter(new ProductPagerAdapter(getSupportFragmentManager(), fragmentList));
        // A limit equal to the page count (5) keeps every page alive, so the isAdded checks in
        // selectTab and onEventBus succeed once the pager has attached the fragments.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        // Home is page 0 and is shown first, but onPageSelected is not called for the initial
        // page, so its button is selected here.
        mBtHomePage.setSelected(true);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    protected View getTitleBarView() {
        return null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Reached from onPageSelected, including the setCurrentItem calls in onViewClicked that change
     * the page. The member page is re-resumed and the mine page fully refreshed each time it is
     * selected; other indices only change the button state.
     */
    private void selectTab(int position) {
        clearTabSelection();
        switch (position) {
            case 0:
                mBtHomePage.setSelected(true);
                break;
            case 1:
                mBtActivity.setSelected(true);
                 break;
            case 2:
                mBtMall.setSelected(true);
                break;
            case 3:
                mBtMember.setSelected(true);
                if (memberFragment != null && memberFragment.isAdded()) {
                    memberFragment.onResume();
                }
                break;
            case 4:
                mBtMine.setSelected(true);
                if (mineFragment != null && mineFragment.isAdded()) {
                    mineFragment.refreshAll();
                }
                break;
            default:
                break;
        }
    }

    private void clearTabSelection() {
        mBtHomePage.setSelected(false);
        mBtActivity.setSelected(false);
        mBtMall.setSelected(false);
        mBtMember.setSelected(false);
        mBtMine.setSelected(false);
    }

    /**
     * Tab clicks switch pages without animation and log a named analytics event. The lead overlay
     * click steps through a two-image guide shown over the Mine tab.
     */
    @OnClick({R.id.bt_home_page, R.id.bt_activity, R.id.bt_mall, R.id.bt_member, R.id.bt_mine, R.id.lead_layout})
    public void onViewClicked(View view) {
        clearTabSelection();

        switch (view.getId()) {
            case R.id.bt_home_page:
                MobclickAgent.onEvent(this, "main");
                currentFragment = homeFragment;
                mViewPager.setCurrentItem(0, false);
                mBtHomePage.setSelected(true);
                break;
            case R.id.bt_activity:
                MobclickAgent.onEvent(this, "activity");
                currentFragment = activityFragment;
                mViewPager.setCurrentItem(1, false);
                mBtActivity.setSelected(true);
                break;
            case R.id.bt_mall:
                MobclickAgent.onEvent(this, "mall");
                currentFragment = mallFragment;
                mViewPager.setCurrentItem(2, false);
                mBtMall.setSelected(true);
                break;
            case R.id.bt_member:
                MobclickAgent.onEvent(this, "member");
                currentFragment = memberFragment;
                 mViewPager.setCurrentItem(3, false);
                mBtMember.setSelected(true);
                break;
            case R.id.bt_mine:
                MobclickAgent.onEvent(this, "mine");
                currentFragment = mineFragment;
                mViewPager.setCurrentItem(4, false);
                mBtMine.setSelected(true);

                // Shows the guide overlay on opening Mine only for a logged-in user who has not
                // yet passed the first guide step.
                updateLeadVisibility();

                break;
            case R.id.lead_layout:
                mBtMine.setSelected(true);
                // First tap swaps to the second guide image and records it as shown. The next tap
                // marks the first guide done and hides the overlay, so updateLeadVisibility will
                // not show it again.
                if (AppPrefs.isFirstShowLeadMine2()) {
                    mLeadImage.setImageResource(R.drawable.lead_mine2);
                    AppPrefs.setFirstShowLeadMine2(false);
                } else {
                    AppPrefs.setFirstShowLeadMine1(false);
                    mLeadLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

    }

    private void updateLeadVisibility() {
        if (UserSessionUtil.isLoggedIn(this, true) && AppPrefs.isFirstShowLeadMine1()) {
            mLeadLayout.setVisibility(View.VISIBLE);
        } else {
            mLeadLayout.setVisibility(View.GONE);
        }
    }

    public void loadUserInfo() {
        // Without a stored token, neither request is sent.
        if (TextUtils.isEmpty(AppPrefs.getToken())) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        ApiRequest.getUserInfo(map, new ApiSubscriber(this) {
            @Override
            public void onNext(Object o) {
                handleUserInfo((UserInfoEntity) o);
            }

            public void handleUserInfo(UserInfoEntity userInfo) {
                if (userInfo != null) {
                    // A null response is ignored, so the stored user info is kept as it was.
                    AppPrefs.saveUserInfo(userInfo);
                }
            }
        });

        // Only the base subscriber handles this result; nothing is stored here.
        ApiRequest.getFreeChance(new ApiSubscriber(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and a hint shown unless the previous press came within EXIT_INTERVAL.
        // Example: press at 10000 ms stores 10000 and shows the toast; a press at 11500 ms gives a
        // gap of 1500, not above 2000, so it resets to 0 and passes to super. A press at 12500
        // would instead start over.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastBackPressTime > EXIT_INTERVAL) {
                lastBackPressTime = currentTimeMillis;
                ToastUtils.showToast(R.string.exit_message);
                return true;
            } else {
                lastBackPressTime = 0;
            }

        }
        return super.onKeyDown(keyCode, event);
    }
}

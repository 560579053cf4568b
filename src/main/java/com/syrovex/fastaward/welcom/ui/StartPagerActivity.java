/*
 * Runs the splash screen: a three-second countdown on a skip button, a start-page banner advert
 * loaded in the background, and a swipeable guide of three images. onCreate finds the views,
 * builds the guide pager, opens the "config" preferences, starts the countdown through
 * SplashHandler and asks AdvertPresenter for adverts, with this activity as its AttentionView.
 * When the countdown ends, a first run (the "news" flag still true) shows the enter layout;
 * otherwise it goes straight to MainActivity. The skip button, a tap on the advert or a tap on the
 * last guide page also call enterMain, which clears the "news" flag, and onDestroy drops queued
 * messages and cancels the presenter.
 */
package com.syrovex.fastaward.welcom.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syrovex.fastaward.R;
import com.syrovex.fastaward.activity.BaseActivity;
import com.syrovex.fastaward.activity.MainActivity;
import com.syrovex.fastaward.entity.AdvertisingEntity;
import com.syrovex.fastaward.entity.BasePageEntity;
import com.syrovex.fastaward.listener.AttentionView;
import com.syrovex.fastaward.utils.AdvertisingRouter;
import com.syrovex.fastaward.utils.LogUtils;
import com.syrovex.fastaward.utils.NetworkUtil;
import com.syrovex.fastaward.welcom.presenter.AdvertPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Description : 开始启动页
 */
public class StartPagerActivity extends BaseActivity implements View.OnClickListener, AttentionView<BasePageEntity<AdvertisingEntity>> {

    /**
     * Message codes for SplashHandler, told apart by Message.what.
     */
    private static final int MSG_COUNTDOWN = 201;
    private static final int MSG_AD_READY = 206;
    private static final int MSG_JUMP = 207;
    private static final int MSG_UNUSED = 208;

    private ViewPager viewPager;
    private ImageView pointIndicator;
    private RelativeLayout enterLayout;
    private ImageView splashImage;
    private TextView skipButton;
    private List<ImageView> guidePages;
    /**
     * Guide images in page order; setupGuidePages builds one ImageView page per entry.
     */
    private int[] guideImages = new int[]{R.drawable.welcom_one, R.drawable.welcom_two, R.drawable.welcom_three};
    private SharedPreferences prefs;

    /**
     * Created together with the activity, and set to null in onDestroy after its queue is cleared.
     */
    private SplashHandler handler = new SplashHandler(this);
    /**
     * Seconds shown on the skip button; it starts at 3 and drops by one on each MSG_COUNTDOWN
     * tick.
     */
    private int countdown = 3;
    private final int showSeconds = 5;
    private final int skipSeconds = 6;

    /**
     * Holds the activity only through a WeakReference, so a delayed message does not keep a
     * finished activity alive, and messages that arrive after it is collected are ignored.
     */
    private static class SplashHandler extends Handler {
        WeakReference<StartPagerActivity> activityRef;

        SplashHandler(StartPagerActivity activity) {
            this.activityRef = new WeakReference<StartPagerActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            StartPagerActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_COUNTDOWN: {
                        // Trace: ticks at 1 s and 2 s take countdown from 3 to 2 and then 1,
                        // update the text and queue the next tick; the tick at 3 s reaches 0 and
                        // ends the countdown.
                        activity.countdown--;
                        if (activity.countdown > 0) {
                            activity.skipButton.setText(String.format(activity.getResources().getString(R.string.splashSkipButtonText), String.valueOf(activity.countdown)));
                            sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                        } else {
                            // On a first run the user must enter through the layout or the guide,
                            // while later runs go straight to MainActivity.
                            if (activity.isNewsShown()) {
                                activity.enterLayout.setVisibility(View.VISIBLE);
                            } else {
                                activity.enterMain("");
                            }
                        }
                    }
                    break;
                    case MSG_AD_READY:
                        activity.handleAdMessage(msg);
                        break;
                }
            }
        }
    }

    private AdvertPresenter advertPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        findViews();
        setupGuidePages();
        // Assigned before the first tick is queued, because isNewsShown and enterMain both read
        // prefs.
        prefs = getSharedPreferences("config", MODE_PRIVATE);
        // The first tick comes one second after creation; each later tick is queued by
        // handleMessage.
        handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
        loadAdvert();
    }

    @Override
    protected View getContentView() {
        return null;
    }

    protected void findViews() {

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pointIndicator = (ImageView) findViewById(R.id.white_point);
        enterLayout = (RelativeLayout) findViewById(R.id.start_pager_into);
        splashImage = (ImageView) findViewById(R.id.ivSplash);
        skipButton = (TextView) findViewById(R.id.tvSkip);

        // Shows the starting value of 3 before the first tick changes it.
        skipButton.setText(String.format(getResources().getString(R.string.splashSkipButtonText), String.valueOf(countdown)));
        skipButton.setOnClickListener(this);
    }

    private boolean isNewsShown() {
        LogUtils.log("test", " mSp.getBoolean(\"news\", true)");
        // Defaults to true, so until enterMain writes false the next countdown end is treated as a
        // first run.
        return prefs.getBoolean("news", true);
    }


    @Override
    public void onError(String error) {

    }

    @Override
    public void onSuccess(BasePageEntity<AdvertisingEntity> configResponse) {
        LogUtils.log("test", "onSuccess");
        // A null or empty page only logs, leaving the countdown to decide navigation.
        if (configResponse != null && configResponse.data != null && configResponse.data.size() > 0) {
            // pickAdvert returns one advert from the page at random.
            final AdvertisingEntity advertisingEntity = pickAdvert(configResponse);
            Message message = handler.obtainMessage(MSG_AD_READY);
            String fileUrl = advertisingEntity.fileUrl;
            // Loading the image and wiring the tap are skipped once the activity is finishing.
            if (!isFinishing()) {
                Glide.with(this)
                        .load(advertisingEntity.fileUrl)
                        .into(splashImage);
                splashImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        enterMain("");
                        AdvertisingRouter.routeAdvertisement(getApplication(), advertisingEntity);
                        // Pending countdown ticks are dropped so the countdown cannot later touch
                        // the views or call enterMain again.
                        handler.removeCallbacksAndMessages(null);
                    }
                });
            }

            // Only an advert whose file URL is empty posts MSG_AD_READY, with arg1 4 and arg2 5
            // for handleAdMessage to read.
            if (TextUtils.isEmpty(fileUrl)) {
                message.arg1 = 4;
                message.arg2 = 5;
                message.sendToTarget();
            }
        } else {
            LogUtils.log("test", "onSuccess,but there is no Ad");
        }
    }

    @Override
    public void onMessage(String message) {
        LogUtils.log("test", "onFail");
        // Failure path from the presenter: the error text is not shown, only MSG_JUMP is posted.
        handler.obtainMessage(MSG_JUMP).sendToTarget();
    }


    /**
     * Copies each entry into a list and picks a uniform random index; with three adverts
     * nextInt(3) yields 0, 1 or 2. A null or empty page returns null.
     */
    private AdvertisingEntity pickAdvert(BasePageEntity<AdvertisingEntity> configResponse) {
        AdvertisingEntity advert = null;
        if (configResponse == null || configResponse.data == null || configResponse.data.size() <= 0) {
            LogUtils.log("test", "configResponse is null or  empty");
        } else {
            LogUtils.log("test", "configResponse:" + configResponse.toString());

            List<AdvertisingEntity> hasCachedAdverts = new ArrayList<>();
            for (int i = 0; i < configResponse.data.size(); ++i) {
                LogUtils.log("test", configResponse.data.get(i).toString());
                hasCachedAdverts.add(configResponse.data.get(i));
            }
            if (hasCachedAdverts.size() > 0) {
                advert = hasCachedAdverts.get(new Random().nextInt(hasCachedAdverts.size()));
            }
        }
        return advert;
    }

    @Override
    public void onClick(View v) {
        // Only the skip button registers this listener, so tvSkip is the only id handled.
        switch (v.getId()) {
            case R.id.tvSkip:
                enterMain("");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the activity finishes and the whole process exits.
        super.onBackPressed();
        finish();
        System.exit(0);
    }

    /**
     * With a network, arg2 6 hides the splash image and other values change nothing; without one,
     * MSG_JUMP is posted.
     */
    private void handleAdMessage(Message msg) {
        if (NetworkUtil.isNetworkAvailable(this)) {
            if (msg.arg2 == 5 || msg.arg2 == 6) {
                long delay = msg.arg1 * 1000L;
            }
            switch (msg.arg2) {
                case 6:
                    splashImage.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else {
            handler.obtainMessage(MSG_JUMP).sendToTarget();
        }
    }

    /**
     * description：获取开始页广告
     */
    private void loadAdvert() {
        // Size "100" and page "0" are sent as strings; the activity serves as both context and
        // callback.
        advertPresenter = new AdvertPresenter("100", "0", this, StartPagerActivity.this);
        advertPresenter.onStart();
    }

    /**
     * 启动页viewpager设置
     */
    private void setupGuidePages() {

        // Each pass builds one guide page from guideImages, in order.
        guidePages = new ArrayList<>();
        for (int x = 0; x < guideImages.length; x++) {
            ImageView page = new ImageView(StartPagerActivity.this);
            page.setBackgroundResource(guideImages[x]);
            guidePages.add(page);

            ImageView point = new ImageView(StartPagerActivity.this);
            point.setImageResource(R.drawable.shape_point_normal);
            int pointSize = getResources().getDimensionPixelSize(R.dimen.point_size);
            new RelativeLayout.LayoutParams(pointSize,
                    pointSize);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pointSize, pointSize);
            if (x > 0) {
                params.leftMargin = getResources().getDimensionPixelSize(R.dimen.point_margin);
            }
        }
        // The adapter reads guidePages directly, so the list must be filled before it is set.
        GuidePagerAdapter adapter = new GuidePagerAdapter();
        viewPager.setAdapter(adapter);

        pointIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Only the last page gets a click listener, attached each time it is selected, and
                // a tap on it enters MainActivity.
                if (position == guidePages.size() - 1) {
                    ImageView img = guidePages.get(position);
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            enterMain("");
                        }
                    });
                }

            }

            @Override
            public void onPageScrolled(int position, float offset, int arg2) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pointIndicator.getLayoutParams();
                params.leftMargin = (int) (position + offset);
                pointIndicator.setLayoutParams(params);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 引导页适配器
     */
    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count follows guidePages, which holds three views.
            return guidePages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // The item object returned by instantiateItem is the page view itself, so identity is
            // the match.
            return view == obj;
        }

        //初始化一个条目 container父亲
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are the views built in setupGuidePages and are reused, not recreated, each
            // time they are shown.
            ImageView img = guidePages.get(position);
            container.addView(img);
            return img;
        }

        //销毁一个条目
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view lets the same ImageView be added again when the page comes back.
            container.removeView((View) object);

        }
    }

    /**
     * Every caller passes an empty string as the "adv" extra.
     */
    private void enterMain(String adv) {
        Intent intent = new Intent(StartPagerActivity.this, MainActivity.class);
        intent.putExtra("adv", adv);
        startActivity(intent);
        finish();
        // Writing false marks the first run as done, so later launches skip the enter layout.
        prefs.edit().putBoolean("news", false).apply();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the queue stops countdown ticks from reaching the activity after it is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (advertPresenter != null) {
            advertPresenter.onCancel();
        }
    }
}

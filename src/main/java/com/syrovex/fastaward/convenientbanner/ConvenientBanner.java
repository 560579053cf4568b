/*
 * Banner widget built in code. The constructor stacks a full-size ViewPager and a row of dots
 * along the bottom, setPages installs an adapter over the data list, and setPageIndicator makes
 * one dot per item, whose image follows the selected page. Auto turn is a Runnable that reposts
 * itself at the chosen interval until it finds fewer than two pages or reaches the end with
 * looping off. Because setPages rebuilds the dots when an indicator is already set, the two can be
 * called in either order.
 */
package com.syrovex.fastaward.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syrovex.fastaward.convenientbanner.holder.ItemHolder;
import com.syrovex.fastaward.convenientbanner.holder.ViewHolderCreator;
import com.syrovex.fastaward.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged banner: a ViewPager of pages made by a ViewHolderCreator, a row of indicator dots, and an
 * optional auto turn. With looping on, the auto turn goes from the last page back to the first.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    private final ViewPager viewPager;
    private final LinearLayout pointLayout;
    private final List<ImageView> points = new ArrayList<>();
    /**
     * Starts empty so the adapter and the dot loop work before setPages; setPages replaces it with
     * the list it is given.
     */
    private List<T> data = new ArrayList<>();
    private ViewHolderCreator creator;
    private int[] pageIndicatorId;
    private boolean canLoop = true;
    private boolean turning;
    private long turningInterval;
    private OnItemClickListener onItemClickListener;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            int count = data.size();
            // Returning here ends the chain, because nothing posts the task again; with a single
            // page there is nothing to turn to.
            if (!turning || count < 2) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            // With three pages, going on from page 2 gives 3: with looping the pager moves to 3 %
            // 3 = 0 and the task posts itself again; without looping the test fails and turning
            // stops until startTurning is called.
            if (next < count || canLoop) {
                viewPager.setCurrentItem(next % count);
                postDelayed(this, turningInterval);
            }
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pointLayout = new LinearLayout(context);
        pointLayout.setGravity(Gravity.CENTER);
        LayoutParams pointParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        pointParams.addRule(ALIGN_PARENT_BOTTOM);
        pointParams.bottomMargin = dp(8);
        addView(pointLayout, pointParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the dots in step with swipes as well as with auto turns.
                updatePoints(position);
            }
        });
    }

    public ConvenientBanner<T> setPages(ViewHolderCreator creator, List<T> data) {
        this.creator = creator;
        this.data = data == null ? new ArrayList<T>() : data;
        viewPager.setAdapter(new BannerPagerAdapter());
        if (pageIndicatorId != null) {
            // Dots are counted from the data, so a new list needs the dot row rebuilt with the
            // drawables given earlier.
            setPageIndicator(pageIndicatorId);
        }
        return this;
    }

    /**
     * Takes two drawables: the dot of the other pages, then the dot of the page shown.
     */
    public ConvenientBanner<T> setPageIndicator(int[] pageIndicatorId) {
        this.pageIndicatorId = pageIndicatorId;
        pointLayout.removeAllViews();
        points.clear();
        for (int i = 0; i < data.size(); i++) {
            ImageView point = new ImageView(getContext());
            point.setPadding(dp(3), 0, dp(3), 0);
            points.add(point);
            pointLayout.addView(point);
        }
        updatePoints(viewPager.getCurrentItem());
        return this;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public ConvenientBanner<T> setPointViewVisible(boolean visible) {
        pointLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public ConvenientBanner<T> startTurning(long interval) {
        // Clearing a pending turn first keeps repeated calls from running two chains, which would
        // turn at twice the rate.
        removeCallbacks(turnTask);
        turning = true;
        turningInterval = interval;
        postDelayed(turnTask, interval);
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the pending turn so it does not fire after the banner leaves the window; turning
        // stays true, but no turn is queued until startTurning runs again.
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    private void updatePoints(int selected) {
        if (pageIndicatorId == null || pageIndicatorId.length < 2) {
            return;
        }
        for (int i = 0; i < points.size(); i++) {
            // Index 1 for the selected page and 0 for the rest: with three dots and page 1
            // selected, they show 0, 1, 0. With fewer than two drawables the dots stay blank.
            points.get(i).setImageResource(pageIndicatorId[i == selected ? 1 : 0]);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            // A fresh holder for each page, so no two pages share views.
            ItemHolder<T> holder = (ItemHolder<T>) creator.createHolder();
            View view = holder.createView(getContext());
            holder.updateUI(getContext(), position, data.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // position is the data index captured when this page was built.
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

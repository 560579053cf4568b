/*
 * A five-star rating control: it inflates star_view, keeps the five star images in order, and
 * while edit mode is on, a click on star n sets the rating to n. setStars is the single path that
 * redraws the images, stores the count and notifies the listener, so clicks and programmatic calls
 * behave the same.
 */
package com.syrovex.fastaward.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syrovex.fastaward.R;

public class CommentStars extends FrameLayout {
    public static final int MAX_COUNT = 5;
    public static final int MIN_COUNT = 0;
    private ImageView[] mStars = new ImageView[5];
    /**
     * Starts at -1, outside 0..5, so the first setStars call always reports a change, even for
     * zero, and getStars returns -1 until then.
     */
    private int mCount = -1;
    private boolean mModeEdit = true;
    private int mStarOn = R.drawable.valuation_star_select;
    private int mStarDefault = R.drawable.evaluation_star_de;
    private StarsChangeListener mListener;

    public interface StarsChangeListener {
        void onChange(CommentStars stars, int count);
    }

    public CommentStars(Context context) {
        super(context);
        init();
    }

    public CommentStars(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentStars(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.star_view, this, false);

        // Each tag holds the star's 1-based rating, which the click listener passes straight to
        // setStars.
        mStars[0] = (ImageView) view.findViewById(R.id.star_1);
        mStars[0].setTag(1);
        mStars[1] = (ImageView) view.findViewById(R.id.star_2);
        mStars[1].setTag(2);
        mStars[2] = (ImageView) view.findViewById(R.id.star_3);
        mStars[2].setTag(3);
        mStars[3] = (ImageView) view.findViewById(R.id.star_4);
        mStars[3].setTag(4);
        mStars[4] = (ImageView) view.findViewById(R.id.star_5);
        mStars[4].setTag(5);
        addView(view);

        // mStarListener is a field initializer, so it is already assigned when the constructors
        // call init after super.
        mStars[0].setOnClickListener(mStarListener);
        mStars[1].setOnClickListener(mStarListener);
        mStars[2].setOnClickListener(mStarListener);
        mStars[3].setOnClickListener(mStarListener);
        mStars[4].setOnClickListener(mStarListener);
    }

    public void setEditMode(boolean edit) {
        mModeEdit = edit;
    }

    public void setStarsChangeListener(StarsChangeListener l) {
        mListener = l;
    }

    public void setStars(int num) {
        if (num < 0) {
            num = 0;
        } else if (num > 5) {
            num = 5;
        }

        for (int i = 0; i < num; i++) {
            mStars[i].setImageResource(mStarOn);
        }

        // The loop resets indices num..4. For num 3, stars 0-2 are lit and 3-4 are dimmed.
        for (int i = 4; i > num - 1; i--) {
            mStars[i].setImageResource(mStarDefault);
        }

        // The listener fires only when the clamped value differs from the stored one, so repeated
        // clicks on the same star stay silent.
        if (num != mCount) {
            mCount = num;
            if (mListener != null) {
                mListener.onChange(this, mCount);
            }
        }
    }

    public int getStars() {
        return mCount;
    }

    private View.OnClickListener mStarListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mModeEdit) {
                setStars((Integer) v.getTag());
            }
        }
    };
}

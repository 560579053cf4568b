/*
 * Inflates the title bar layout into itself, keeps its three controls and exposes setters for
 * their text, image, visibility and click listeners. The background is one white ColorDrawable
 * kept in a field, so the three background methods only change its alpha. setDefaultBg sets it to
 * 0, setWhiteBg to 255, and setmRootViewAlpha to anything in between.
 */
package com.syrovex.fastaward.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syrovex.fastaward.R;

/**
 * Title bar of the home tabs: the city chosen, a search bar and a scan button. Its background
 * is white, either fully (setWhiteBg) or with the alpha the page sets while it scrolls
 * (setDefaultBg, setmRootViewAlpha).
 */
public class HomePageTitlebarView extends FrameLayout {

    private final TextView mBtSearchCity;
    private final TextView mBtSearchBar;
    private final ImageView mBtScan;
    /**
     * Alpha set on this drawable fades only the background; the city text, search bar and scan
     * button stay fully drawn.
     */
    private final ColorDrawable background = new ColorDrawable(Color.WHITE);

    public HomePageTitlebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the inflated views to this FrameLayout, so the lookups below find them among
        // its children.
        LayoutInflater.from(context).inflate(R.layout.view_home_page_titlebar, this);
        mBtSearchCity = (TextView) findViewById(R.id.bt_search_city);
        mBtSearchBar = (TextView) findViewById(R.id.bt_search_bar);
        mBtScan = (ImageView) findViewById(R.id.bt_scan);
        setBackground(background);
    }

    public void setmSearchCityText(String city) {
        mBtSearchCity.setText(city);
    }

    public void setmBtSearchCityListener(OnClickListener listener) {
        mBtSearchCity.setOnClickListener(listener);
    }

    public void setmBtSearchBarListener(OnClickListener listener) {
        mBtSearchBar.setOnClickListener(listener);
    }

    public void setmBtScanListener(OnClickListener listener) {
        mBtScan.setOnClickListener(listener);
    }

    public void setmBtScanImage(int resId) {
        mBtScan.setImageResource(resId);
    }

    public void setScanBtVisibility(int visibility) {
        mBtScan.setVisibility(visibility);
    }

    public void setDefaultBg() {
        background.setAlpha(0);
    }

    public void setmRootViewAlpha(int alpha) {
        // Takes 0 for transparent up to 255 for opaque white. A page passing 128 while scrolling
        // gets a half-white bar.
        background.setAlpha(alpha);
    }

    public void setWhiteBg() {
        background.setAlpha(255);
    }
}

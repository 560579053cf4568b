/*
 * Shows a QR-code scanning screen. onCreate sets the layout, binds the title bar, gives it a title
 * and a back action that finishes the activity, then places a ZxingFragment into the frame_layout
 * container.
 */
package com.syrovex.fastaward.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.fragment.ZxingFragment;
import com.syrovex.fastaward.view.TitleBarView;

/**
 * 二维码扫描界面
 */
public class QRCodeScanActivity extends BaseActivity {

    @BindView(R.id.title_bar_view)
    TitleBarView mTitleBarView;

    private ZxingFragment zxingFragment;

    @Override
    protected String getPageName() {
        return "扫描二维码";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_scan);

        // bind must come after setContentView, because it looks the views up in the window.
        ButterKnife.bind(this);

        initTitleBar();

        initFragment();

    }

    @Override
    protected View getContentView() {
        return null;
    }

    private void initTitleBar() {
        mTitleBarView.setTitleString(R.string.rich_scan_string);
        mTitleBarView.setLeftBtActivityFinish(this);
    }

    private void initFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The null check only reuses a fragment within this instance. After recreation the field
        // starts null again, and replace() swaps out any fragment the manager restored.
        if (zxingFragment == null)
            zxingFragment = new ZxingFragment();
        // replace() puts the fragment into R.id.frame_layout.
        ft.replace(R.id.frame_layout, zxingFragment);
        ft.commit();
    }
}

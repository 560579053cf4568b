/*
 * Shows the welcome layout under a title bar whose left button finishes the screen. It fills in
 * the merchant's party name from the ShoppingBean passed as the "data_" extra.
 */
package com.syrovex.fastaward.shoppingunit;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.activity.BaseActivity;
import com.syrovex.fastaward.entity.ShoppingBean;
import com.syrovex.fastaward.view.TitleBarView;

/**
 * 入驻成功: welcomes the merchant whose application ("data_") passed the audit.
 */
public class WelcomBusinessActivity extends BaseActivity {

    private TitleBarView titleBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcom_business);
        titleBarView = (TitleBarView) findViewById(R.id.title_bar_view);
        titleBarView.setTitleString(R.string.shop_enter_string);
        titleBarView.setLeftBtActivityFinish(this);
        ShoppingBean bean = (ShoppingBean) getIntent().getSerializableExtra("data_");
        // Without the extra, the party name keeps the text from the layout.
        if (bean != null) {
            ((TextView) findViewById(R.id.party_name)).setText(bean.partyName);
        }
    }

    @Override
    protected View getContentView() {
        // Gives BaseActivity the title bar as this screen's content view.
        return titleBarView;
    }
}

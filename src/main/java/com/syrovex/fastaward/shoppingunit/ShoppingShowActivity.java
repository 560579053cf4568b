/*
 * Read-only screen that fetches the user's settle-in application once in onCreate and fills three
 * text views with its party name, principal contact and address. The title bar's back button
 * finishes the activity.
 */
package com.syrovex.fastaward.shoppingunit;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.activity.BaseActivity;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.ShoppingBean;
import com.syrovex.fastaward.view.TitleBarView;

import java.util.HashMap;

/**
 * 入驻申请审核中: the settle-in application waiting for its audit, as the server has it.
 */
public class ShoppingShowActivity extends BaseActivity {

    private TitleBarView titleBarView;
    private TextView partyName;
    private TextView principal;
    private TextView address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_show);
        // The views are found before the request is sent, so the callback can fill them.
        titleBarView = (TitleBarView) findViewById(R.id.title_bar_view);
        partyName = (TextView) findViewById(R.id.party_name);
        principal = (TextView) findViewById(R.id.principal_name);
        address = (TextView) findViewById(R.id.detail_address);
        titleBarView.setTitleString(R.string.shopping_message_enter);
        titleBarView.setLeftBtActivityFinish(this);
        // Sent with an empty parameter map; a null response leaves the fields as the layout shows
        // them.
        ApiRequest.getSettleInView(new HashMap<String, String>(), new ApiSubscriber<ShoppingBean>(this) {
            @Override
            public void onNext(ShoppingBean bean) {
                super.onNext(bean);
                if (bean != null) {
                    partyName.setText(bean.partyName);
                    // Name and phone share one line, separated by two spaces.
                    principal.setText(bean.principalName + "  " + bean.principalPhone);
                    address.setText(bean.detailAddress);
                }
            }
        });
    }

    @Override
    protected View getContentView() {
        return titleBarView;
    }
}

/*
 * Confirmation screen that shows the number of the order passed in "data_" and offers a button
 * back to the main screen.
 */
package com.syrovex.fastaward.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.entity.OrderResultEntity;
import com.syrovex.fastaward.utils.NavigationUtils;
import com.syrovex.fastaward.view.TitleBarView;

/**
 * 参与成功: the order the draw entry or purchase made ("data_"), and a way back home.
 */
public class ParticipateSuccessActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView titleBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_participate_success);
        titleBarView = (TitleBarView) findViewById(R.id.title_bar_view);
        titleBarView.setTitleString(R.string.participate_success_content);
        titleBarView.setLeftBtActivityFinish(this);
        OrderResultEntity order = (OrderResultEntity) getIntent().getSerializableExtra("data_");
        TextView orderText = (TextView) findViewById(R.id.order_info);
        if (order != null) {
            // Puts the order number into the order_no_string text; with no order the view keeps
            // its layout text.
            orderText.setText(getString(R.string.order_no_string, order.orderNo));
        }
        findViewById(R.id.home_bt).setOnClickListener(this);
    }

    @Override
    protected View getContentView() {
        return titleBarView;
    }

    @Override
    public void onClick(View v) {
        // Only the home button has this listener, so every click here goes to the main screen.
        NavigationUtils.goToMain(this, 0);
    }
}

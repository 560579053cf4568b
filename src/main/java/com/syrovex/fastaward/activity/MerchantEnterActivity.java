/*
 * Merchant entry screen with a title bar and two entry buttons. The enterprise button reads a
 * cached ShoppingBean stored under the user's phone number and opens the enterprise entry form
 * with it. loadMerchantStatus asks the server for the settle-in record: when a record exists,
 * showStatusPage picks a screen from its audit status; otherwise the entry form opens with no
 * extras.
 */
package com.syrovex.fastaward.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrovex.fastaward.AppContext;
import com.syrovex.fastaward.R;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.ShoppingBean;
import com.syrovex.fastaward.activity.PrdPublishEnterpriseEnterActivity;
import com.syrovex.fastaward.shoppingunit.ShoppingShowActivity;
import com.syrovex.fastaward.shoppingunit.WelcomBusinessActivity;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.view.TitleBarView;

import java.util.HashMap;
import java.util.Map;

public class MerchantEnterActivity extends BaseActivity {

    @BindView(R.id.title_bar_view)
    TitleBarView mTitleBarView;
    @BindView(R.id.bt_shop_enter)
    TextView mBtShopEnter;
    @BindView(R.id.bt_enterprise_enter)
    TextView mBtEnterpriseEnter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_enter);
        ButterKnife.bind(this);
        initTitleBar();
    }

    private void initTitleBar() {
        mTitleBarView.setTitleString(R.string.shopping_message_enter);
        mTitleBarView.setLeftBtActivityFinish(this);
    }

    @Override
    protected View getContentView() {
        return mTitleBarView;
    }

    @OnClick({R.id.bt_enterprise_enter, R.id.bt_shop_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_enterprise_enter:
                // The cached object is looked up with the stored phone number as its key and
                // passed unchanged as the "data_" extra.
                ShoppingBean enterpriseData = (ShoppingBean) AppContext.dataStore.getAsObject(AppPrefs.getPhoneNumber());
                Intent intent = new Intent(this, PrdPublishEnterpriseEnterActivity.class);
                intent.putExtra("data_", enterpriseData);
                startActivity(intent);
                break;
        }
    }

    private void loadMerchantStatus() {
        Map<String, String> params = new HashMap<>();
        // The request is sent with an empty parameter map.
        ApiRequest.getSettleInView(params, new ApiSubscriber(this) {
            @Override
            public void onNext(Object o) {
                onResult((ShoppingBean) o);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }

            public void onResult(ShoppingBean bean) {
                // A null result, like an error, leaves the user on this screen.
                if (bean != null) {
                    if (bean.isExists()) {
                        showStatusPage(bean);
                    } else {
                        Intent intent = new Intent(MerchantEnterActivity.this, PrdPublishEnterpriseEnterActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void showStatusPage(ShoppingBean bean) {
        // Approval and pending both open ShoppingShowActivity, passed opens
        // WelcomBusinessActivity, and rejected or any other code starts nothing.
        switch (bean.getAuditStatusCode()) {
            case "STATUS_APPROVAL":
            case "STATUS_AUD_PENDING":
                startActivity(new Intent(this, ShoppingShowActivity.class));
                break;
            case "STATUS_AUD_PASSED":
                startActivity(new Intent(this, WelcomBusinessActivity.class));
                break;
            case "STATUS_AUD_REJECTED":
            default:
                break;
        }
    }
}

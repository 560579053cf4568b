/*
 * Confirm screen for buying draw codes with integral. It takes the product, the draw, the chosen
 * address, the delivery type and the screen it came from out of its intent. The adapter shows them
 * and passes its buttons' clicks back to onClick. When a product is present, the first page of
 * participants and of past draws is loaded into the adapter. Confirming sends one order request
 * built from these values and the copies entered in the adapter. On success it opens the success
 * screen and closes this one.
 */
package com.syrovex.fastaward.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.ParticipateConfirmAdapter;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.AddressDetailEntity;
import com.syrovex.fastaward.entity.BasePageEntity;
import com.syrovex.fastaward.entity.IntegralInfoEntity;
import com.syrovex.fastaward.entity.LuckyDrawHistoryEntity;
import com.syrovex.fastaward.entity.OrderResultEntity;
import com.syrovex.fastaward.entity.ParticipateUserEntity;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.view.LayoutManager.WrapContentLinearLayoutManager;
import com.syrovex.fastaward.view.TitleBarView;

import java.util.HashMap;
import java.util.Map;

/**
 * 积分抽奖确认: how many draw codes to buy with integral for the product ("data_entry") and its
 * draw ("data_"), with who joined and who won before; confirming buys the codes and shows the
 * order.
 */
public class ParticipateConfirmActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView titleBarView;
    private ParticipateConfirmAdapter adapter;
    private ProductDetailEntity product;
    private IntegralInfoEntity integralInfo;
    private AddressDetailEntity address;
    private String deliveryType;
    /**
     * Comes from the intent's "choose_delivery_from" extra, 0 when missing; it is not used here
     * and is only handed on to the success screen.
     */
    private int chooseDeliveryFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_participate_confirm);
        Intent intent = getIntent();
        product = (ProductDetailEntity) intent.getSerializableExtra("data_entry");
        integralInfo = (IntegralInfoEntity) intent.getSerializableExtra("data_");
        address = (AddressDetailEntity) intent.getSerializableExtra("result_choose_address");
        deliveryType = intent.getStringExtra("delivery_type");
        chooseDeliveryFrom = intent.getIntExtra("choose_delivery_from", 0);
        titleBarView = (TitleBarView) findViewById(R.id.title_bar_view);
        titleBarView.setTitleString(R.string.participate_integral_confirm_string);
        titleBarView.setLeftBtActivityFinish(this);
        // The activity is also the adapter's click listener, so the buttons in the adapter's rows
        // arrive in onClick.
        adapter = new ParticipateConfirmAdapter(this, this);
        adapter.setProduct(product);
        adapter.setIntegralInfo(integralInfo);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.sure_bt).setOnClickListener(this);
        // Both lists are looked up by product.id, so without a product neither request is made.
        if (product != null) {
            loadParticipants();
            loadHistories();
        }
    }

    @Override
    protected View getContentView() {
        return titleBarView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.participate_user_bt:
                // The participant button sets the adapter's list mode to true, and the past-draw
                // button sets it to false.
                adapter.setListMode(true);
                break;
            case R.id.past_publish_bt:
                adapter.setListMode(false);
                break;
            case R.id.sure_bt:
                buyCodes();
                break;
        }
    }

    private void loadParticipants() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "0");
        // Only the first page is asked for, at most pageSize rows, with no paging afterwards.
        params.put("size", String.valueOf(pageSize));
        params.put("id", product.id);
        ApiRequest.getParticipateUserPage(params, new ApiSubscriber<BasePageEntity<ParticipateUserEntity>>(this) {
            @Override
            public void onNext(BasePageEntity<ParticipateUserEntity> page) {
                super.onNext(page);
                if (page != null) {
                    // A null page leaves the list as it was; page.data is passed on as it came,
                    // even if null.
                    adapter.setParticipants(page.data);
                }
            }
        });
    }

    private void loadHistories() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "0");
        params.put("size", String.valueOf(pageSize));
        params.put("id", product.id);
        ApiRequest.getLuckyDrawHistoryPage(params, new ApiSubscriber<BasePageEntity<LuckyDrawHistoryEntity>>(this) {
            @Override
            public void onNext(BasePageEntity<LuckyDrawHistoryEntity> page) {
                super.onNext(page);
                if (page != null) {
                    adapter.setHistories(page.data);
                }
            }
        });
    }

    private void buyCodes() {
        // Without a product, a draw or an address, confirming does nothing and shows no message.
        if (product == null || integralInfo == null || address == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("periodId", integralInfo.integralId);
        params.put("storeShelvesId", product.id);
        // The number of copies is taken from the adapter's text as typed, not as a number.
        params.put("copies", adapter.getCopiesText());
        params.put("shipmentType", deliveryType);
        params.put("contactId", address.id);
        params.put("geoId", AppPrefs.getGeoId());
        // A null store address is sent as an empty string.
        params.put("storeAddressId", address.storeAddressId == null ? "" : address.storeAddressId);
        ApiRequest.createLotteryOrder(params, new ApiSubscriber<OrderResultEntity>(this) {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onNext(OrderResultEntity order) {
                super.onNext(order);
                hideLoading();
                // Hands the order and the origin on to the success screen, and finish removes this
                // screen so back does not return to the confirm step.
                startActivity(new Intent(ParticipateConfirmActivity.this, ParticipateSuccessActivity.class)
                        .putExtra("data_", order)
                        .putExtra("choose_delivery_from", chooseDeliveryFrom));
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failure only takes the loading dialog down; the screen stays open for another
                // try.
                hideLoading();
            }
        });
    }
}

/*
 * Shows one order and its parcel trace, and lets an unpaid order go to payment. onCreate sets up
 * the title bar, the pay button and the trace list, and onResume requests the order named by the
 * "data_id" extra. The response is kept in order and drawn by show, which then requests the trace
 * using the id from that response. onClick does nothing until a non-null response has filled
 * order, and then opens ChoosePaymentMethodActivity with that order's id and total price.
 */
package com.syrovex.fastaward.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.LogisticsInformationAdapter;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.LogisticsInformationEntity;
import com.syrovex.fastaward.entity.PurchaseRecordDetailEntity;
import com.syrovex.fastaward.utils.ImageLoader;
import com.syrovex.fastaward.view.LayoutManager.WrapContentLinearLayoutManager;
import com.syrovex.fastaward.view.TitleBarView;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情: one order ("data_id") with its parcel's trace; an unpaid one can be paid from here.
 */
public class PurchaseOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate and handed back by getContentView.
     */
    private TitleBarView titleBarView;
    /**
     * Null until the first non-null detail response arrives; each later response replaces it, so
     * the pay button always uses the latest id and total price.
     */
    private PurchaseRecordDetailEntity order;
    /**
     * One adapter for the activity's whole life; each trace response replaces its rows with
     * setNewData.
     */
    private final LogisticsInformationAdapter logistics = new LogisticsInformationAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_order_detail);
        titleBarView = (TitleBarView) findViewById(R.id.title_bar_view);
        titleBarView.setTitleString(R.string.order_detail_string);
        titleBarView.setLeftBtActivityFinish(this);
        // The listener is attached before any data exists; show later hides the button unless the
        // order is unpaid, and onClick also checks that order is set.
        findViewById(R.id.immediately_pay_bt).setOnClickListener(this);
        RecyclerView list = (RecyclerView) findViewById(R.id.logistics_list);
        list.setLayoutManager(new WrapContentLinearLayoutManager(this));
        list.setAdapter(logistics);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Map<String, String> params = new HashMap<>();
        // Because the request is made in onResume, the order and its trace are fetched again each
        // time the screen comes back to the front, including after returning from the payment
        // screen it opens.
        params.put("orderId", getIntent().getStringExtra("data_id"));
        ApiRequest.getPurchaseRecordDetail(params, new ApiSubscriber<PurchaseRecordDetailEntity>(this) {
            @Override
            public void onNext(PurchaseRecordDetailEntity entity) {
                super.onNext(entity);
                // A null response leaves the current views and order as they are.
                if (entity != null) {
                    order = entity;
                    show(entity);
                }
            }
        });
    }

    @Override
    protected View getContentView() {
        return titleBarView;
    }

    private void show(PurchaseRecordDetailEntity entity) {
        ImageLoader.loadImage(this, entity.firstPhoto, (ImageView) findViewById(R.id.product_img));
        ((TextView) findViewById(R.id.product_name)).setText(entity.productName);
        ((TextView) findViewById(R.id.product_price)).setText(getString(R.string.price_string, entity.totalPrice));
        ((TextView) findViewById(R.id.order_no)).setText(getString(R.string.order_no_string, entity.orderNo));
        ((TextView) findViewById(R.id.order_status)).setText(entity.status);
        ((TextView) findViewById(R.id.order_address)).setText(entity.addressInfo);
        // The button depends on the orderStatus code, not on the status text shown above it:
        // "STATUS_ORDER_WAIT_PAY" gives VISIBLE, and any other value gives GONE. Calling equals on
        // the constant means a null code simply hides the button.
        findViewById(R.id.immediately_pay_bt).setVisibility(
                "STATUS_ORDER_WAIT_PAY".equals(entity.orderStatus) ? View.VISIBLE : View.GONE);
        Map<String, String> params = new HashMap<>();
        // The trace is requested with the id from the response, not with the intent extra.
        params.put("orderId", entity.id);
        ApiRequest.getLogisticsInfo(params, new ApiSubscriber<LogisticsInformationEntity>(this) {
            @Override
            public void onNext(LogisticsInformationEntity trace) {
                super.onNext(trace);
                // A response with no logisticsInfo keeps the rows already shown.
                if (trace != null && trace.logisticsInfo != null) {
                    logistics.setNewData(trace.logisticsInfo.data);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (order != null) {
            // "isFromOrder" is set to true, and "data_1" carries the order's total price.
            startActivity(new Intent(this, ChoosePaymentMethodActivity.class)
                    .putExtra("isFromOrder", true)
                    .putExtra("data_id", order.id)
                    .putExtra("data_1", order.totalPrice));
        }
    }
}

/*
 * Lists the user's orders for one shipment type at a time, narrowed by an order state.
 * showShipment switches between the self-pickup and delivery tabs, shows that tab's row of state
 * buttons and falls through to filter with the tab's "all" button. filter marks the tapped button
 * and stores orderStatus, then calls updatePageIndex. updatePageIndex sends page, size,
 * shipmentTypeCode and orderStatus, and cancels the page request still pending. Buttons inside the
 * rows carry their order as the view tag, and onClick routes on the view id to open, comment,
 * track or confirm. Confirming receipt reloads the list.
 */
package com.syrovex.fastaward.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.PurchaseRecordAdapter;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.BasePageEntity;
import com.syrovex.fastaward.entity.PurchaseRecordDetailEntity;
import com.syrovex.fastaward.view.LayoutManager.WrapContentLinearLayoutManager;
import com.syrovex.fastaward.view.SuperSwipeRefreshLayout;
import com.syrovex.fastaward.view.TitleBarView;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 消费记录: the user's orders, self-pickup or delivered, filtered by state. A row opens the order;
 * its buttons pay, comment, track or confirm receipt.
 */
public class PurchaseRecordListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.self_pickup_order_bt)
    View mSelfPickupOrderView;
    @BindView(R.id.delivery_order_bt)
    View mDeliveryOrderView;
    @BindView(R.id.self_pickup_layout)
    LinearLayout mSelfPickupLayout;
    @BindView(R.id.delivery_layout)
    LinearLayout mDeliveryLayout;
    @BindView(R.id.slef_pickup_all)
    View mSelfPickupAllBt;
    @BindView(R.id.slef_pickup_padding_pay)
    View mSelfPickupPaddingPayBt;
    @BindView(R.id.slef_pickup_padding_get)
    View mSelfPickupPaddingGetBt;
    @BindView(R.id.self_pickup_already_receive)
    View mSelfPickupAlreadyReceiveBt;
    @BindView(R.id.delivery_all)
    View mDeliveryAllBt;
    @BindView(R.id.delivery_padding_pay)
    View mDeliveryPaddingPayBt;
    @BindView(R.id.delivery_padding_sent)
    View mDeliveryPaddingSentBt;
    @BindView(R.id.delivery_already_sent)
    View mDeliveryAlreadySentBt;
    @BindView(R.id.delivery_already_finish)
    View mDeliveryAlreadyFinishBt;
    @BindView(R.id.title_bar_view)
    TitleBarView mTitleBarView;
    @BindView(R.id.refresh)
    SuperSwipeRefreshLayout mRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private PurchaseRecordAdapter adapter;
    /**
     * Sent as shipmentTypeCode; it only ever holds "SHIPMENT_TYPE_OFFLINE" or
     * "SHIPMENT_TYPE_ONLINE", and showShipment sets it again during onCreate.
     */
    private String shipmentType = "SHIPMENT_TYPE_OFFLINE";
    /**
     * Sent as orderStatus; the empty string comes from the "all" buttons and means no state
     * filter.
     */
    private String orderStatus = "";
    /**
     * The latest page subscriber, kept so the next updatePageIndex can unsubscribe it.
     */
    private Subscriber<BasePageEntity<PurchaseRecordDetailEntity>> pageRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_record_list);
        ButterKnife.bind(this);
        mTitleBarView.setTitleString(R.string.purchase_record_string);
        mTitleBarView.setLeftBtActivityFinish(this);
        // All eleven tab and state buttons route to onClick, which tells them apart by id.
        View[] buttons = {mSelfPickupOrderView, mDeliveryOrderView, mSelfPickupAllBt, mSelfPickupPaddingPayBt,
                mSelfPickupPaddingGetBt, mSelfPickupAlreadyReceiveBt, mDeliveryAllBt, mDeliveryPaddingPayBt,
                mDeliveryPaddingSentBt, mDeliveryAlreadySentBt, mDeliveryAlreadyFinishBt};
        for (View button : buttons) {
            button.setOnClickListener(this);
        }
        // The activity is also passed as a click listener, and onClick casts the tag of row views
        // such as logistics_bt, comment_bt and confirm_receive_bt to the order.
        adapter = new PurchaseRecordAdapter(this, this);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter baseAdapter, View view, int position) {
                // Looks up the tapped row's order in the adapter's current data by position.
                openOrder(adapter.getData().get(position));
            }
        });
        setDefaultViews(adapter, mRecyclerView);
        setRefreshListeners(mRefresh);
        // Makes the first request, showing self-pickup orders in every state.
        showShipment("SHIPMENT_TYPE_OFFLINE");
    }

    @Override
    protected View getContentView() {
        return mTitleBarView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.self_pickup_order_bt:
                showShipment("SHIPMENT_TYPE_OFFLINE");
                break;
            case R.id.delivery_order_bt:
                showShipment("SHIPMENT_TYPE_ONLINE");
                break;
            case R.id.slef_pickup_all:
            case R.id.delivery_all:
                filter(v, "");
                break;
            case R.id.slef_pickup_padding_pay:
            case R.id.delivery_padding_pay:
                filter(v, "STATUS_ORDER_WAIT_PAY");
                break;
            case R.id.slef_pickup_padding_get:
                filter(v, "STATUS_ORDER_WAIT_WRITE_OFF");
                break;
            case R.id.delivery_padding_sent:
                filter(v, "STATUS_ORDER_WAIT_SHIP");
                break;
            case R.id.delivery_already_sent:
                filter(v, "STATUS_ORDER_SHIPPED");
                break;
            // The last button of each tab asks for the same state, "STATUS_ORDER_WAIT_REVIEW".
            case R.id.self_pickup_already_receive:
            case R.id.delivery_already_finish:
                filter(v, "STATUS_ORDER_WAIT_REVIEW");
                break;
            case R.id.logistics_bt:
                openLogisticsInfo(this, ((PurchaseRecordDetailEntity) v.getTag()).id);
                break;
            case R.id.comment_bt:
                PurchaseRecordDetailEntity order = (PurchaseRecordDetailEntity) v.getTag();
                startActivity(new Intent(this, CommentActivity.class).putExtra("data_id", order.id).putExtra("data_1", order.firstPhoto));
                break;
            case R.id.confirm_receive_bt:
                confirmReceipt((PurchaseRecordDetailEntity) v.getTag());
                break;
            // Any other id is taken for an order row and opens its detail; the view must carry a
            // PurchaseRecordDetailEntity as its tag.
            default:
                openOrder((PurchaseRecordDetailEntity) v.getTag());
                break;
        }
    }

    /**
     * Switching tabs always resets the state filter to that tab's "all" button. For example,
     * delivery_order_bt selects the delivery tab, shows mDeliveryLayout, and reloads with
     * "SHIPMENT_TYPE_ONLINE" and "".
     */
    private void showShipment(String type) {
        shipmentType = type;
        boolean selfPickup = "SHIPMENT_TYPE_OFFLINE".equals(type);
        mSelfPickupOrderView.setSelected(selfPickup);
        mDeliveryOrderView.setSelected(!selfPickup);
        mSelfPickupLayout.setVisibility(selfPickup ? View.VISIBLE : View.GONE);
        mDeliveryLayout.setVisibility(selfPickup ? View.GONE : View.VISIBLE);
        filter(selfPickup ? mSelfPickupAllBt : mDeliveryAllBt, "");
    }

    private void filter(View button, String status) {
        // Selection is worked out among the button's siblings, so the button's direct parent must
        // be a LinearLayout (a different parent makes this cast throw ClassCastException). Only
        // the tapped child ends up selected.
        LinearLayout layout = (LinearLayout) button.getParent();
        for (int i = 0; i < layout.getChildCount(); i++) {
            layout.getChildAt(i).setSelected(layout.getChildAt(i) == button);
        }
        // Stored before the reload so the new request reads it.
        orderStatus = status;
        updatePageIndex(true, true);
    }

    private void openOrder(PurchaseRecordDetailEntity order) {
        startActivity(new Intent(this, PurchaseOrderDetailActivity.class).putExtra("data_id", order.id));
    }

    private void confirmReceipt(PurchaseRecordDetailEntity order) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", order.id);
        // Once the server accepts the confirmation, the list is reloaded with the current tab and
        // filter so it shows the order's new state.
        ApiRequest.confirmDelivery(params, new ApiSubscriber<Object>(this) {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                updatePageIndex(true, true);
            }
        });
    }

    @Override
    public void updatePageIndex(final boolean reset, boolean showProgress) {
        // The super call runs before the params are built, so they read pageIndex as it stands
        // after that call.
        super.updatePageIndex(reset, showProgress);
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageIndex));
        params.put("size", String.valueOf(pageSize));
        params.put("shipmentTypeCode", shipmentType);
        params.put("orderStatus", orderStatus);
        // A page still due for the tab or state left behind is dropped, so it can't fill this one.
        if (pageRequest != null) {
            pageRequest.unsubscribe();
        }
        // Saved before the request is sent, so a later call can cancel it even if no response has
        // come back yet.
        pageRequest = this.<PurchaseRecordDetailEntity>pageSubscriber(reset, adapter, mRefresh);
        ApiRequest.getPurchaseRecordPage(params, pageRequest);
    }
}

/*
 * Shows one lucky-draw record: the prize, the draw numbers, how the prize is collected and the
 * order's status, plus a bottom button whose action depends on that status. onCreate reads the
 * record id from the intent and wires the views. Each onResume then starts the record-detail
 * request and the logistics request one after the other, without waiting for either. The detail
 * response fills drawRecordDetail and calls bindDetail, which reads whatever logistics response is
 * already stored, so the tracking line shows only if logistics arrived first, for example on an
 * earlier resume. Click handlers read drawRecordDetail, so until a detail has loaded the buttons
 * do nothing or show a toast.
 */
package com.syrovex.fastaward.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.DrawRecordDetailEntity;
import com.syrovex.fastaward.entity.DrawRecordListEntity;
import com.syrovex.fastaward.entity.LogisticsInformationEntity;
import com.syrovex.fastaward.utils.DialogUtils;
import com.syrovex.fastaward.utils.ImageLoader;
import com.syrovex.fastaward.utils.NumberUtils;
import com.syrovex.fastaward.utils.ToastUtils;
import com.syrovex.fastaward.view.PopupWindow.MemberCodePopuoWindow;
import com.syrovex.fastaward.view.TitleBarView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class LuckyRecordDetailActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView titleBar;
    private ImageView statusImage;
    private TextView orderStatusText;

    private View expressLayout;

    private View expressDetailMsg;
    private View selfPickupLayout;

    private TextView deliveryExpressTopMsg;
    private TextView deliveryExpressTopTime;

    private TextView userName;
    private TextView userPhone;
    private TextView address;

    private TextView selfPickAddress;
    private TextView businessHours;
    private TextView vipLine;
    private TextView timeLimit;

    private ImageView productImage;
    private TextView productName;
    private TextView winRate;
    private TextView chosenSpec;

    private TextView winTime;
    private TextView drawLuckyNumber;
    private TextView myParticipateNumber;
    private TextView myParticipateTime;

    private View contactSeller;

    private TextView bottomRightBt;

    private String recordId;

    private DrawRecordDetailEntity drawRecordDetail;

    /**
     * Returns no view here; onCreate calls setContentView with the layout itself.
     */
    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_record_detail);

        // Order matters: the id must be read before onResume requests data, and the views must be
        // found before initViews touches them.
        readIntentExtras();
        findViews();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so returning from another screen reloads the
        // record and rebinds all fields.
        loadRecordDetail();
        // Started right after the detail request without waiting for it, so its id is still the
        // one from the intent or from an earlier detail response.
        loadLogistics();
    }

    private TextView stageNoView;

    /**
     * Sends the current recordId as "id". If the intent had no "data_id" extra, that value is
     * null. A successful response replaces both the bound detail and recordId.
     */
    private void loadRecordDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("id", recordId);
        ApiRequest.getDrawRecordDetail(params, new com.syrovex.fastaward.api.ApiSubscriber(this) {
            @Override
            public void onNext(Object object) {
                // The response object is cast to DrawRecordListEntity, which wraps the detail in
                // luckyDrawDetailsDTO.
                onDetailLoaded((DrawRecordListEntity) object);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The loading indicator is shown when the request starts. It is hidden either in
                // onError or once data arrives in onDetailLoaded.
                LuckyRecordDetailActivity.this.showLoading();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                LuckyRecordDetailActivity.this.hideLoading();
            }

            public void onDetailLoaded(DrawRecordListEntity entity) {
                super.onNext(entity);
                LuckyRecordDetailActivity.this.hideLoading();
                // A response without luckyDrawDetailsDTO leaves the previous detail and id
                // unchanged. The loading indicator is still hidden just above.
                if (entity != null && entity.luckyDrawDetailsDTO != null) {
                    drawRecordDetail = entity.luckyDrawDetailsDTO;
                    // From here on, recordId holds the list entity's id. The next loadLogistics
                    // call sends this value as "orderId".
                    recordId = entity.id;
                    bindDetail();
                }
            }
        });
    }

    /**
     * Null until a non-null logistics response arrives. Later null responses never clear it, so an
     * older result stays in use.
     */
    private LogisticsInformationEntity logisticsInformation;

    private void loadLogistics() {
        // Skipped while recordId is empty, such as when the intent carried no id and no detail has
        // loaded. No loading indicator is shown for this request.
        if (!TextUtils.isEmpty(recordId)) {
            Map<String, String> params = new HashMap<>();
            params.put("orderId", recordId);
            ApiRequest.getLogisticsInfo(params, new com.syrovex.fastaward.api.ApiSubscriber(this) {
                @Override
                public void onNext(Object object) {
                    onLogisticsLoaded((LogisticsInformationEntity) object);
                }

                public void onLogisticsLoaded(LogisticsInformationEntity entity) {
                    super.onNext(entity);
                    // Only stores the data. Nothing is rebound here, so the new logistics text
                    // appears the next time bindDetail runs.
                    if (entity != null) {
                        logisticsInformation = entity;
                    }
                }
            });
        }
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        // When the extra is missing, recordId stays null and loadRecordDetail sends a null id.
        if (bundle != null && bundle.containsKey("data_id")) {
            recordId = bundle.getString("data_id");
        }
    }

    private void findViews() {
        titleBar = (TitleBarView) findViewById(R.id.title_bar_view);
        statusImage = (ImageView) findViewById(R.id.order_status_image);
        orderStatusText = (TextView) findViewById(R.id.order_status_text);

        expressLayout = findViewById(R.id.express_layout);
        expressDetailMsg = findViewById(R.id.express_detail_msg);

        selfPickupLayout = findViewById(R.id.self_pickup_layout);

        deliveryExpressTopMsg = (TextView) findViewById(R.id.delivery_express_top_msg);
        deliveryExpressTopTime = (TextView) findViewById(R.id.delivery_express_top_time);

        userName = (TextView) findViewById(R.id.user_name);
        userPhone = (TextView) findViewById(R.id.user_phone);
        address = (TextView) findViewById(R.id.address);

        selfPickAddress = (TextView) findViewById(R.id.self_pick_address);
        businessHours = (TextView) findViewById(R.id.business_hours);
        vipLine = (TextView) findViewById(R.id.vip_line);
        timeLimit = (TextView) findViewById(R.id.time_limit);

        productImage = (ImageView) findViewById(R.id.product_image);
        productName = (TextView) findViewById(R.id.product_name);
        winRate = (TextView) findViewById(R.id.win_rate);
        chosenSpec = (TextView) findViewById(R.id.choosed_spec);

        winTime = (TextView) findViewById(R.id.win_time);
        drawLuckyNumber = (TextView) findViewById(R.id.draw_lucky_number);
        myParticipateNumber = (TextView) findViewById(R.id.my_participate_number);
        myParticipateTime = (TextView) findViewById(R.id.my_participate_time);

        contactSeller = findViewById(R.id.contact_seller);

        bottomRightBt = (TextView) findViewById(R.id.bottom_right_bt);

        stageNoView = (TextView) findViewById(R.id.stage_no_view);
    }

    private void initViews() {
        titleBar.setTitleString(R.string.lucky_draw_record_detail_string);
        // Sets a share icon, then hides the right button, so the bt_right click case in onClick is
        // only reached if something shows it again.
        titleBar.setRightImgId(R.drawable.ic_kj_share);
        titleBar.setRightBtVisiblity(View.GONE);
        findViewById(R.id.promotion_progress).setVisibility(View.GONE);
        // The title bar gets this activity as its listener, and onClick handles the bt_left id for
        // the back action.
        titleBar.setOnClickListener(this);

        contactSeller.setOnClickListener(this);
        bottomRightBt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_left:
                onBackPressed();
                break;
            case R.id.contact_seller:
                // Logs the Umeng event before checking for a phone, so the event is counted even
                // when no number is available.
                MobclickAgent.onEvent(this, "mine_xyjl_fbd_customerservice");
                // Uses shopPhone. The store phone shown in the self-pickup block comes from
                // storePhone instead.
                if (drawRecordDetail != null && !TextUtils.isEmpty(drawRecordDetail.shopPhone)) {
                    DialogUtils.showPhoneDialog(this, drawRecordDetail.shopPhone);
                } else {
                    ToastUtils.showToast("暂无联系电话");
                }

                break;
            case R.id.bt_right:
                MobclickAgent.onEvent(this, "mine_xyjl_fbd_share");
                break;
            case R.id.bottom_right_bt:
                // The action follows the same orderCode that bindDetail used to label this button.
                // Codes with no case here, or an unloaded detail, make the tap do nothing.
                if (drawRecordDetail != null && !TextUtils.isEmpty(drawRecordDetail.orderCode)) {
                    switch (drawRecordDetail.orderCode) {
                        case "STATUS_ORDER_WAIT_SUN_SINGLE":   //晒单
                            // The show-order state only records an analytics event; no screen is
                            // opened.
                            MobclickAgent.onEvent(this, "mine_xyjl_fbd_singledrying");
                            break;
                        case "STATUS_ORDER_SHIPPED":  //已发货
                            if (!TextUtils.isEmpty(drawRecordDetail.orderId)) {
                                // Passes drawRecordDetail.orderId, not recordId. With an empty
                                // orderId the tap does nothing.
                                openLogisticsInfo(this, drawRecordDetail.orderId);
                            }
                            break;
                        case "STATUS_ORDER_WAIT_WRITE_OFF":   //待核销
                            // A new popup is built on each tap, with the title bar view passed in.
                            MemberCodePopuoWindow memberCodePopuoWindow = new MemberCodePopuoWindow(this, titleBar);
                            memberCodePopuoWindow.show();
                            break;
                    }
                }

                break;
            case R.id.my_participate_number:
                // This listener is only set in bindDetail, so the check guards against a null
                // detail. The whole detail goes to the next screen under the "data_entry" key.
                if (drawRecordDetail != null) {
                    Intent intent = new Intent(this, ParticipateNumberActivity.class);
                    intent.putExtra("data_entry", drawRecordDetail);
                    startActivity(intent);
                }
                break;
        }
    }

    private void bindDetail() {
        if (drawRecordDetail != null) {
            ImageLoader.loadImage(this, drawRecordDetail.firstPhoto, productImage);
            productName.setText(drawRecordDetail.title);

            // 中奖率
            float winRateValue = NumberUtils.getRatioPercent(drawRecordDetail.totalNumber, drawRecordDetail.bettingIntegral);
            winRate.setVisibility(View.VISIBLE);
            winRate.setText(getString(R.string.win_rate_string_, String.valueOf(winRateValue)));

            // 商品规格
            chosenSpec.setText(getString(R.string.choose_spec_string, TextUtils.isEmpty(drawRecordDetail.specifications) ? "" : drawRecordDetail.specifications));

            // 开奖时间
            winTime.setText(getString(R.string.open_win_time_string, TextUtils.isEmpty(drawRecordDetail.lotteryTime) ? "" : drawRecordDetail.lotteryTime));

            // 幸运号码
            drawLuckyNumber.setText(getString(R.string.lucky_number, TextUtils.isEmpty(drawRecordDetail.luckyNumber) ? "" : drawRecordDetail.luckyNumber));

            // 期号
            stageNoView.setText(getString(R.string.draw_stage_no_string, drawRecordDetail.issue));

            // participateNumber is a comma-separated list that is split without trimming. An empty
            // or null value leaves numbers null, which hides the row below.
            String[] numbers = null;
            if (!TextUtils.isEmpty(drawRecordDetail.participateNumber)) {
                numbers = drawRecordDetail.participateNumber.split(",");
            }
            if (numbers != null && numbers.length > 0) {
                String numberValues = "";
                // At most three numbers are shown. For "12,34,56,78" the text is the prefix plus
                // "12, 34, 56", with no marker for the rest. For "5" it is the prefix plus "5".
                if (numbers.length > 3) {
                    numberValues = getString(R.string.my_number_string) + numbers[0] + ", " + numbers[1] + ", " + numbers[2];
                } else {
                    numberValues = getString(R.string.my_number_string) + numbers[0];
                    if (numbers.length > 1) {
                        numberValues += ", " + numbers[1];
                    }
                    if (numbers.length > 2) {
                        numberValues += ", " + numbers[2];
                    }
                }
                myParticipateNumber.setText(numberValues);
                myParticipateNumber.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the row's space in the layout, unlike GONE.
                myParticipateNumber.setVisibility(View.INVISIBLE);
            }
            // The jump icon and click listener are set even when the row is invisible.
            myParticipateNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_kj_jump, 0);
            myParticipateNumber.setOnClickListener(this);

            // 参与时间
            myParticipateTime.setText(getString(R.string.participate_time, drawRecordDetail.participateTime));

            // 物品领取方式
            showShipmentType(drawRecordDetail.expressType);

            // 状态
            if (!TextUtils.isEmpty(drawRecordDetail.orderCode)) {
                switch (drawRecordDetail.orderCode) {
                    case "STATUS_ORDER_WAIT_SHIP":   //待发货
                        orderStatusText.setText(R.string.padding_delivery_string);
                        statusImage.setImageResource(R.drawable.ic_detail_time);
                        bottomRightBt.setVisibility(View.GONE);
                        break;
                    case "STATUS_ORDER_WAIT_WRITE_OFF":   //待核销
                        orderStatusText.setText(R.string.padding_get_reward_string);
                        statusImage.setImageResource(R.drawable.ic_detail_time);
                        bottomRightBt.setVisibility(View.VISIBLE);
                        bottomRightBt.setText(R.string.immediately_get_reward_string);
                        break;
                    case "STATUS_ORDER_SHIPPED":  //已发货
                        orderStatusText.setText(R.string.already_delivery_string);
                        statusImage.setImageResource(R.drawable.ic_detail_time);

                        // Shows only the first entry of the stored logistics list. If nothing has
                        // been stored yet, the express detail block keeps its earlier visibility.
                        if (logisticsInformation != null && logisticsInformation.logisticsInfo != null && logisticsInformation.logisticsInfo.data != null
                                && logisticsInformation.logisticsInfo.data.size() > 0) {
                            LogisticsInformationEntity.LogisticsInformationData logisticsInfo = logisticsInformation.logisticsInfo.data.get(0);
                            expressDetailMsg.setVisibility(View.VISIBLE);
                            deliveryExpressTopMsg.setText(getString(R.string.order_trace, logisticsInfo.context));
                            deliveryExpressTopTime.setText(logisticsInfo.time);
                        }

                        bottomRightBt.setVisibility(View.VISIBLE);
                        bottomRightBt.setText(R.string.check_the_logistics_string);
                        break;
                    case "STATUS_ORDER_WAIT_SUN_SINGLE":   //晒单
                        orderStatusText.setText(R.string.order_complete_string);
                        statusImage.setImageResource(R.drawable.ic_detail_checkmark);
                        bottomRightBt.setVisibility(View.VISIBLE);
                        bottomRightBt.setText(R.string.show_order_string);

                        // The show-order state repeats the tracking line from the shipped state,
                        // using the same first-entry rule.
                        if (logisticsInformation != null && logisticsInformation.logisticsInfo != null && logisticsInformation.logisticsInfo.data != null
                                && logisticsInformation.logisticsInfo.data.size() > 0) {
                            LogisticsInformationEntity.LogisticsInformationData logisticsInfo = logisticsInformation.logisticsInfo.data.get(0);
                            expressDetailMsg.setVisibility(View.VISIBLE);
                            deliveryExpressTopMsg.setText(getString(R.string.order_trace, logisticsInfo.context));
                            deliveryExpressTopTime.setText(logisticsInfo.time);
                        }
                        break;
                    case "STATUS_ORDER_COMPLETED":    //已完成
                        orderStatusText.setText(R.string.already_show_order_string);
                        statusImage.setImageResource(R.drawable.ic_detail_checkmark);
                        bottomRightBt.setVisibility(View.GONE);
                        break;
                    case "STATUS_ORDER_EXPIRED":  //已过期
                        orderStatusText.setText(R.string.already_overdue_string);
                        statusImage.setImageResource(R.drawable.ic_detail_checkmark);
                        bottomRightBt.setVisibility(View.GONE);
                        break;
                    // Any unknown code is shown as complete. Unlike the named cases, it also hides
                    // the express detail block, which could still be visible from an earlier bind.
                    default:
                        orderStatusText.setText(R.string.order_complete_string);
                        statusImage.setImageResource(R.drawable.ic_detail_checkmark);
                        bottomRightBt.setVisibility(View.GONE);
                        expressDetailMsg.setVisibility(View.GONE);
                        break;
                }
            }

        }
    }

    /**
     * Any value other than "SHIPMENT_TYPE_ONLINE", including null, selects self pickup. The
     * null-detail branch hides both blocks.
     */
    private void showShipmentType(String type) {
        if (drawRecordDetail == null) {
            expressLayout.setVisibility(View.GONE);
            selfPickupLayout.setVisibility(View.GONE);
        } else {
            // 领取方式
            if (TextUtils.equals("SHIPMENT_TYPE_ONLINE", type)) {
                showExpressView();
            } else {
                showSelfPickupView();
            }
        }
    }

    /**
     * Assumes drawRecordDetail is non-null, which showShipmentType checks first. The street
     * address and its detail line are joined with a line break.
     */
    private void showExpressView() {
        expressLayout.setVisibility(View.VISIBLE);
        selfPickupLayout.setVisibility(View.GONE);
        userName.setText(drawRecordDetail.consigneeName);
        userPhone.setText(drawRecordDetail.phone);
        address.setText(drawRecordDetail.address + "\n" + drawRecordDetail.addressInfo);
    }

    /**
     * Also assumes a loaded detail. The address parts are joined with a space, and each empty text
     * field falls back to "" inside its format string.
     */
    private void showSelfPickupView() {
        expressLayout.setVisibility(View.GONE);
        selfPickupLayout.setVisibility(View.VISIBLE);
        selfPickAddress.setText(drawRecordDetail.address + " " + drawRecordDetail.addressInfo);
        businessHours.setText(getString(R.string.business_hours_string, TextUtils.isEmpty(drawRecordDetail.businessHour) ? "" : drawRecordDetail.businessHour));
        vipLine.setText(getString(R.string.vip_line_string, TextUtils.isEmpty(drawRecordDetail.storePhone) ? "" : drawRecordDetail.storePhone));
        timeLimit.setText(getString(R.string.time_limit_string, TextUtils.isEmpty(drawRecordDetail.deadline) ? "" : drawRecordDetail.deadline));
    }

    /**
     * Returns the fixed name of this screen.
     */
    @Override
    protected String getPageName() {
        return "幸运详情页";
    }
}

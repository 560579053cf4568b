/*
 * Connects ChoosePaymentMethodActivity's annotated view fields and its click handler. The
 * constructor finds each view by id under the source view and assigns it to the activity's field.
 * It attaches a debouncing listener to the two channel rows and the pay button, each of which
 * forwards to onViewClicked. unbind undoes this by clearing the fields and listeners, and it can
 * run only once.
 */
package com.syrovex.fastaward.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.view.TitleBarView;

public class ChoosePaymentMethodActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private ChoosePaymentMethodActivity target;

    /**
     * Kept so unbind can remove the listeners from exactly these views.
     */
    private View viewAliPay;
    private View viewWeChatPay;
    private View viewPayOrder;

    @UiThread
    public ChoosePaymentMethodActivity_ViewBinding(ChoosePaymentMethodActivity target) {
        // Uses the window's decor view as the root, so the ids are searched in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChoosePaymentMethodActivity_ViewBinding(final ChoosePaymentMethodActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted description appears in the error message.
        target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'mTitleBarView'", TitleBarView.class);
        target.mTxPayMoney = Utils.findRequiredViewAsType(source, R.id.tx_pay_money, "field 'mTxPayMoney'", TextView.class);
        target.mBtAliPaySelect = Utils.findRequiredViewAsType(source, R.id.bt_ali_pay_select, "field 'mBtAliPaySelect'", TextView.class);
        // The row is fetched as a plain View first, so one reference serves both the field cast
        // and the click listener.
        view = Utils.findRequiredView(source, R.id.bt_ali_pay, "field 'mBtAliPay' and method 'onViewClicked'");
        target.mBtAliPay = Utils.castView(view, R.id.bt_ali_pay, "field 'mBtAliPay'", RelativeLayout.class);
        viewAliPay = view;
        // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double
        // tap runs onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mBtWeChatPaySelect = Utils.findRequiredViewAsType(source, R.id.bt_we_chat_pay_select, "field 'mBtWeChatPaySelect'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_we_chat_pay, "field 'mBtWeChatPay' and method 'onViewClicked'");
        target.mBtWeChatPay = Utils.castView(view, R.id.bt_we_chat_pay, "field 'mBtWeChatPay'", RelativeLayout.class);
        viewWeChatPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_pay_order, "field 'mBtPayOrder' and method 'onViewClicked'");
        target.mBtPayOrder = Utils.castView(view, R.id.bt_pay_order, "field 'mBtPayOrder'", TextView.class);
        viewPayOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mCountDown = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'mCountDown'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChoosePaymentMethodActivity target = this.target;
        // A second call throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBarView = null;
        target.mTxPayMoney = null;
        target.mBtAliPaySelect = null;
        target.mBtAliPay = null;
        target.mBtWeChatPaySelect = null;
        target.mBtWeChatPay = null;
        target.mBtPayOrder = null;
        target.mCountDown = null;

        // Removing the listeners stops clicks from reaching the activity after unbind.
        viewAliPay.setOnClickListener(null);
        viewAliPay = null;
        viewWeChatPay.setOnClickListener(null);
        viewWeChatPay = null;
        viewPayOrder.setOnClickListener(null);
        viewPayOrder = null;
    }
}

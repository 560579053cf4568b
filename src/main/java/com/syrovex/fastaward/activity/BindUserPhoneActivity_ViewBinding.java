/*
 * Wires BindUserPhoneActivity to its layout for ButterKnife. Each annotated field gets its
 * required view, and each clickable view routes clicks to onViewClicked. The constructor fills the
 * fields and attaches the listeners, and unbind reverses both and may run only once. The eight
 * view references kept here exist so that unbind can detach the listeners from exactly those
 * views.
 */
package com.syrovex.fastaward.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.view.TitleBarView;

public class BindUserPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and checked for null there so that a second unbind can be detected.
     */
    private BindUserPhoneActivity target;

    /**
     * Each reference keeps the view that received a click listener, so that unbind can remove it.
     */
    private View phoneButtonView;
    private View phoneInputView;
    private View phoneLayoutView;
    private View verificationCodeButtonView;
    private View verificationCodeInputView;
    private View verificationCodeLayoutView;
    private View sureBtView;
    private View sendVerificationView;

    @UiThread
    public BindUserPhoneActivity_ViewBinding(BindUserPhoneActivity target) {
        // Uses the activity's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindUserPhoneActivity_ViewBinding(final BindUserPhoneActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has the
        // wrong type, so a layout mismatch fails when the activity is bound.
        target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.titleBarView, "field 'mTitleBarView'", TitleBarView.class);
        // The description names both the field and the method, so an error from a missing view
        // points to both.
        view = Utils.findRequiredView(source, R.id.phone_button, "field 'mPhoneButton' and method 'onViewClicked'");
        target.mPhoneButton = Utils.castView(view, R.id.phone_button, "field 'mPhoneButton'", TextView.class);
        phoneButtonView = view;
        // ButterKnife's debouncing listener ignores further clicks until the current one has been
        // handled, so a fast double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The two EditTexts get click listeners too, because their ids are listed in the
        // activity's @OnClick annotation.
        view = Utils.findRequiredView(source, R.id.phone_input, "field 'mPhoneInput' and method 'onViewClicked'");
        target.mPhoneInput = Utils.castView(view, R.id.phone_input, "field 'mPhoneInput'", EditText.class);
        phoneInputView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.phone_layout, "field 'mPhoneLayout' and method 'onViewClicked'");
        target.mPhoneLayout = Utils.castView(view, R.id.phone_layout, "field 'mPhoneLayout'", LinearLayout.class);
        phoneLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.verification_code_button, "field 'mVerificationCodeButton' and method 'onViewClicked'");
        target.mVerificationCodeButton = Utils.castView(view, R.id.verification_code_button, "field 'mVerificationCodeButton'", TextView.class);
        verificationCodeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.verification_code_input, "field 'mVerificationCodeInput' and method 'onViewClicked'");
        target.mVerificationCodeInput = Utils.castView(view, R.id.verification_code_input, "field 'mVerificationCodeInput'", EditText.class);
        verificationCodeInputView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.verification_code_layout, "field 'mVerificationCodeLayout' and method 'onViewClicked'");
        target.mVerificationCodeLayout = Utils.castView(view, R.id.verification_code_layout, "field 'mVerificationCodeLayout'", LinearLayout.class);
        verificationCodeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sure_bt, "field 'mSureBt' and method 'onViewClicked'");
        target.mSureBt = Utils.castView(view, R.id.sure_bt, "field 'mSureBt'", TextView.class);
        sureBtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.send_verification, "field 'mSendVerification' and method 'onViewClicked'");
        target.mSendVerification = Utils.castView(view, R.id.send_verification, "field 'mSendVerification'", TextView.class);
        sendVerificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears the activity's view fields and detaches every click listener this object attached.
     */
    @Override
    @CallSuper
    public void unbind() {
        BindUserPhoneActivity target = this.target;
        // A second call throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets below, so any later unbind fails the check above.
        this.target = null;

        target.mTitleBarView = null;
        target.mPhoneButton = null;
        target.mPhoneInput = null;
        target.mPhoneLayout = null;
        target.mVerificationCodeButton = null;
        target.mVerificationCodeInput = null;
        target.mVerificationCodeLayout = null;
        target.mSureBt = null;
        target.mSendVerification = null;

        // Each listener is detached before its reference is dropped, since this reference is the
        // only way left to reach that view.
        phoneButtonView.setOnClickListener(null);
        phoneButtonView = null;
        phoneInputView.setOnClickListener(null);
        phoneInputView = null;
        phoneLayoutView.setOnClickListener(null);
        phoneLayoutView = null;
        verificationCodeButtonView.setOnClickListener(null);
        verificationCodeButtonView = null;
        verificationCodeInputView.setOnClickListener(null);
        verificationCodeInputView = null;
        verificationCodeLayoutView.setOnClickListener(null);
        verificationCodeLayoutView = null;
        sureBtView.setOnClickListener(null);
        sureBtView = null;
        sendVerificationView.setOnClickListener(null);
        sendVerificationView = null;
    }
}

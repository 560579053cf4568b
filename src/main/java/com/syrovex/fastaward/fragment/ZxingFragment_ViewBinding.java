/*
 * Wires ZxingFragment to its layout: it finds the preview SurfaceView, the ScanView and the
 * invitation-code TextView by id and stores them in the fragment's fields. It also sends clicks on
 * that TextView to the fragment's onClick through a listener that debounces repeated taps. Each
 * lookup throws, naming the field, if the id is missing or the view has the wrong type. unbind
 * clears those fields and the listener, and it may be called only once.
 */
package com.syrovex.fastaward.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.zxing.View.ScanView;

public class ZxingFragment_ViewBinding implements Unbinder {
    private ZxingFragment target;

    /**
     * Only the clicked view is kept, because it is the only one with a listener that unbind must
     * remove.
     */
    private View tipObtainInvitationCodeView;

    @UiThread
    public ZxingFragment_ViewBinding(final ZxingFragment target, View source) {
        this.target = target;

        View view;
        // previewView and scanView are assigned here, before onViewCreated and onResume use them.
        target.previewView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'previewView'", SurfaceView.class);
        target.scanView = Utils.findRequiredViewAsType(source, R.id.scan_view, "field 'scanView'", ScanView.class);
        view = Utils.findRequiredView(source, R.id.tip_obtain_invitation_code, "field 'tipObtainInvitationCode' and method 'onClick'");
        target.tipObtainInvitationCode = Utils.castView(view, R.id.tip_obtain_invitation_code, "field 'tipObtainInvitationCode'", TextView.class);
        tipObtainInvitationCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy keeps the fragment reachable, so its fields can still be cleared after
        // this.target is set to null.
        ZxingFragment target = this.target;
        // A second unbind call throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.previewView = null;
        target.scanView = null;
        target.tipObtainInvitationCode = null;

        tipObtainInvitationCodeView.setOnClickListener(null);
        tipObtainInvitationCodeView = null;
    }
}

/*
 * Shows a full share popup at the bottom of a view while dimming the host activity's window, and
 * restores full opacity when the popup is dismissed.
 */
package com.syrovex.fastaward.utils;

import android.view.Gravity;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.syrovex.fastaward.entity.ShareEntity;
import com.syrovex.fastaward.view.PopupWindow.FullSharePopupWindow;

public class SharePopupHelper {

    public static void showSharePopup(final ShareEntity shareEntity) {
        ImageLoader.cacheShareImage(shareEntity.mActivity, shareEntity.mThumbUrl);
        final WindowManager.LayoutParams params = shareEntity.mActivity.getWindow().getAttributes();
        // Alpha 0.25 dims the whole activity behind the popup; the dismiss listener sets it back
        // to 1.
        params.alpha = 0.25f;
        shareEntity.mActivity.getWindow().setAttributes(params);
        PopupWindow popupWindow = new FullSharePopupWindow(shareEntity);
        popupWindow.showAtLocation(shareEntity.mView,
                Gravity.BOTTOM, 0, 0);
        popupWindow
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Reads the window attributes again at dismiss time, so changes made while
                        // the popup was open are kept except for alpha.
                        WindowManager.LayoutParams params = shareEntity.mActivity.getWindow().getAttributes();
                        params.alpha = 1f;
                        shareEntity.mActivity.getWindow().setAttributes(params);
                    }
                });
    }

}

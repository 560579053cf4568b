/*
 * Shows a bottom popup with two fixed hotline labels and, on a tap, opens the dialer prefilled
 * with the number at the same index in the given array.
 */
package com.syrovex.fastaward.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.syrovex.fastaward.view.PopupWindow.BaseBottomPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PopupWindowUtils {
	public static void showDial(final Activity activity, View anchorView,
                                final String[] strPhones) {
		final BaseBottomPopupWindow popupWindow = new BaseBottomPopupWindow(
				activity);
		List<String> list = new ArrayList<String>();
		list.add("拨打店铺热线");
		list.add("拨打平台热线");
		final List<String> phones = Arrays.asList(strPhones);
		popupWindow.setTextList(list);
		popupWindow.setOnItemClick(new BaseBottomPopupWindow.OnItemClick() {

			@Override
			public void onClick(View view, int location) {
				// A tap past the end of the array does nothing and leaves the popup open; with one
				// number, tapping the second label (location 1) is ignored.
				if (phones.size() > location) {
					String strPhone = phones.get(location);
					if (!TextUtils.isEmpty(strPhone)) {
						Intent dialIntent = new Intent(
								Intent.ACTION_DIAL,
								Uri.parse("tel:" + strPhone));
						dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(dialIntent);
					}
					// The popup is dismissed even when the number is empty and nothing is dialled.
					popupWindow.dismiss();
				}
			}
		});
		popupWindow.showAtLocation(anchorView, Gravity.BOTTOM,
				0, 0);
	}
}

/*
 * Turns an advertisement's action into a screen launch. The action code picks the target screen,
 * and the bound content is passed to that screen as an extra. A web-link action hands the content
 * over under "data_". Draw, mall, activity and store actions pass it under "data_id", together
 * with an "is_ok" flag set to true. Each launch adds FLAG_ACTIVITY_NEW_TASK, so the caller may
 * pass any Context, not only an Activity.
 */
package com.syrovex.fastaward.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syrovex.fastaward.activity.ActivityDetailActivity;
import com.syrovex.fastaward.activity.DrawProductDetailActivity;
import com.syrovex.fastaward.activity.H5WebPageActivity;
import com.syrovex.fastaward.activity.ShopDetailActivity;
import com.syrovex.fastaward.entity.AdvertisingEntity;
import com.syrovex.fastaward.malldetail.MallDetailActivity;

public class AdvertisingRouter {

    public static void routeAdvertisement(Context context, AdvertisingEntity advertisingEntity) {
        // An ad with no action code or no bound content opens nothing; the method returns before
        // any Intent is built.
        if (advertisingEntity == null
                || TextUtils.isEmpty(advertisingEntity.actionTypeCode)
                || TextUtils.isEmpty(advertisingEntity.actionContentBind)) return;
        Intent intent = new Intent();
        // Codes are matched exactly and case-sensitively; an unknown code falls to default and
        // nothing starts.
        switch (advertisingEntity.actionTypeCode) {
            case "ADV_ACTION_URL":
                intent.setClass(context, H5WebPageActivity.class);
                intent.putExtra("data_", advertisingEntity.actionContentBind);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case "ADV_ACTION_DRAW":
                intent.setClass(context, DrawProductDetailActivity.class);
                intent.putExtra("is_ok", true);
                intent.putExtra("data_id", advertisingEntity.actionContentBind);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case "ADV_ACTION_MALL":
                // Builds a fresh Intent with the target class set directly, which has the same
                // effect as calling setClass on the empty Intent the other cases use.
                intent = new Intent(context, MallDetailActivity.class);
                intent.putExtra("is_ok", true);
                intent.putExtra("data_id", advertisingEntity.actionContentBind);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case "ADV_ACTION_ACTIVITY":
                intent.setClass(context, ActivityDetailActivity.class);
                intent.putExtra("is_ok", true);
                intent.putExtra("data_id", advertisingEntity.actionContentBind);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case "ADV_ACTION_STORE":
                intent.setClass(context, ShopDetailActivity.class);
                intent.putExtra("is_ok", true);
                intent.putExtra("data_id", advertisingEntity.actionContentBind);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }
}

// Stand-in for AMap's location client (com.amap.api.location), which needs the phone's radios and
// AMap's positioning server. It reports the place of the system property "fastaward.location"
// ("longitude,latitude,adCode,province,city,district"); with none set, the start fails as with no
// fix. The answer comes on the main thread, once per start.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The option is dropped, unlike AMap's client, which applies it.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        final AMapLocation location = AMapLocation.of(System.getProperty("fastaward.location"));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}

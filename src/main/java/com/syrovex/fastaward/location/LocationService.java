/*
 * Wraps one AMap location client. The constructor sets it up for a single high-accuracy fix and
 * starts it at once, the listener saves a successful fix and posts an event, and stopLocation and
 * release stop or free the client.
 */
package com.syrovex.fastaward.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.syrovex.fastaward.entity.EventBusEntity;
import com.syrovex.fastaward.utils.AppPrefs;

import org.greenrobot.eventbus.EventBus;

/**
 * Locates the phone once it is built; a fix is saved as "longitude,latitude" and announced with
 * the "UPDATE_LOCATION_SUCCESS" event, so the lists near the user reload.
 */
public class LocationService implements AMapLocationListener {

    private AMapLocationClient client;

    public LocationService(Context context) {
        // Using the application context keeps the client from holding on to the screen that built
        // it.
        client = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(this);
        client.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Only an error code of 0 is saved; longitude 116.4 and latitude 39.9, for example, are
        // saved as "116.4,39.9".
        if (location != null && location.getErrorCode() == 0) {
            AppPrefs.setLocationCityLngLat(location.getLongitude() + "," + location.getLatitude());
            EventBus.getDefault().post(new EventBusEntity("UPDATE_LOCATION_SUCCESS"));
        }
    }

    public void stopLocation() {
        if (client != null) {
            client.stopLocation();
        }
    }

    public void release() {
        if (client != null) {
            client.onDestroy();
            // Set to null so that later stopLocation or release calls do nothing.
            client = null;
        }
    }
}

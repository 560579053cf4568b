/*
 * Shows one shop on an AMap map with a marker and the user's own position, displays the shop's
 * address and phone, and offers dialing or navigation. onCreate reads the shop's name, address,
 * phone and two coordinate pairs from the intent extras, one pair for AMap and one for Baidu, then
 * fills the views and sets up the map. Location callbacks keep the user's coordinates in fields
 * that the browser fallbacks later use as the route start. The navigation chooser opens the AMap
 * or Baidu app when installed and otherwise a route web page. Activity lifecycle calls are
 * forwarded to the MapView.
 */
package com.syrovex.fastaward.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.syrovex.fastaward.AppContext;
import com.syrovex.fastaward.R;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.utils.LogUtils;
import com.syrovex.fastaward.utils.NetworkUtils;
import com.syrovex.fastaward.utils.ToastUtils;
import com.syrovex.fastaward.view.PopupWindow.BaseBottomPopupWindow;
import com.syrovex.fastaward.view.TitleBarView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CustomLocationActivity extends BaseActivity implements View.OnClickListener, AMap.OnMyLocationChangeListener {

    /**
     * Positions in the navigation chooser list; they only work because showNaviChooser adds the
     * AMap entry first (index 0) and the Baidu entry second (index 1).
     */
    private static final int NAVI_GAODE = 0;
    private static final int NAVI_BAIDU = 1;

    @BindView(R.id.title_bar_view)
    TitleBarView mTitleBarView;
    @BindView(R.id.map_view)
    MapView mMapView;
    @BindView(R.id.bt_my_location)
    ImageView mBtMyLocation;

    private TextView shopAddressView;
    private TextView shopPhoneView;
    private View navigationButton;
    private View callButton;
    private String shopTitle;
    private String shopAddress;
    private String shopPhone;
    /**
     * The AMap pair drives the marker, the initial camera and AMap navigation; the separate Baidu
     * pair below is used only for Baidu app and web routes.
     */
    private double shopLatitude;
    private double shopLongitude;
    private double shopBaiduLatitude;
    private double shopBaiduLongitude;

    private LatLng shopLatLng;

    private AMap aMap;
    private MyLocationStyle myLocationStyle;
    private MarkerOptions markerOptions;

    /**
     * Filled by onMyLocationChange; until the first location callback both stay 0.0, and that is
     * what the web fallbacks would send as the route start.
     */
    private double myLatitude;
    private double myLongitude;

    private BaseBottomPopupWindow navPopupWindow;
    private ArrayList<String> naviAppNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; Android rejects window features
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_custom_location);
        // Binding fills mMapView, which the next line needs, so it must come first.
        ButterKnife.bind(this);

        // MapView.onCreate receives the saved state before the map object is fetched in initMap.
        mMapView.onCreate(savedInstanceState);

        // Each extra is read only when its key is present: a missing string key leaves that field
        // null, and a missing coordinate key keeps the default assigned just before it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("shop_title")) {
                shopTitle = bundle.getString("shop_title", "");
            }
            if (bundle.containsKey("shop_address")) {
                shopAddress = bundle.getString("shop_address", "");
            }
            if (bundle.containsKey("shop_phone")) {
                shopPhone = bundle.getString("shop_phone", "");
            }
            shopLatitude = 39.929806;
            if (bundle.containsKey("shop_location_lat")) {
                shopLatitude = bundle.getDouble("shop_location_lat");
            }
            shopLongitude = 116.455025;
            if (bundle.containsKey("shop_location_lng")) {
                shopLongitude = bundle.getDouble("shop_location_lng");
            }
            // shopLatLng is built only after both AMap coordinates are settled; initMap needs it
            // for the marker and the camera.
            shopLatLng = new LatLng(shopLatitude, shopLongitude);

            shopBaiduLatitude = 39.93546193456873;
            if (bundle.containsKey("shop_baidu_location_lat")) {
                shopBaiduLatitude = bundle.getDouble("shop_baidu_location_lat");
            }
            shopBaiduLongitude = 116.46162182984436;
            if (bundle.containsKey("shop_baidu_location_lng")) {
                shopBaiduLongitude = bundle.getDouble("shop_baidu_location_lng");
            }
        }
        // Views and map are set up after the extras are parsed because both read the shop fields.
        initViews();
        initMap();

        naviAppNames.add(getString(R.string.navi_gaode_app));
        naviAppNames.add(getString(R.string.navi_baidu_app));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.call_bt:
                MobclickAgent.onEvent(this, "js_map_call");
                // A null or empty phone shows a toast instead; ACTION_DIAL only opens the dialer
                // with the number filled in and does not place the call.
                if (!TextUtils.isEmpty(shopPhone)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                            .parse("tel:" + shopPhone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast("该店铺暂无联系电话");
                }
                break;
            case R.id.navigation_bt:
                MobclickAgent.onEvent(this, "js_map_navigation");
                showNaviChooser();
                break;
        }
    }

    @Override
    protected String getPageName() {
        return "领奖地点页";
    }

    private void initShareListener() {

    }

    private void initViews() {
        shopAddressView = (TextView) findViewById(R.id.shop_address);
        shopPhoneView = (TextView) findViewById(R.id.shop_phone);
        navigationButton = findViewById(R.id.navigation_bt);
        callButton = findViewById(R.id.call_bt);

        shopAddressView.setText(shopAddress);
        shopPhoneView.setText(shopPhone);
        navigationButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        mTitleBarView.setLeftBtActivityFinish(this);
        mTitleBarView.setTitleString(shopTitle);
    }

    /**
     * A new popup is built on every tap, listing AMap then Baidu. Picking an entry dismisses the
     * popup and launches the installed app or, if it is missing, the browser route from the user's
     * position to the shop.
     */
    private void showNaviChooser() {
        navPopupWindow = new BaseBottomPopupWindow(this);
        ArrayList<String> navList = new ArrayList<>();
        navList.add(AppContext.getInstance().getString(R.string.navi_gaode_app));
        navList.add(AppContext.getInstance().getString(R.string.navi_baidu_app));
        navPopupWindow.setTextList(navList);
        navPopupWindow.setOnItemClick(new BaseBottomPopupWindow.OnItemClick() {
            @Override
            public void onClick(View view, int pos) {
                switch (pos) {
                    case NAVI_GAODE:
                        navPopupWindow.dismiss();
                        // The package check comes first because the app intent is bound to that
                        // package and would fail to resolve without it.
                        if (NetworkUtils.isAppInstalled(CustomLocationActivity.this, "com.autonavi.minimap")) {
                            // poiname is null, so no poiname parameter is added; dev and style go
                            // through as "0".
                            startGaodeNavi(CustomLocationActivity.this, "DaDaGo", null, String.valueOf(shopLatitude), String.valueOf(shopLongitude), "0", "0");
                        } else {
                            // startGaodeWeb takes longitude before latitude for both ends, so the
                            // arguments are passed in that order.
                            startGaodeWeb(String.valueOf(myLongitude), String.valueOf(myLatitude), getString(R.string.start_point), String.valueOf(shopLongitude), String.valueOf(shopLatitude), getString(R.string.end_point));
                        }
                        break;
                    case NAVI_BAIDU:
                        navPopupWindow.dismiss();
                        if (NetworkUtils.isAppInstalled(CustomLocationActivity.this, "com.baidu.BaiduMap")) {
                            startBaiduApp(String.valueOf(shopBaiduLatitude), String.valueOf(shopBaiduLongitude));
                        } else {
                            // convertToBaidu is given longitude first; its result is read with
                            // index 1 as latitude and index 0 as longitude. If it returns null or
                            // anything other than two values, the tap does nothing.
                            double[] baiduLatLng = NetworkUtils.convertToBaidu(myLongitude, myLatitude);
                            if (null != baiduLatLng && baiduLatLng.length == 2) {
                                // Region comes from the stored location city and src is the app
                                // name; the destination uses the shop's Baidu pair.
                                startBaiduWeb(String.valueOf(baiduLatLng[1]), String.valueOf(baiduLatLng[0]), getString(R.string.start_point), String.valueOf(shopBaiduLongitude), String.valueOf(shopBaiduLatitude), AppPrefs.getLocationCity(), AppContext.getInstance().getString(R.string.app_name));
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // The title bar only serves as the anchor view; the popup is placed at the bottom of the
        // window with no offset.
        navPopupWindow.showAtLocation(mTitleBarView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 打开高德地图导航功能。
     *
     * @param sourceApplication 第三方调用应用名称。
     * @param poiname           POI 名称。
     * @param lat               纬度。
     * @param lon               经度。
     * @param dev               偏移参数。
     * @param style             导航方式。
     */
    public static void startGaodeNavi(Context context, String sourceApplication, String poiname,
                                      String lat, String lon, String dev, String style) {
        // 高德地图导航的Scheme协议
        String NAVI_SCHEME = "androidamap://navi?sourceApplication=" + sourceApplication;
        StringBuffer stringBuffer = new StringBuffer(NAVI_SCHEME);
        if (!TextUtils.isEmpty(poiname)) {
            stringBuffer.append("&poiname=").append(poiname);
        }
        stringBuffer.append("&lat=").append(lat).append("&lon=").append(lon)
                .append("&dev=").append(dev).append("&style=").append(style);
        Intent intent = new Intent("android.intent.action.VIEW",
                Uri.parse(stringBuffer.toString()));
        // setPackage limits the VIEW intent to that one app; startActivity throws
        // ActivityNotFoundException if it is not installed.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    /**
     * 网页调用高德导航。
     */
    private void startGaodeWeb(String flon, String flat, String fname, String tlon, String tlat, String tname) {
        // Fills from=lon,lat,name and to=lon,lat,name in car mode with AMap coordinates; with from
        // (116.4, 39.9) the from part reads 116.4,39.9 followed by the start label.
        String format = "http://uri.amap.com/navigation?from=%1$s,%2$s,%3$s&to=%4$s,%5$s,%6$s&mode=car&coordinate=gaode&callnative=0";
        Uri uri = Uri.parse(String.format(format, flon, flat, fname, tlon, tlat, tname));
        Intent intent_a = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent_a);
    }

    private void startBaiduApp(String lat, String lon) {
        Intent intent = new Intent();
        String format = "baidumap://map/navi?location=%1$s,%2$s";
        intent.setData(Uri.parse(String.format(format, lat, lon)));
        startActivity(intent);
    }

    /**
     * 网页调用百度导航。
     */
    private void startBaiduWeb(String flat, String flon, String fname, String tlon, String tlat, String toName, String src) {
        String format = "http://api.map.baidu.com/direction?origin=latlng:%1$s,%2$s|name:%3$s&destination=%4$s,%5$s&mode=driving&region=%6$s&output=html&src=%7$s";
        // The 4th and 5th format arguments are passed as tlat then tlon, so the destination reads
        // lat,lng even though the parameters are declared longitude first.
        Uri uri = Uri.parse(String.format(format, flat, flon, fname, tlat, tlon, toName, src));
        Intent intent_b = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent_b);
    }

    private void addShopMarker() {
        // The marker sits at shopLatLng and cannot be dragged.
        markerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_shop_location))
                .position(shopLatLng)
                .draggable(false);
        aMap.addMarker(markerOptions);
    }

    private void initMap() {
        // The map is fetched and configured only on the first call. configureMap also creates
        // myLocationStyle, which the later lines dereference, so it must have run before them.
        if (aMap == null) {
            aMap = mMapView.getMap();
            configureMap();
        }

        aMap.setOnMyLocationChangeListener(this);
        addShopMarker();
        myLocationStyle.myLocationType(6);
        // The style object is set on the map again after its type is changed.
        aMap.setMyLocationStyle(myLocationStyle);
    }

    private void configureMap() {
        // Only the location icon is set before the style is first applied; the type is set later
        // in initMap.
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_my_position));
        aMap.setMyLocationStyle(myLocationStyle);

        UiSettings mUiSettings;
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setMyLocationButtonEnabled(true);
        mUiSettings.setScrollGesturesEnabled(true);
        mUiSettings.setZoomGesturesEnabled(true);
        mUiSettings.setTiltGesturesEnabled(true);
        // Scroll, zoom and tilt gestures stay enabled, but rotation is turned off.
        mUiSettings.setRotateGesturesEnabled(false);
        // Turning on the my-location layer is what produces the position updates delivered to
        // onMyLocationChange, whose listener initMap registers afterward.
        aMap.setMyLocationEnabled(true);

        // Opens centred on the shop at zoom level 12 rather than on the user.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(shopLatLng, 12);
        aMap.moveCamera(cameraUpdate);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The AMap MapView needs the activity's resume, pause, save and destroy calls forwarded to
        // it; each forward below comes after the matching super call.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected View getContentView() {
        return mTitleBarView;
    }

    @Override
    public void onMyLocationChange(Location location) {
        if (location != null) {
            myLatitude = location.getLatitude();
            myLongitude = location.getLongitude();
            // Fields are updated for any non-null location, but the pair is stored only when both
            // values are positive, longitude first: (39.9, 116.4) is saved as "116.4,39.9", while
            // a zero or negative coordinate is never saved.
            if (myLatitude > 0 && myLongitude > 0) {
                AppPrefs.setLocationCityLngLat(myLongitude + "," + myLatitude);
            }
        } else {
            LogUtils.log("CustomLocationActivity", "onMyLocationChange failed");
        }
    }
}

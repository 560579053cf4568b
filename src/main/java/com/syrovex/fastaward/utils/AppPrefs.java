/*
 * Stores app state in Android SharedPreferences through static getters and setters spread over
 * four files. The user file holds the token, phone number, Gson-serialized user info and
 * Gson-encoded lists. The local file holds first-run guide flags, location data, pipe-joined
 * recent-item histories and pending payment callback data. The download file tracks an APK update,
 * and the push file keeps the alias also registered with JPush. Each accessor opens its file
 * through AppContext, and every write uses apply(), which updates the in-memory copy at once and
 * writes to disk asynchronously.
 */
package com.syrovex.fastaward.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.syrovex.fastaward.AppContext;
import com.syrovex.fastaward.R;
import com.syrovex.fastaward.entity.SearchCityEntity;
import com.syrovex.fastaward.entity.UserInfoEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppPrefs {

    public static final String localInfoPrefsName = "app_local_info";
    /**
     * Name of the file that clearUserInfo wipes as a whole, so anything stored here shares the
     * lifetime of a login session.
     */
    public static final String userPrefsName = "Fast_Award_User_Info";
    public static final String weChatPayCallBackKey = "we_chat_pay_call_back_data";
    public static final String weChatPayLocalTypeKey = "we_chat_pay_local_type";
    public static final String userInfoKey = "user_info";
    private static final String messageVersionKey = "message_version";
    private static final String appFirstStartKey = "app_first_start";
    private static final String firstShowPastKey = "first_show_past";
    private static final String appFirstInstallKey = "app_first_install";
    private static final String firstShowLeadDrawPrizeKey = "first_show_lead_draw_prize";
    private static final String firstShowLeadActivityKey = "first_show_lead_activity";
    private static final String firstShowLeadMallKey = "first_show_lead_mall";
    private static final String firstShowLeadMine1Key = "first_show_lead_MINE1";
    private static final String firstShowLeadMine2Key = "first_show_lead_MINE2";
    private static final String emptyValue = "";
    /**
     * Regex form of the pipe that separates recent items, because String.split takes a regex and
     * an unescaped | would split between every character.
     */
    private static final String pipeSeparatorRegex = "\\|";
    private static final String downloadPrefsName = "download_info";
    private static final String apkDownloadUrlKey = "apk_download_url";
    private static final String apkDownloadFinishKey = "apk_download_finish";
    private static final String apkDownloadVersionCodeKey = "apk_download_version_code";
    private static final String apkDownloadVersionNameKey = "apk_download_version_name";
    private static final String apkDownloadFilePathKey = "apk_download_file_path";
    private static final String apkUpdateMessageKey = "apk_update_message";
    private static final String apkUpdateRemindKey = "apk_update_remind";
    private static final String apkUpdateForceKey = "apk_update_force";

    private static final String dadaFirstStartKey = "dada_first_start";
    private static final String shareImageFileUrlKey = "share_image_file_url";
    private static final String locationCityKey = "location_city";
    private static final String locationCityLngLatKey = "location_city_lnglat";
    private static final String locationCityInfoKey = "location_city_info";
    private static final String selectLocationCityKey = "select_location_city";

    private static final String selectGeoIdKey = "select_geo_id";
    private static final String selectLocationCityInfoKey = "select_location_city_info";

    private static final String jpushPrefsName = "JPUSH";
    private static final String jpushAliasKey = "jpush_alias";

    /**
     * Android caches the SharedPreferences instance per name within the process, so opening it on
     * every call does not reload the file.
     */
    public static SharedPreferences getUserPrefs() {
        return AppContext.getContext().getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
    }

    /**
     * 获取本地缓存token
     *
     * @return
     */
    public static String getToken() {
        String token = getUserPrefs().getString("token", "");
        // Only a non-empty value goes through the cipher, so a missing token comes back as ""
        // without a decrypt call.
        if (!TextUtils.isEmpty(token)) {
            token = DeviceAesCipher.getInstance(AppContext.getInstance()).decrypt(token);
        }
        return token;
    }

    /**
     * 缓存token
     *
     * @param token
     */
    public static void setToken(String token) {
        // Stored exactly as passed; getToken runs whatever is stored here through DeviceAesCipher
        // decrypt, so the value written must be in the form that cipher reads back.
        getUserPrefs().edit().putString("token", token).apply();
    }

    /**
     * 获取用户手机号
     *
     * @return
     */
    public static String getPhoneNumber() {
        return getUserPrefs().getString("phone_number", "");
    }

    /**
     * 缓存用户手机号
     *
     * @param phoneNumber
     */
    public static void setPhoneNumber(String phoneNumber) {
        getUserPrefs().edit().putString("phone_number", phoneNumber).apply();
    }

    /**
     * 缓存用户信息
     *
     * @param userInfo
     */
    public static void saveUserInfo(UserInfoEntity userInfo) {
        // Gson turns a null userInfo into the JSON text null, which getUserInfo parses back to
        // null.
        getUserPrefs().edit().putString(userInfoKey, new Gson().toJson(userInfo)).apply();
    }

    /**
     * 获取用户信息
     *
     * @return 用户信息实体类
     */
    public static UserInfoEntity getUserInfo() {
        String str = getUserPrefs().getString(userInfoKey, "");
        // A missing entry returns null rather than an empty entity, so callers must check before
        // use.
        if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            return new Gson().fromJson(str, UserInfoEntity.class);
        }
    }

    /**
     * 清除用户信息
     */
    public static synchronized void clearUserInfo() {
        // Removes every key in the user file, which covers the token, phone number, user info and
        // any list written by saveList, while the local, download and push files keep their
        // values.
        getUserPrefs().edit().clear().apply();
    }

    /**
     * Writes the whole list as one JSON array string under the caller's key in the user file; a
     * null list leaves the stored value as it was.
     */
    public static <T> void saveList(String key, List<T> values) {
        if (values == null || values.size() < 0) {
            return;
        }
        String str = new Gson().toJson(values);
        getUserPrefs().edit().putString(key, str).apply();
    }

    /**
     * Always returns a new list, empty rather than null when the key is missing.
     */
    public static <T> List<T> getList(String key, Class<T> cls) {
        List<T> list = new ArrayList<T>();
        String json = getUserPrefs().getString(key, null);
        if (json != null) {
            // Parses into generic JSON objects first and converts each one to cls, because T is
            // erased at runtime and a direct parse into List<T> would yield Gson maps instead of T
            // instances.
            Type type = new TypeToken<ArrayList<JsonObject>>() {
            }.getType();
            ArrayList<JsonObject> jsonObjects = new Gson().fromJson(json, type);
            for (JsonObject jsonObject : jsonObjects) {
                list.add(new Gson().fromJson(jsonObject, cls));
            }
        }
        return list;
    }

    /**
     * Reads the pipe-joined history from the local file and returns null, not an empty list, when
     * nothing is stored. String.split drops trailing empty strings, so "b|a|" yields [b, a]. The
     * list from Arrays.asList is fixed-size, so callers cannot add to or remove from it.
     */
    public static List<String> getStringList(String key) {
        String str = getLocalString(key);
        if (!TextUtils.isEmpty(str)) {
            String[] list = str.split(pipeSeparatorRegex);
            if (list.length > 0) {
                return Arrays.asList(list);
            }
        }
        return null;
    }

    /**
     * 将数据移到记录首位（已存在时先删除）
     *
     * @param data
     * @param key
     */
    public static void addRecentItem(String data, String key) {
        // Each item is stored followed by a pipe, newest first, with no limit on length, so items
        // must not contain a pipe. Example: stored "b|a|" and data "a" first trims the old entry
        // to "b|", then writes "a|b|". Empty data leaves the history unchanged.
        if (!TextUtils.isEmpty(data)) {
            List<String> stringList = getStringList(key);
            if (stringList != null) {
                if (stringList.contains(data)) {
                    String localString = getLocalString(key);
                    // Removes the existing entry, whole between its separators, so the item is
                    // not stored twice.
                    String temp = ("|" + localString).replace("|" + data + "|", "|").substring(1);
                    getLocalPrefs().edit().putString(key, temp).apply();
                }
            }
            // Re-read after the removal: apply() has already updated the in-memory map, so the
            // trimmed value is seen here.
            String old = getLocalPrefs().getString(key, emptyValue);
            // An empty history becomes just "a|"; otherwise the item is put in front of the
            // existing string.
            String newValues = TextUtils.isEmpty(old) ? data + "|" : data + "|" + old;
            getLocalPrefs().edit().putString(key, newValues).apply();
        }
    }

    /**
     * 清除本地历史
     *
     * @param key
     */
    public static void clearLocalString(String key) {
        // Writes an empty string instead of removing the key; getStringList then reports null for
        // it.
        getLocalPrefs().edit().putString(key, "").apply();
    }

    private static String getLocalString(String key) {
        return getLocalPrefs().getString(key, "");
    }

    public static SharedPreferences getLocalPrefs() {
        return AppContext.getContext().getSharedPreferences(localInfoPrefsName, Context.MODE_PRIVATE);
    }

    public static String getTimesTamp() {
        return getLocalPrefs().getString("times_tamp", "");
    }

    public static void setTimesTamp(String times) {
        getLocalPrefs().edit().putString("times_tamp", times).apply();
    }

    /**
     * Read-once access: the stored callback data is returned and the entry reset to "", so a
     * second call returns "" until setWeChatPayData writes again.
     */
    public static String popWeChatPayData() {
        String str = getLocalPrefs().getString(weChatPayCallBackKey, "");
        setWeChatPayData("");
        return str;
    }

    public static void setWeChatPayData(String data) {
        getLocalPrefs().edit().putString(weChatPayCallBackKey, data).apply();
    }

    public static void setAppFirstStart(boolean flag) {
        getLocalPrefs().edit().putBoolean(appFirstStartKey, flag).apply();
    }

    /**
     * This and the other first-run and guide flags below read false until a setter has written
     * true.
     */
    public static boolean isAppFirstStart() {
        return getLocalPrefs().getBoolean(appFirstStartKey, false);
    }

    public static void setAppFirstInstall(boolean flag) {
        getLocalPrefs().edit().putBoolean(appFirstInstallKey, flag).apply();
    }

    public static boolean isAppFirstInstall() {
        return getLocalPrefs().getBoolean(appFirstInstallKey, false);
    }

    public static void setFirstShowLeadDrawPrize(boolean flag) {
        getLocalPrefs().edit().putBoolean(firstShowLeadDrawPrizeKey, flag).apply();
    }

    public static boolean isFirstShowLeadDrawPrize() {
        return getLocalPrefs().getBoolean(firstShowLeadDrawPrizeKey, false);
    }

    public static void setFirstShowLeadActivity(boolean flag) {
        getLocalPrefs().edit().putBoolean(firstShowLeadActivityKey, flag).apply();
    }

    public static boolean isFirstShowLeadActivity() {
        return getLocalPrefs().getBoolean(firstShowLeadActivityKey, false);
    }

    public static void setFirstShowLeadMall(boolean flag) {
        getLocalPrefs().edit().putBoolean(firstShowLeadMallKey, flag).apply();
    }

    public static boolean isFirstShowLeadMall() {
        return getLocalPrefs().getBoolean(firstShowLeadMallKey, false);
    }

    public static void setFirstShowLeadMine1(boolean flag) {
        getLocalPrefs().edit().putBoolean(firstShowLeadMine1Key, flag).apply();
    }

    public static boolean isFirstShowLeadMine1() {
        return getLocalPrefs().getBoolean(firstShowLeadMine1Key, false);
    }

    public static void setFirstShowLeadMine2(boolean flag) {
        getLocalPrefs().edit().putBoolean(firstShowLeadMine2Key, flag).apply();
    }

    public static boolean isFirstShowLeadMine2() {
        return getLocalPrefs().getBoolean(firstShowLeadMine2Key, false);
    }

    public static void setFirstShowPast(boolean flag) {
        getLocalPrefs().edit().putBoolean(firstShowPastKey, flag).apply();
    }

    public static boolean isFirstShowPast() {
        return getLocalPrefs().getBoolean(firstShowPastKey, false);
    }

    public static String getGeoId() {
        // Falls back to a fixed default id when no geoId has been stored.
        return getLocalPrefs().getString("geoId", "110115");
    }

    public static void setGeoId(String geoId) {
        getLocalPrefs().edit().putString("geoId", geoId).apply();
    }

    public static void setLocationCity(String city) {
        getLocalPrefs().edit().putString(locationCityKey, city).apply();
    }

    public static String getLocationCity() {
        // Returns a fixed default city name when none has been stored.
        return getLocalPrefs().getString(locationCityKey,
                "北京市");//non-i18n
    }

    /**
     * Passing null stores an empty string, which makes getLocationCityInfo return its default
     * entity again.
     */
    public static void saveLocationCityInfo(SearchCityEntity info) {
        if (info != null) {
            getLocalPrefs().edit().putString(locationCityInfoKey, new Gson().toJson(info)).apply();
        } else {
            getLocalPrefs().edit().putString(locationCityInfoKey, "").apply();
        }
    }

    public static SearchCityEntity getLocationCityInfo() {
        // Starts from a default entity and replaces it with the parsed JSON only when a non-empty
        // value is stored.
        SearchCityEntity entity = new SearchCityEntity();
        entity.countyName ="北京市";//non-i18n
        entity.countyId = NumberUtils.parseIntSafe("110115");
        String infoString = getLocalPrefs().getString(locationCityInfoKey, "");
        if (!TextUtils.isEmpty(infoString)) {
            entity = new Gson().fromJson(
                    getLocalPrefs().getString(locationCityInfoKey, "北京市")//non-i18n
                    , SearchCityEntity.class);
        }
        return entity;
    }

    public static void setLocationCityLngLat(String lngLat) {
        getLocalPrefs().edit().putString(locationCityLngLatKey, lngLat).apply();
    }

    public static String getLocationCityLngLat() {
        // The pair is kept as one "longitude,latitude" string; getLongitude and getLatitude split
        // it on the comma.
        return getLocalPrefs().getString(locationCityLngLatKey,
                "114.933504,25.831141");//non-i18n
    }

    public static String getLongitude() {
        String lngLat = getLocalPrefs().getString(locationCityLngLatKey, "114.933504,25.831141");//non-i18n
        String longitude;
        if (TextUtils.isEmpty(lngLat)) {
            longitude = "";
        } else {
            String[] lngLatArray = lngLat.split(",");//non-i18n
            // Example: stored "120.5,30.2" gives "120.5" here; an explicitly stored empty string
            // gives "".
            if (lngLatArray.length > 0) {
                longitude = lngLatArray[0];
            } else {
                longitude = "";
            }
        }
        return longitude;
    }

    public static String getLatitude() {
        String lngLat = getLocalPrefs().getString(locationCityLngLatKey, "114.933504,25.831141");//non-i18n
        String latitude;
        if (TextUtils.isEmpty(lngLat)) {
            latitude = "";
        } else {
            String[] lngLatArray = lngLat.split(",");//non-i18n
            // Needs a second element, so a value without a comma returns "" here while
            // getLongitude returns the whole string.
            if (lngLatArray.length > 1) {
                latitude = lngLatArray[1];
            } else {
                latitude = "";
            }
        }
        return latitude;
    }

    public static String getLngLatForLocation() {
        String lngLat;
        String locCity = getLocationCity();
        String userCity = getLocationCity();
        String cityStr = AppContext.getContext().getString(R.string.city);

        int locationCharIndex = locCity.indexOf(cityStr);
        // Cuts the name at the first occurrence of the R.string.city text; a match at index 0 is
        // not cut, so a name that starts with it is compared whole.
        if (locationCharIndex > 0) {
            locCity = locCity.substring(0, locationCharIndex);
        }
        int userCityCharIndex = userCity.indexOf(cityStr);
        if (userCityCharIndex > 0) {
            userCity = userCity.substring(0, userCityCharIndex);
        }
        if (TextUtils.equals(locCity, userCity)) {
            lngLat = AppPrefs.getLocationCityLngLat();
        } else {
            lngLat = AppPrefs.getLocationCityLngLat();
        }
        // An empty stored string falls back to the same default pair used by the other coordinate
        // getters.
        if (TextUtils.isEmpty(lngLat)) {
            lngLat = "114.933504,25.831141";//non-i18n;
        }
        return lngLat;
    }

    /**
     * Static synchronized methods share the class lock, so this flag and the download accessors
     * never run at the same time.
     */
    public static synchronized boolean isDadaFirstStart() {
        return getLocalPrefs().getBoolean(dadaFirstStartKey, false);
    }

    public static synchronized void setDadaFirstStart(boolean flag) {
        getLocalPrefs().edit().putBoolean(dadaFirstStartKey, flag).apply();
    }

    public static void setShareImageFileUrl(String url) {
        getLocalPrefs().edit().putString(shareImageFileUrlKey, url).apply();
    }

    public static String getShareImageFileUrl() {
        return getLocalPrefs().getString(shareImageFileUrlKey, "");
    }

    public static void setJpushAlias(String alias) {
        AppContext.getContext().getSharedPreferences(jpushPrefsName, Context.MODE_PRIVATE)
                .edit().putString(jpushAliasKey, alias).apply();
        // The alias is written locally before the JPush call with sequence 0, so getJpushAlias
        // returns the last requested alias whatever that call does.
        JPushInterface.setAlias(AppContext.getContext(), 0, alias);
    }

    public static String getJpushAlias() {
        return AppContext.getContext().getSharedPreferences(jpushPrefsName, Context.MODE_PRIVATE)
                .getString(jpushAliasKey, "");
    }

    /**
     * Kept in its own file so clearUserInfo leaves the update and download state in place.
     */
    private static SharedPreferences getDownloadPrefs() {
        return AppContext.getContext().getSharedPreferences(downloadPrefsName, Context.MODE_PRIVATE);
    }

    // region app的apk下载相关

    /**
     * 获取正在下载的或最后一次下载的apk的url，
     *
     * @return
     */
    public static synchronized String getApkDownloadUrl() {
        return getDownloadPrefs().getString(apkDownloadUrlKey, "");
    }

    /**
     * 更新正在下载的app的apk的url
     *
     * @param url
     */
    public static synchronized void setApkDownloadUrl(String url) {
        // Setters here, like all writes in this class, use apply(), so the value is visible to
        // getters at once even before it reaches disk.
        getDownloadPrefs().edit().putString(apkDownloadUrlKey, url).apply();
    }

    /**
     * 获取正在下载的或最后下载的apk的下载状态
     *
     * @return
     */
    public static synchronized boolean isApkDownloadFinish() {
        // Defaults to false, so with nothing recorded a download counts as unfinished.
        return getDownloadPrefs().getBoolean(apkDownloadFinishKey, false);
    }

    /**
     * 更新正在下载的或最后下载的apk的下载状态
     *
     * @param apkDownloadFinish
     */
    public static synchronized void setApkDownloadFinish(boolean apkDownloadFinish) {
        getDownloadPrefs().edit().putBoolean(apkDownloadFinishKey, apkDownloadFinish).apply();
    }


    /**
     * 获取正在下载的或最后一次下载的apk的版本号，
     *
     * @return
     */
    public static synchronized int getApkDownloadVersionCode() {
        // Returns 0 when no download has been recorded.
        return getDownloadPrefs().getInt(apkDownloadVersionCodeKey, 0);
    }

    /**
     * 更新正在下载的app的apk的版本号
     *
     * @param versionCode
     */
    public static synchronized void setApkDownloadVersionCode(int versionCode) {
        getDownloadPrefs().edit().putInt(apkDownloadVersionCodeKey, versionCode).apply();
    }


    /**
     * 获取正在下载的或最后一次下载的apk的版本名，如1.1.1
     *
     * @return
     */
    public static synchronized String getApkDownloadVersionName() {
        return getDownloadPrefs().getString(apkDownloadVersionNameKey, "");
    }

    /**
     * 更新正在下载的app的apk的版本名，如1.1.1
     *
     * @param versionName
     */
    public static synchronized void setApkDownloadVersionName(String versionName) {
        getDownloadPrefs().edit().putString(apkDownloadVersionNameKey, versionName).apply();
    }


    /**
     * 获取正在下载的或最后一次下载的apk的完整路径，
     *
     * @return
     */
    public static synchronized String getApkDownloadFilePath() {
        return getDownloadPrefs().getString(apkDownloadFilePathKey, "");
    }


    /**
     * 更新正在下载的或最后一次下载的apk的完整路径，
     *
     * @param filePath
     */
    public static synchronized void setApkDownloadFilePath(String filePath) {
        getDownloadPrefs().edit().putString(apkDownloadFilePathKey, filePath).apply();
    }


    /**
     * 获取最后一次提醒更新的信息
     *
     * @return
     */
    public static synchronized String getApkUpdateMessage() {
        return getDownloadPrefs().getString(apkUpdateMessageKey, "");
    }


    /**
     * 更新提醒更新的信息
     *
     * @param updateMessage
     */
    public static synchronized void setApkUpdateMessage(String updateMessage) {
        getDownloadPrefs().edit().putString(apkUpdateMessageKey, updateMessage).apply();
    }


    /**
     * 获取是否提醒关闭
     *
     * @return
     */
    public static synchronized boolean isApkUpdateRemind() {
        // Unlike the other flags this one defaults to true, so reminders show until a caller
        // writes false.
        return getDownloadPrefs().getBoolean(apkUpdateRemindKey, true);
    }


    /**
     * 更新提醒取消状态
     *
     * @param isApkUpdateRemind
     */
    public static synchronized void setApkUpdateRemind(boolean isApkUpdateRemind) {
        getDownloadPrefs().edit().putBoolean(apkUpdateRemindKey, isApkUpdateRemind).apply();
    }


    /**
     * 获取是否强制更新
     *
     * @return
     */
    public static synchronized boolean isApkUpdateForce() {
        // Defaults to false, so an update is optional until a caller marks it forced.
        return getDownloadPrefs().getBoolean(apkUpdateForceKey, false);
    }


    /**
     * 更新是否强制更新
     *
     * @param apkUpdateForce
     */
    public static synchronized void setApkUpdateForce(boolean apkUpdateForce) {
        getDownloadPrefs().edit().putBoolean(apkUpdateForceKey, apkUpdateForce).apply();
    }

    // endregion
}

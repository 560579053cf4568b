// Stand-in for AMap's location result (com.amap.api.location): a place read from a setting, or an
// error code when none is set.
package com.amap.api.location;

public class AMapLocation {

    /** The error code of a start with no place set. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 4;

    private int errorCode;
    private double longitude;
    private double latitude;
    private String adCode;
    private String province;
    private String city;
    private String district;

    /** The place "longitude,latitude,adCode,province,city,district", or a failure for none. */
    static AMapLocation of(String setting) {
        AMapLocation location = new AMapLocation();
        String[] parts = setting == null ? new String[0] : setting.split(",");
        if (parts.length != 6) {
            location.errorCode = ERROR_CODE_FAILURE_LOCATION;
            return location;
        }
        location.longitude = Double.parseDouble(parts[0].trim());
        location.latitude = Double.parseDouble(parts[1].trim());
        location.adCode = parts[2].trim();
        location.province = parts[3].trim();
        location.city = parts[4].trim();
        location.district = parts[5].trim();
        return location;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}

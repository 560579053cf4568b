package com.syrovex.fastaward.constant;

/**
 * Where the app's server is. The one setting is the system property "fastaward.api.url"; without
 * it the server is looked for on this machine, port 8080. The web pages (agreements, shared
 * detail pages) come from the same server.
 */
public final class UrlConstants {

    /**
     * This is read once, when the class loads, so setting the property later changes nothing. The
     * value needs its trailing '/', because paths are appended to it directly.
     */
    public static final String apiBaseUrl = System.getProperty("fastaward.api.url", "http://localhost:8080/");

    public static final String USER_AGREEMENT_URL = apiBaseUrl + "h5/agreement?key=";

    public static final String prizeDetailUrl = apiBaseUrl + "h5/prize?id=";

    public static final String activityDetailUrl = apiBaseUrl + "h5/activity?id=";

    public static final String mallDetailUrl = apiBaseUrl + "h5/mall?id=";
}

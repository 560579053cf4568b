/*
 * Converts between JSON and Java objects by delegating to the converter that
 * FastJsonConverterFactory supplies. Each method builds a fresh factory and converter per call and
 * catches any Throwable from the conversion. On failure it logs through LogUtils and returns null
 * instead of throwing. The Secondary variants call the converter's lenient methods, and the others
 * call its standard ones.
 */
package com.syrovex.fastaward.utils;

import com.syrovex.fastaward.utils.json.JsonConverter;
import com.syrovex.fastaward.utils.json.impl.FastJsonConverterFactory;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {

    public static <T> T fromJsonObject(JSONObject jsonObject, Class<T> clazz) {
        JsonConverter converter = new FastJsonConverterFactory().getConverter();
        T bean = null;
        try {
            bean = converter.toBean(jsonObject, clazz);
        } catch (Throwable t) {
            LogUtils.logException(t);
        }
        return bean;
    }

    /**
     * Parses the text with org.json first, so malformed text also throws inside the try and yields
     * null.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        JsonConverter converter = new FastJsonConverterFactory().getConverter();
        T bean = null;
        try {
            bean = converter.toBean(new JSONObject(json), clazz);
        } catch (Throwable t) {
            LogUtils.logException(t);
        }
        return bean;
    }

    public static JSONObject toJsonObject(Object object) {
        JsonConverter converter = new FastJsonConverterFactory().getConverter();
        JSONObject json = null;
        try {
            json = converter.toJsonObject(object);
        } catch (Throwable t) {
            LogUtils.logException(t);
        }
        return json;
    }

    /**
     * Returns null, not the text "null", when conversion fails, so callers must check before using
     * the result.
     */
    public static String toJsonString(Object object) {
        JsonConverter converter = new FastJsonConverterFactory().getConverter();
        JSONObject json = null;
        try {
            json = converter.toJsonObject(object);
        } catch (Throwable t) {
            LogUtils.logException(t);
        }
        return json != null ? json.toString() : null;
    }

    public static JSONArray toJsonArray(Object object) {
        JsonConverter converter = new FastJsonConverterFactory().getConverter();
        JSONArray array = null;
        try {
            array = converter.toJsonArray(object);
        } catch (Throwable t) {
            LogUtils.logException(t);
        }
        return array;
    }

    /**
     * Same as toJsonObject but goes through toJsonObjectLenient.
     */
    public static JSONObject toJsonObjectSecondary(Object object) {
        JsonConverter converter = new FastJsonConverterFactory().getConverter();
        JSONObject json = null;
        try {
            json = converter.toJsonObjectLenient(object);
        } catch (Throwable t) {
            LogUtils.logException(t);
        }
        return json;
    }

    /**
     * String form of toJsonObjectSecondary, which is null when conversion fails.
     */
    public static String toJsonStringSecondary(Object object) {
        JsonConverter converter = new FastJsonConverterFactory().getConverter();
        JSONObject json = null;
        try {
            json = converter.toJsonObjectLenient(object);
        } catch (Throwable t) {
            LogUtils.logException(t);
        }
        return json != null ? json.toString() : null;
    }

    public static JSONArray toJsonArraySecondary(Object object) {
        JsonConverter converter = new FastJsonConverterFactory().getConverter();
        JSONArray array = null;
        try {
            array = converter.toJsonArrayLenient(object);
        } catch (Throwable t) {
            LogUtils.logException(t);
        }
        return array;
    }

}

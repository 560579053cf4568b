/*
 * Declares conversions between org.json objects and Java beans; every method may throw any checked
 * exception, and lenient variants share the plain signatures.
 */
package com.syrovex.fastaward.utils.json;

import org.json.JSONArray;
import org.json.JSONObject;

public interface JsonConverter {

    <T> T toBean(JSONObject jsonObject, Class<T> cls) throws Exception;

    JSONObject toJsonObject(Object obj) throws Exception;

    JSONArray toJsonArray(Object obj) throws Exception;

    JSONObject toJsonObjectLenient(Object obj) throws Exception;

    JSONArray toJsonArrayLenient(Object obj) throws Exception;
}

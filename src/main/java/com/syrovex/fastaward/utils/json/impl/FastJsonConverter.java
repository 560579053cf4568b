/*
 * Bridges fastjson and org.json. Beans are serialized to JSON text by fastjson with no serializer
 * features, and org.json parses that text; toBean goes the other way.
 */
package com.syrovex.fastaward.utils.json.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.syrovex.fastaward.utils.json.JsonConverter;

import org.json.JSONArray;
import org.json.JSONObject;

class FastJsonConverter implements JsonConverter {

    @Override
    public <T> T toBean(JSONObject obj, Class<T> type) throws Exception {
        // A null input yields null. Otherwise the org.json object is printed, read into a fastjson
        // object, printed again, and only then bound to the requested type.
        return obj == null ? null : JSON.parseObject(JSON.parseObject(obj.toString()).toJSONString(), type);
    }

    @Override
    public JSONObject toJsonObject(Object obj) throws Exception {
        return new JSONObject(JSON.toJSONString(obj, new SerializerFeature[0]));
    }

    @Override
    public JSONArray toJsonArray(Object obj) throws Exception {
        return new JSONArray(JSON.toJSONString(obj, new SerializerFeature[0]));
    }

    @Override
    public JSONObject toJsonObjectLenient(Object obj) throws Exception {
        return new JSONObject(JSON.toJSONString(obj, new SerializerFeature[0]));
    }

    @Override
    public JSONArray toJsonArrayLenient(Object obj) throws Exception {
        return new JSONArray(JSON.toJSONString(obj, new SerializerFeature[0]));
    }
}

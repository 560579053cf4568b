package com.syrovex.fastaward.utils.json.impl;

import com.alibaba.a.c.aa;
import com.syrovex.fastaward.utils.json.JsonConverter;

import org.json.JSONArray;
import org.json.JSONObject;

class FastJsonConverter implements JsonConverter {

    @Override
    public <T> T toBean(JSONObject obj, Class<T> type) throws Exception {
        return obj == null ? null : com.alibaba.a.a_2.a(com.alibaba.a.a_2.b(obj.toString()).a(), type);
    }

    @Override
    public JSONObject toJsonObject(Object obj) throws Exception {
        return new JSONObject(com.alibaba.a.a_2.a(obj, new aa[0]));
    }

    @Override
    public JSONArray toJsonArray(Object obj) throws Exception {
        return new JSONArray(com.alibaba.a.a_2.a(obj, new aa[0]));
    }

    @Override
    public JSONObject toJsonObjectLenient(Object obj) throws Exception {
        return new JSONObject(com.alibaba.a.a_2.a(obj, new aa[0]));
    }

    @Override
    public JSONArray toJsonArrayLenient(Object obj) throws Exception {
        return new JSONArray(com.alibaba.a.a_2.a(obj, new aa[0]));
    }
}

/*
 * Helpers that read JSON text through network-monitoring instrumentation wrappers. One maps a
 * named array to a list of Gson-built objects; the other reads one key as a string.
 */
package com.velverio.zqzj.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class MyJsonUtil {

    /**
     * @param jsonStr     Json字符串
     * @param jsonArrName JsonArray名称
     * @param classType   转换后的类型
     */
    public static <T> List<T> parseSingleBeanList(String jsonStr, String jsonArrName, Class<T> classType) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        //单对象集合
        List list = new ArrayList<>();
        try {
            JSONObject jsonObj = NBSJSONObjectInstrumentation.init(jsonStr);
            // A missing key or an empty array returns null, not an empty list, so callers must
            // check for null.
            JSONArray jsonArr = jsonObj.has(jsonArrName) ? jsonObj.getJSONArray(jsonArrName) : null;
            if (jsonArr == null || jsonArr.length() == 0) {
                return null;
            }
            for (int i = 0; i < jsonArr.length(); i++) {
                Gson gson = new Gson();
                // Each element is turned back into JSON text and mapped by Gson to classType. A
                // Gson mapping error is not a JSONException, so it is not caught here.
                Object obj = NBSGsonInstrumentation.fromJson(gson, jsonArr.get(i).toString(), classType);
                list.add(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }

    /***
     * 从Json字符串中获取指定key的值
     */
    public static String getJsonValue(String jsonStr, String key) {
        String value = "";
        try {
            // Malformed JSON or a missing key yields "", and non-string values come back in their
            // text form.
            value = NBSJSONObjectInstrumentation.init(jsonStr).optString(key, "");
        } catch (JSONException e) {
        }
        return value;
    }
}

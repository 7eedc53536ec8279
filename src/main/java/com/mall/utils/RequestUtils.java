/*
 * Serializes a map of request parameters to a JSON string with Gson.
 */
package com.mall.utils;

import com.google.gson.Gson;

import java.util.Map;

/**
 * 请求参数.
 */
public class RequestUtils {

    /**
     * 参数转成请求体的JSON.
     */
    public static String RequestParam(Map<String, ?> param) {
        return new Gson().toJson(param);
    }
}

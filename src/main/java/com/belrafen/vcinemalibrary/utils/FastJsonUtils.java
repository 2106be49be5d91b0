/*
 * Thin wrappers over fastjson's JSON class that serialise objects and parse text into a bean, a
 * list of beans, a list of strings or a list of maps. Every method declares throws Exception, so
 * callers must handle parse failures.
 */
package com.belrafen.vcinemalibrary.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

public class FastJsonUtils {

    public static String toJSONString(Object obj) throws Exception {
        return JSON.toJSONString(obj);
    }


    public static <T> T getSingleBean(String json, Class<T> clz) throws Exception {
        return JSON.parseObject(json, clz);
    }


    public static List<String> getStringList(String json) throws Exception {
        return JSON.parseArray(json, String.class);
    }


    public static List<Map<String, Object>> getBeanMapList(String json) throws Exception {
        // The type reference carries the generic list-of-maps type, which a plain Class cannot
        // express.
        return JSON.parseObject(json, new ListOfMapTypeReference());
    }


    public static <T> List<T> getBeanList(String json, Class<T> clz) throws Exception {
        return JSON.parseArray(json, clz);
    }

}

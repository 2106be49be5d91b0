package com.belrafen.vcinemalibrary.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * JSON parsing for MQTT and notice messages.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T parseJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * The "msg_code" field of an MQTT message, or null when the message has none or is no JSON
     * object.
     */
    public static String getMQTTMessageCode(String message) {
        try {
            JsonObject object = JsonParser.parseString(message).getAsJsonObject();
            JsonElement code = object.get("msg_code");
            return code == null || code.isJsonNull() ? null : code.getAsString();
        } catch (RuntimeException e) {
            PkLog.e("JsonUtils", "getMQTTMessageCode: " + e);
            return null;
        }
    }
}

package cn.belrafen.cinema.utils;

import cn.belrafen.cinema.entity.ResultBean;
import cn.belrafen.cinema.entity.config.ConfigEntity;
import cn.belrafen.cinema.entity.config.ConfigResult;
import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.entity.user.UserResult;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Reads raw JSON answers of requests made with string callbacks. Text that cannot be read gives
 * an empty object (never null), so callers can read fields at once.
 */
public class DataParser {

    private static final Gson GSON = new Gson();

    /** The content of a conf answer. */
    public static ConfigEntity handleConfiger(String json) {
        ConfigResult result = parse(json, ConfigResult.class);
        return result == null || result.content == null ? new ConfigEntity() : result.content;
    }

    /** The envelope of an answer: error code, message and content. */
    public static ResultBean handleResultBean(String json) {
        ResultBean bean = parse(json, ResultBean.class);
        return bean == null ? new ResultBean() : bean;
    }

    /** The user in the content of an answer. */
    public static UserInfo handleUserResult(String json) {
        UserResult result = parse(json, UserResult.class);
        return result == null || result.content == null ? new UserInfo() : result.content;
    }

    private static <T> T parse(String json, Class<T> type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}

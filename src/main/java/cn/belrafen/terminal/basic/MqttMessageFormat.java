package cn.belrafen.terminal.basic;

import cn.belrafen.terminal.Version;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON text of each outgoing MQTT message: an envelope of msg_type, timestamp,
 * device_id, app_version and app_type, with the message's own fields under "content".
 * A method returns "" when a required value is null or empty.
 */
public class MqttMessageFormat {

    private static boolean missing(String... values) {
        for (String value : values) {
            if (value == null || value.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static String envelope(String msgType, String deviceId, String appVersion, JSONObject content) {
        try {
            JSONObject map = new JSONObject();
            map.put("msg_type", msgType);
            map.put("timestamp", System.currentTimeMillis() + "");
            map.put("device_id", deviceId);
            map.put("app_version", appVersion);
            map.put("app_type", Version.getAppType());
            map.put("content", content);
            return map.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    private static JSONObject content(String... keysAndValues) {
        JSONObject content = new JSONObject();
        try {
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                content.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException ignored) {
        }
        return content;
    }

    /**
     * 收藏电影
     */
    public static String collectionMovie(String userId, String deviceId, String movieId, String state,
                                         String appVersion) {
        if (missing(userId, deviceId, movieId, state)) {
            return "";
        }
        return envelope("collection_movie", deviceId, appVersion,
                content("user_id", userId, "movie_id", movieId, "state", state));
    }

    /**
     * 喜欢电影
     */
    public static String likeMovie(String userId, String deviceId, String movieId, String state,
                                   String appVersion) {
        if (missing(userId, deviceId, movieId, state)) {
            return "";
        }
        return envelope("like_movie", deviceId, appVersion,
                content("user_id", userId, "movie_id", movieId, "state", state));
    }

    /**
     * 删除所有播放记录
     */
    public static String deleteAllPlayMovieRecord(String userId, String deviceId) {
        if (missing(userId, deviceId)) {
            return "";
        }
        return envelope("delete_all_play_record", deviceId, null, content("user_id", userId));
    }

    /**
     * 播放记录
     */
    public static String playMovieRecord(String userId, String deviceId, String movieId, String movieSeasonId,
                                         String movieSeasonIndex, String movieSeasonSeriesId,
                                         String movieSeasonSeriesIndex, String movieUrl, String startTime,
                                         String playLength, String playTime, String state, String appVersion) {
        return playRecord("play_record", userId, deviceId, movieId, movieSeasonId, movieSeasonIndex,
                movieSeasonSeriesId, movieSeasonSeriesIndex, movieUrl, startTime, playLength, playTime, state,
                appVersion);
    }

    /**
     * 直播播放记录
     */
    public static String playLiveBroadcastRecord(String userId, String deviceId, String movieId, String movieSeasonId,
                                                 String movieSeasonIndex, String movieSeasonSeriesId,
                                                 String movieSeasonSeriesIndex, String movieUrl, String startTime,
                                                 String playLength, String playTime, String state, String appVersion) {
        return playRecord("play_live_broadcast_record", userId, deviceId, movieId, movieSeasonId, movieSeasonIndex,
                movieSeasonSeriesId, movieSeasonSeriesIndex, movieUrl, startTime, playLength, playTime, state,
                appVersion);
    }

    private static String playRecord(String msgType, String userId, String deviceId, String movieId,
                                     String movieSeasonId, String movieSeasonIndex, String movieSeasonSeriesId,
                                     String movieSeasonSeriesIndex, String movieUrl, String startTime,
                                     String playLength, String playTime, String state, String appVersion) {
        // The players send an empty movie_url when the source has no address, so only the other
        // values are required.
        if (missing(userId, deviceId, movieId, movieSeasonId, movieSeasonIndex, movieSeasonSeriesId,
                movieSeasonSeriesIndex, startTime, playLength, playTime, state)) {
            return "";
        }
        return envelope(msgType, deviceId, appVersion, content("user_id", userId, "movie_id", movieId,
                "movie_season_id", movieSeasonId, "movie_season_index", movieSeasonIndex,
                "movie_season_series_id", movieSeasonSeriesId, "movie_season_series_index", movieSeasonSeriesIndex,
                "movie_url", movieUrl, "start_time", startTime, "play_length", playLength, "play_time", playTime,
                "state", state));
    }

    /**
     * 投屏播放：让同一账号下的电视播放这部影片
     */
    public static String startTvScreen(String userId, String deviceId, String deviceName, String movieId,
                                       String movieSeasonId, String movieSeasonIndex, String movieSeasonSeriesId,
                                       String movieSeasonSeriesIndex, String playLength, String appVersion) {
        if (missing(userId, deviceId, movieId)) {
            return "";
        }
        return envelope("start_tv_screen", deviceId, appVersion, content("user_id", userId, "movie_id", movieId,
                "movie_season_id", movieSeasonId, "movie_season_index", movieSeasonIndex,
                "movie_season_series_id", movieSeasonSeriesId, "movie_season_series_index", movieSeasonSeriesIndex,
                "device_id", deviceId, "device_name", deviceName, "play_length", playLength));
    }

    /**
     * 评论消息回执（已读）
     */
    public static String commentMessageReadReceipt(String messageId, String deviceId, String appVersion) {
        return readReceipt("comment_message_read_receipt", messageId, deviceId, appVersion);
    }

    /**
     * 点赞消息回执（已读）
     */
    public static String likeCommentMessageReadReceipt(String messageId, String deviceId, String appVersion) {
        return readReceipt("like_comment_message_read_receipt", messageId, deviceId, appVersion);
    }

    /**
     * 系统消息回执（已读）
     */
    public static String systemMessageReadReceipt(String messageId, String deviceId, String appVersion) {
        return readReceipt("system_message_read_receipt", messageId, deviceId, appVersion);
    }

    /**
     * 私信回执（已读），带发送方设备
     */
    public static String pointToPointMessageReadReceipt(String messageId, String deviceId, String sendDeviceId,
                                                        String appVersion) {
        if (missing(messageId, deviceId, sendDeviceId)) {
            return "";
        }
        return envelope("message_read_receipt", deviceId, appVersion,
                content("message_id", messageId, "send_device_id", sendDeviceId));
    }

    private static String readReceipt(String msgType, String messageId, String deviceId, String appVersion) {
        if (missing(messageId, deviceId)) {
            return "";
        }
        return envelope(msgType, deviceId, appVersion, content("message_id", messageId));
    }
}

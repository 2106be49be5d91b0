/*
 * Carries a string key naming what happened, with up to two untyped payloads that senders attach
 * and receivers read back. The public constants are the keys, and receivers compare a key against
 * them by exact, case-sensitive string value, not by constant name. A sender builds the event with
 * a key, optionally with a boolean flag, and may then fill either payload slot through the setters
 * before posting it. Nothing checks that a payload fits its key, so each receiver must know which
 * type to cast each slot to for the keys it handles.
 */
package cn.belrafen.cinema.entity.eventbus;

/**
 * 消息事件
 */
public class MessageEvent {

    public static final String FINISH_PLAYER_ACTIVITY = "FINISH_PLAYER_ACTIVITY";

    public static final String PAUSE_SMALL_VIDEO = "PAUSE_SMALL_VIDEO";

    public static final String FINISH_PLAYER_ACTIVITY_NO_DESTROY = "FINISH_PLAYER_ACTIVITY_NO_DESTROY";

    public static final String FINISH_LIVE_ACTIVITY_PIP_NO = "FINISH_LIVE_ACTIVITY_PIP_NO";

    /**
     * The value differs from FLOAT_WINDOW_RELEASE_PLAYER below by its leading "on_", so the two
     * are separate keys and a receiver matching one never sees the other.
     */
    public static final String ON_FLOAT_WINDOW_RELEASE_PLAYER = "on_float_window_release_player";

    public static final String PLAY_HELPER_SUCCESS = "play_helper_success";

    public static final String PLAY_HELPER_FAILURE = "play_helper_failure";

    public static final String UPDATE_VIDEO_LIST_URL = "UPDATE_VIDEO_LIST_URL";

    public static final String VIDEO_NARRATE_FULL_SCREEN_FINISH = "VIDEO_NARRATE_FULL_SCREEN_FINISH";

    /** 免费区微信支付成功*/
    public static final String FREE_WX_PAY_SUCCESS = "FREE_WX_PAY_SUCCESS";

    public static final String FINISH_PAY_WEBVIEW = "finish_pay_webview";

    public static final String COOL_DRAMA_OFF_LINE = "COOL_DRAMA_OFF_LINE";

    /** 支付成功*/
    public static final String COOL_DRAMA_PAY_SUCCESS = "COOL_DRAMA_PAY_SUCCESS";

    /** 支付失败*/
    public static final String COOL_DRAMA_PAY_FAIL = "COOL_DRAMA_PAY_FAIL";

    public static final String WEBVIEW_WX_PAY_RESULT = "webview_wx_pay_result";

    public static final String GET_PLAY_SPEED_RESULT = "GET_PLAY_SPEED_RESULT";

    public static final String PLAY_SPEED_PAY_SUCCESS = "PLAY_SPEED_PAY_SUCCESS";

    public static final String FINISH_WEBVIEW_ACTIVITY = "FINISH_WEBVIEW_ACTIVITY";

    /** mqtt重连的消息*/
    public static final String MQTT_RE_CONNECT_SUCCSEE = "MQTT_RE_CONNECT_SUCCSEE";

    public static final String MSG_EVENT_FULL_BUTTON_STATUS = "msg_event_full_button_status";

    public static final String MSG_H5_DRESS_SKIN_CHANGE = "msg_h5_dress_skin_change";

    public static final String MSG_RENEW_BUY_MOVIE_SUCCESS = "msg_renew_buy_movie_success";

    public static final String EVENT_MSG_NOTIFY_ADD_LIST_STATUS = "event_msg_notify_add_list_status";

    public static final String MSG_NOTIFICATION_HOME_REFRESH = "msg_notification_home_refresh";

    public static final String MOVIE_DETAIL_NOTICE_LIST_STATUS = "MOVIE_DETAIL_NOTICE_LIST_STATUS";

    public static final String MOVIE_DETAIL_REFRESH_DOWNLOAD = "MOVIE_DETAIL_REFRESH_DOWNLOAD";

    public static final String MOVIE_DETAIL_PLAY_LENGTH_UPDATE = "MOVIE_DETAIL_PLAY_LENGTH_UPDATE";

    public static final String DELETE_MOVIE_COMMENT = "delete_movie_comment";

    public static final String REFRESH_MOVIE_COMMENT = "refresh_movie_comment";

    public static final String CLOUD_DISK_UPDATE_SPACE_PAY_SUCCESS = "CLOUD_DISK_UPDATE_SPACE_PAY_SUCCESS";

    public static final String CLOUD_DISK_UPDATE_SPACE_PAY_FAILURE = "CLOUD_DISK_UPDATE_SPACE_PAY_FAILURE";

    public static final String CLOUD_DISK_UNLOAD_PAY_SUCCESS = "CLOUD_DISK_UNLOAD_PAY_SUCCESS";

    public static final String CLOUD_DISK_UNLOAD_PAY_FAIL = "CLOUD_DISK_UNLOAD_PAY_FAIL";

    public static final String FRIEND_CLOUD_DISK_FINISH = "FRIEND_CLOUD_DISK_FINISH";

    public static final String STOP_DIALOG_AND_TTS = "STOP_DIALOG_AND_TTS";

    /** 结束云盘播放*/
    public static final String FINISH_CLOUD_DISK_PLAYER_ACTIVITY = "FINISH_CLOUD_DISK_PLAYER_ACTIVITY";

    /** 有网*/
    public static final String NET_CHANGE_HAS_NETWORK = "NET_CHANGE_HAS_NETWORK";

    public static final String NET_CHANGE_TO_WIFI = "NET_CHANGE_TO_WIFI";

    public static final String UPDATE_NARRATE_LIKE_STATUS = "update_narrate_like_status";

    public static final String UPDATE_FULL_TO_NARRATE_LIKE_STATUS = "update_full_to_narrate_like_status";

    public static final String MSG_UPDATE_COMMENT_LIKE_STATUS = "MSG_UPDATE_COMMENT_LIKE_STATUS";

    public static final String CLOUD_DISK_REWARD_PAY_SUCCESS = "CLOUD_DISK_REWARD_PAY_SUCCESS";

    public static final String CLOUD_DISK_REWARD_PAY_FAILURE = "CLOUD_DISK_REWARD_PAY_FAILURE";

    /** 下载结束*/
    public static final String DOWNLOAD_OVER = "DOWNLOAD_OVER";

    /** 下载进度改变*/
    public static final String DOWNLOADING_PROGRESS = "DOWNLOADING_PROGRESS";

    /** 下载列表改变*/
    public static final String DOWNLOAD_LIST_CHANGE = "DOWNLOAD_LIST_CHANGE";

    public static final String CLOUD_DISK_ATTENTION = "CLOUD_DISK_ATTENTION";

    public static final String REFRESH_SEARCH = "refresh_search";

    public static final String REFRESH_DATA_TEENAGERS = "refresh_data_teenagers";

    public static final String ACTION_REFRESH_TEXT = "ACTION_REFRESH_TEXT";

    public static final String PRIVATE_LIVE_USER_INFO_FANS_COUNT = "PRIVATE_LIVE_USER_INFO_FANS_COUNT";

    public static final String LOVER_HALL_PEOPLE_WANT_TO_JOIN = "LOVER_HALL_PEOPLE_WANT_TO_JOIN";

    public static final String JOIN_LOVER_HALL_SUCCESS = "JOIN_LOVER_HALL_SUCCESS";

    public static final String LOVER_HALL_SHOW_ALL_FOLLOW = "LOVER_HALL_SHOW_ALL_FOLLOW";

    public static final String DOWNLOAD_TASK_RESTART = "download_task_restart";

    public static final String DOWNLOAD_UPDATE_STATUS = "DOWNLOAD_UPDATE_STATUS";

    public static final String REFRESH_BOTTOM_IMAGE = "refresh_bottom_image";

    public static final String EVENT_MOVIE_NOTICE_STATE_CHANGED = "event_movie_notice_state_changed";

    /**
     * Receivers compare against the value event_movie_person_data_changed, so code that matches on
     * a literal must use that spelling.
     */
    public static final String EVENT_MOVIE_PERSON_DATE_CHANGED = "event_movie_person_data_changed";

    public static final String FLOAT_WINDOW_RELEASE_PLAYER = "float_window_release_player";

    public static final String HOME_CHECK_UPDATE = "home_check_update";

    public static final String USER_CANCEL_JOIN = "USER_CANCEL_JOIN";

    public static final String EVENT_SCAN_LOGIN = "event_scan_login";

    /**
     * Key naming the event, normally one of the constants above, though setMessage accepts any
     * string, null included.
     */
    private String message;

    /**
     * First payload, null unless the two-argument constructor or setObject fills it.
     */
    private Object object;

    /**
     * Second payload, for keys that need two values; only setObject2 fills it, so it stays null
     * otherwise.
     */
    private Object object2;

    /**
     * Builds a key-only event in which both payloads start as null.
     */
    public MessageEvent(String message) {
        this.message = message;
    }

    /**
     * Autoboxes the flag into the first payload as a Boolean, so a receiver reads it with
     * (Boolean) getObject(); casting it to any other type throws ClassCastException.
     */
    public MessageEvent(String message, boolean success) {
        this.message = message;
        this.object = success;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the raw first payload; callers cast it according to the key and must expect null for
     * key-only events.
     */
    public Object getObject() {
        return object;
    }

    public Object getObject2() {
        return object2;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Replaces any first payload, including a Boolean stored by the constructor.
     */
    public void setObject(Object object) {
        this.object = object;
    }

    public void setObject2(Object object2) {
        this.object2 = object2;
    }
}

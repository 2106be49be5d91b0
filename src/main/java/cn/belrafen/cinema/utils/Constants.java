package cn.belrafen.cinema.utils;

import com.belrafen.vcinemalibrary.utils.SPUtils;

/**
 * App-wide keys, codes and a few shared values. Keys name the preference, extra or receiver
 * they stand for; the server's codes (resolutions, channel lists, resource types) are given as
 * the server sends them.
 */
public class Constants {

    /** Release build: debug switches stay off. */
    public static final boolean PUBLISH_VERSION = true;

    /* ---- preference keys ---- */
    /** Where UserInfoGlobal keeps the signed-in user's id. */
    public static final String KEY_INT_USER_ID = "user_info_user_id";
    public static final String KEY_STRING_TOKEN = "KEY_STRING_TOKEN";
    public static final String CURRENT_LAUNCHER_ICON = "CURRENT_LAUNCHER_ICON";
    public static final String LAUNCHER_ICON_GUIDE = "LAUNCHER_ICON_GUIDE";
    public static final String COOL_DRAMA_PAY_URL = "COOL_DRAMA_PAY_URL";
    public static final String H5_ANDROID_NEW_PAY_URL = "H5_ANDROID_NEW_PAY_URL";
    public static final String IS_HIDDEN_CHANGED_ACTIVITY = "IS_HIDDEN_CHANGED_ACTIVITY";
    public static final String IS_OPEN_PROJECTION_SCREEN = "IS_OPEN_PROJECTION_SCREEN";
    public static final String MAX_TRACK_REMIND_TIMES = "MAX_TRACK_REMIND_TIMES";
    public static final String RESOURCE_CLICK_CLOSE_BT_TIME = "RESOURCE_CLICK_CLOSE_BT_TIME";
    public static final String UNREAD_MESSAGE_NUMBER = "UNREAD_MESSAGE_NUMBER";
    public static final String SP_KEY_PLAYER_IS_REMIND_SYNC_NEARBY_PEOPLE = "SP_KEY_PLAYER_IS_REMIND_SYNC_NEARBY_PEOPLE";
    /** Switches of the top message bar, one per kind of notice. */
    public static final String SP_KEY_TOP_MESSAGE_ADD_MONEY = "SP_KEY_TOP_MESSAGE_ADD_MONEY";
    public static final String SP_KEY_TOP_MESSAGE_ADD_NEW_FANS = "SP_KEY_TOP_MESSAGE_ADD_NEW_FANS";
    public static final String SP_KEY_TOP_MESSAGE_ADD_PUMPKIN_VODS = "SP_KEY_TOP_MESSAGE_ADD_PUMPKIN_VODS";
    public static final String SP_KEY_TOP_MESSAGE_CHANGE_MOVIE_REMIND = "SP_KEY_TOP_MESSAGE_CHANGE_MOVIE_REMIND";
    public static final String SP_KEY_TOP_MESSAGE_CLICK_GOOD_COMMENT = "SP_KEY_TOP_MESSAGE_CLICK_GOOD_COMMENT";
    public static final String SP_KEY_TOP_MESSAGE_HALL_LOTTERY = "SP_KEY_TOP_MESSAGE_HALL_LOTTERY";
    public static final String SP_KEY_TOP_MESSAGE_OPEN_HALL_NOTIFY = "SP_KEY_TOP_MESSAGE_OPEN_HALL_NOTIFY";
    public static final String SP_KEY_TOP_MESSAGE_RECEIVE_GIFS = "SP_KEY_TOP_MESSAGE_RECEIVE_GIFS";
    public static final String SP_KEY_TOP_MESSAGE_REPLY_COMMENT = "SP_KEY_TOP_MESSAGE_REPLY_COMMENT";
    public static final String SP_KEY_TOP_MESSAGE_SEND_PRIVATE_MESSAGE = "SP_KEY_TOP_MESSAGE_SEND_PRIVATE_MESSAGE";
    public static final String SP_KEY_TOP_MESSAGE_TYPE_AI_ASSISTANT_MESSAGE = "SP_KEY_TOP_MESSAGE_TYPE_AI_ASSISTANT_MESSAGE";
    public static final String SP_KEY_TOP_MESSAGE_TYPE_CUSTOMER = "SP_KEY_TOP_MESSAGE_TYPE_CUSTOMER";
    public static final String SP_KEY_TOP_MESSAGE_TYPE_SYSTEM_MESSAGE = "SP_KEY_TOP_MESSAGE_TYPE_SYSTEM_MESSAGE";

    /* ---- intent extras and query names ---- */
    public static final String COME_SOURCE_KEY = "COME_SOURCE_KEY";
    public static final String OPEN_WEB_TYPE = "OPEN_WEB_TYPE";
    public static final String PUMPKIN_LAB_WEB = "PUMPKIN_LAB_WEB";
    public static final String PUMPKIN_HOW_TO_GET = "PUMPKIN_HOW_TO_GET";
    public static final String PUMPKIN_ACTIVITY_H5_URL = "PUMPKIN_ACTIVITY_H5_URL";
    public static final String USER_INFO_USER_COMMENT_NUM = "USER_INFO_USER_COMMENT_NUM";
    public static final String VIDEO_NARRATE_VIDEO_ID = "VIDEO_NARRATE_VIDEO_ID";
    public static final String VIDEO_NARRATE_COMMENT_ID = "VIDEO_NARRATE_COMMENT_ID";
    public static final String VIDEO_NARRATE_REPLY_ID = "VIDEO_NARRATE_REPLY_ID";
    public static final String USER_ID = "user_id";
    public static final String TOKEN = "token";
    /** Receiver name of the full-screen cover in SinglePlayer. */
    public static final String FULL_SCREEN = "full";

    /* ---- server codes ---- */
    public static final String SD = "SD";
    public static final String HD = "HD";
    public static final String FHD = "FHD";
    public static final String MULTI_BIT = "MULTI_BIT";
    public static final String PURE_4K = "4K";
    public static final String HDR = "HDR";
    public static final String HDR4K = "4K HDR";
    public static final String MOVIE_CATEGORY_TRAILER = "TRAILER";
    public static final String USER_TYPE_SVIP = "SVIP";
    public static final String TYPE_CHANNEL_HOT = "hot";
    public static final String TYPE_CHANNEL_NEW = "new";
    public static final String TYPE_CHANNEL_SEARCH = "search";
    public static final String TYPE_CHANNEL_FOLLOW_RECOMMEND = "follow_recommend";
    public static final String TYPE_CHANNEL_FOLLOW_SHOWING = "follow_showing";
    public static final String TYPE_CHANNEL_FOLLOW_WATCHING = "follow_watching";
    /** Kinds of resource a popup or banner opens. */
    public static final String RESOURCE_TYPE_H5 = "H5";
    public static final String RESOURCE_TYPE_MOVIE = "MOVIE";
    public static final String RESOURCE_TYPE_PREVUE = "PREVUE";
    public static final String RESOURCE_TYPE_PROJECTION_HALL = "PROJECTION_HALL";

    /* ---- values shared while the app runs ---- */
    /** 1 muted, 2 sound on. */
    public static int VOICE_STATUS = 2;
    public static boolean IS_INTO_CHAT = false;
    public static boolean IS_REMIND_FIX_PLAYER = true;
    public static boolean isFeedBackStatus = false;
    public static long MOVIE_START_TIME = 0L;
    public static String DRAMA_KEY = "";
    public static String DRAMA_TOP_KEY = "";
    public static String COLLECT_FOLDER_ID = "";
    public static String HOME_TOP_FOR_AD_LOG_TYPE = "";
    /** The local copy of the bundled video (see PumpkinBaseActivity.checkLocalMp4). */
    public static String SMALL_VIDEO_PATH = "";

    /* ---- pages the server configures (conf: privacy_url, term_of_service_url) ---- */
    public static String PRIVACYPOLICYURL = SPUtils.getInstance().getString("PRIVACY_URL");
    public static String TERMOFSERVICEURL = SPUtils.getInstance().getString("TERM_OF_SERVICE_URL");

    public static String getPrivacyRules() {
        return SPUtils.getInstance().getString("PRIVACY_URL");
    }

    /** Placeholders the build replaces with the app's WeChat ids. */
    public static String getWeChatAppId() {
        return "YOUR_WECHAT_APP_ID";
    }

    /** Original id of the WeChat mini program the shares open. */
    public static String getWeChatSWAOI() {
        return "YOUR_WECHAT_MINI_PROGRAM_ID";
    }

    /** The share source sent with a share-award request: the sharing page's name. */
    public static String getShareAwardSource(Class<?> page) {
        return page == null ? "" : page.getSimpleName();
    }
}

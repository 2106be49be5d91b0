package com.belrafen.vcmessage.lib_message.manager;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Turns the type of a message (msgType from the message pages, share_type of a shared link) into
 * the app's router code (the codes RouterActivity switches on). A type that is already a code
 * (digits only) is returned as it is. "0" means the type is empty or unknown.
 */
public class MessageRouterProtocolParser {

    private static final String UNKNOWN = "0";

    private static final Map<String, String> TYPE_TO_CODE = new HashMap<>();

    static {
        TYPE_TO_CODE.put("MOVIE", "1");                 // movie detail / playback, with movie_id
        TYPE_TO_CODE.put("EPISODE", "2");               // series
        TYPE_TO_CODE.put("MESSAGE", "3");               // message centre
        TYPE_TO_CODE.put("SUBJECT", "5");               // subject page
        TYPE_TO_CODE.put("WEB", "41");                  // in-app web page, with webUrl
        TYPE_TO_CODE.put("LINK", "41");
        TYPE_TO_CODE.put("H5", "41");
        TYPE_TO_CODE.put("OTHER_EXPLORER", "43");       // page opened in the browser
        TYPE_TO_CODE.put("USER", "64");                 // a user's home page
        TYPE_TO_CODE.put("ADDFRIEND", "64");            // invitation to follow a user
        TYPE_TO_CODE.put("PREVIEW", "75");
        TYPE_TO_CODE.put("TRAILER", "76");
        TYPE_TO_CODE.put("COMMENT", "77");              // comment detail, with comment_id
        TYPE_TO_CODE.put("CINECISM", "77");
        TYPE_TO_CODE.put("LIVE", "810001");             // projection hall, with channel_id
        TYPE_TO_CODE.put("CHANNEL", "810001");
        TYPE_TO_CODE.put("PROJECTION_HALL", "810001");
        TYPE_TO_CODE.put("COMMENTARY", "550001");       // commentary video
    }

    public String parseMessageType(String messageType) {
        if (TextUtils.isEmpty(messageType)) {
            return UNKNOWN;
        }
        String type = messageType.trim();
        if (type.matches("\\d+")) {
            return type;
        }
        String code = TYPE_TO_CODE.get(type.toUpperCase(Locale.ROOT));
        return code == null ? UNKNOWN : code;
    }
}

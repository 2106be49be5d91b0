/*
 * Turns a routing string into a destination code from Constants. parseProtocolString returns a
 * numeric string unchanged. Any other string is parsed as a URI, accepted only with the class's
 * scheme and host, and handed to resolveProtocol. resolveProtocol maps the path through
 * mapPathToCode and, if that fails, maps the query's hint value instead. parseQueryParams splits a
 * query into a key-value map and also serves getProtocolParams, which exposes an accepted link's
 * parameters. Rejected input comes back as the ERROR_PROTOCOL string from parseProtocolString and
 * as null from getProtocolParams.
 */
package com.belrafen.vcinemalibrary.notice.control;

import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.StringUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

public class PumpkinRouterProtocolParser {
    /**
     * Scheme and host that both parseProtocolString and getProtocolParams require.
     */
    private static final String PROTOCOL_SCHEME = "pumpkin";
    private static final String PROTOCOL_HOST = "belrafen.cn";
    private static final String logTag = "PumpkinRouterProtocolParser";


    /**
     * Plain holder for the query fields shown in the sample link below; nothing in this class
     * creates or fills it.
     */
    public static class ProtocolParams {
        public String getSignature() {
            return signature;
        }

        public String getPlatform() {
            return platform;
        }

        public String getChannel() {
            return channel;
        }

        public String getVer() {
            return ver;
        }

        public String getFrom() {
            return from;
        }

        public String getTo() {
            return to;
        }

        public String getHint() {
            return hint;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        private String signature;
        private String platform;
        private String channel;
        private String ver;
        private String from;
        private String to;
        private String hint;
    }

    /**
     * Returns ERROR_PROTOCOL for null, malformed URIs, and any scheme or host other than exactly
     * "pumpkin" and "belrafen.cn". The comparisons are case-sensitive.
     */
    public String parseProtocolString(String ProtocolString) {

        // Null input skips straight to ERROR_PROTOCOL.
        if (ProtocolString != null) {
            // A string StringUtils.isNum accepts counts as a ready code and is returned unchanged,
            // with no URI check.
            if (StringUtils.isNum(ProtocolString)) {
                return ProtocolString;
            } else {

                // pumpkin://belrafen.cn/epg/home?signature=1&platform=2&channel=3&ver=4&from=5&to=6&hint=7
                try {
                    // A URISyntaxException is swallowed here and falls through to ERROR_PROTOCOL
                    // below.
                    URI mUri = new URI(ProtocolString);
                    //获取URI各个组成部分
                    String scheme = mUri.getScheme();
                    // getHost is null for opaque or host-less URIs, and the null checks below
                    // reject those.
                    String host = mUri.getHost();
                    // java.net.URI returns the path already percent-decoded, unlike the raw query
                    // text that resolveProtocol reads from the original string.
                    String path = mUri.getPath();

                    //判断协议

                    if (scheme != null && scheme.equals(PROTOCOL_SCHEME) && host != null
                            && host.equals(PROTOCOL_HOST)) {
                        // The whole original string is passed so the query can be cut out of it
                        // directly.
                        return resolveProtocol(ProtocolString, path);
                    }
                } catch (URISyntaxException e) {
                }
                return ERROR_PROTOCOL;
            }
        }
        return ERROR_PROTOCOL;
    }


    private String resolveProtocol(String ProtocolString, String path) {
        // The path is tried first. Example: a path of /user/fans yields TO_USER_FANS and the query
        // is never read.
        String code = mapPathToCode(path);
        if (code.equals(ERROR_PROTOCOL)) {
            // 路径无法识别时，改用hint参数
            int location = ProtocolString.indexOf('?');
            HashMap<String, String> params = parseQueryParams(location >= 0 ? ProtocolString.substring(location + 1) : "");
            if (params != null) {
                // A missing hint gives null, which mapPathToCode turns into ERROR_PROTOCOL. A
                // numeric hint is returned as it is.
                String codehint = params.get("hint");

                code = mapPathToCode(codehint);
            } else {
                code = ERROR_PROTOCOL;
            }
        }
        return code;
    }

    /**
     * Result for any unparsable or unknown route. resolveProtocol compares against it to decide
     * whether to fall back to the hint.
     */
    public static final String ERROR_PROTOCOL = "ERROR_PROTOCOL";

    /**
     * Returns a new map, never null, and the map is empty for null or empty input. Values are not
     * URL-decoded, and a repeated key keeps its last value because later puts replace earlier
     * ones.
     */
    private HashMap<String, String> parseQueryParams(String param) {
        HashMap<String, String> map = new HashMap();
        PkLog.d("Router", "参数部分 " + param);
        if (param != null && !param.equals("")) {
            String[] params;
            //如果参数中含有“&”，那么需要分割
            if (param.contains("&")) {
                params = param.split("&");
            } else {
                //没有的话就放到集合中去
                params = new String[]{param};
            }
            for (String p : params) {
                //包含=
                if (p.contains("=")) {
                    //按照=分割
                    String[] ps = p.split("=");
                    // String.split drops trailing empty strings, so a= gives one part and maps a
                    // to "". a=b=c gives three parts and is dropped, while =b gives two parts and
                    // stores b under the key "".
                    if (ps.length == 1) {
                        map.put(ps[0], "");
                    } else if (ps.length == 2) {
                        map.put(ps[0], ps[1]);
                    }
                }
            }
            // Logs only the id parameter; the map is not changed.
            PkLog.d("Router", "参数 " + map.get(Constants.PARAMS_KEY_ID));
        }
        return map;
    }

    /*
        获取指定跳转的基本元数据
     */
    private String mapPathToCode(String path) {

        PkLog.d(logTag, " protocol解析之前 " + path);

        // Null arrives here when resolveProtocol finds no hint parameter.
        if (path == null) {
            return ERROR_PROTOCOL;
        }
        String code = path;
        // Numeric paths or hints already count as codes and skip the switch.
        if (!StringUtils.isNum(path)) {
            // Matching is exact and case-sensitive. Most routes accept both a base path and the
            // same path ending in /index, but a trailing slash or a different case makes no match.
            switch (path) {
                case "/source/movie":
                    code = Constants.TO_MOVIE;
                    break;

                case "/source/episode":
                    code = Constants.TO_EPISODE;
                    break;


                // This path has its own case apart from /source/link. Switch matching is exact, so
                // neither path can catch the other.
                case "/source/link/loginapp":

                    code = Constants.TO_WEB_NEED_LOGIN;
                    break;

                case "/source/link":
                    code = Constants.TO_WEB_NOT_NEED_LOGIN;
                    break;

                case "/source/other_explorer":

                    code = Constants.TO_WEB_OTHER_EXPLORER;
                    break;

                case "/source/preview":
                    code = Constants.TO_PREVIEW_VIDEO;
                    break;

                case "/source/trailer":
                    code = Constants.TO_TRAILER_VIDEO;
                    break;

                case "/source/cinecism":
                    code = Constants.TO_COMMENT_DETAIL;
                    break;
                case "/msg":
                case "/msg/index":
                    code = Constants.TO_MSG;
                    break;

                case "/msg/notify":
                case "/msg/notify/index":

                    code = Constants.TO_MESSAGE;
                    break;

                case "/msg/notify/system":
                case "/msg/notify/system/index":
                    code = Constants.TO_SYSTEM_MSG;
                    break;

                case "/msg/notify/comment":
                case "/msg/notify/comment/index":
                    code = Constants.TO_COMMENT_ME_MSG;
                    break;

                case "/msg/notify/praise":
                case "/msg/notify/praise/index":
                    code = Constants.TO_SUPPORT_ME_MSG;
                    break;

                case "/msg/notify/customer":
                case "/msg/notify/customer/index":
                    code = Constants.TO_CUSTOM_SERVICE_MSG;
                    break;
                case "/msg/im":
                case "/msg/im/index":
                    code = Constants.TO_P_2_P_MSG;
                    break;

                case "/msg/im/chat":
                case "/msg/im/chat/index":
                    code = Constants.TO_P_2_P_CONNECT;
                    break;

                case "/epg/subject/index":
                    code = Constants.TO_SUBJECT;
                    break;
                // Besides the home paths, the literal ERROR_PROTOCOL text maps to TO_MAIN. A hint
                // of exactly that text therefore succeeds instead of failing.
                case ERROR_PROTOCOL:
                case "/epg/home":
                case "/epg/home/index":
                    code = Constants.TO_MAIN;
                    break;

                case "/epg/category/index":
                    code = Constants.TO_MAIN_CATEGORY;
                    break;
                case "/epg/subpage":
                case "/epg/subpage/index":
                    code = Constants.TO_MAIN_CATEGORY_SUBPAGE;
                    break;

                case "/epg/svideo":
                case "/epg/svideo/index":
                    code = Constants.TO_MAIN_DISCOVER;
                    break;

                case "/user":
                case "/user/index":
                    code = Constants.TO_MAIN_USER;
                    break;

                case "/user/profile":
                case "/user/profile/index":

                    code = Constants.TO_USER_PROFILE;
                    break;

                case "/user/profile/edit":
                    code = Constants.TO_USER_PROFILE_EDIT;
                    break;

                case "/user/medal":
                case "/user/medal/index":

                    code = Constants.TO_USER_MEDAL;
                    break;

                case "/user/level":
                case "/user/level/index":

                    code = Constants.TO_USER_LEVEL;
                    break;
                case "/user/like":
                case "/user/like/index":

                    code = Constants.TO_USER_LIKE;
                    break;
                case "/user/history":
                case "/user/history/index":
                    code = Constants.TO_HISTORY;
                    break;
                case "/user/follow":
                case "/user/follow/index":

                    code = Constants.TO_USER_FOLLOW;
                    break;
                case "/user/fans":
                case "/user/fans/index":

                    code = Constants.TO_USER_FANS;
                    break;
                case "/user/cinecism":
                case "/user/cinecism/index":

                    code = Constants.TO_USER_CNIECISM;
                    break;
                case "/user/laboratory":
                    code = Constants.TO_USER_LABORATORY;
                    break;
                case "/user/live":
                    code = Constants.TO_LIVE_ROOM;
                    break;
                case "/service/search":
                case "/service/search/index":

                    code = Constants.TO_SEARCH;
                    break;


                case "/service/cache":
                case "/service/cache/index":
                    code = Constants.TO_OFFLINE_CACHE;
                    break;

                case "/service/clean":
                    code = Constants.TO_CLEAN_CACHE;
                    break;
                case "/service/favorite":
                case "/service/favorite/index":
                    code = Constants.TO_FAVORITE;
                    break;
                case "/service/qrcode":
                case "/service/qrcode/index":

                    code = Constants.TO_SCAN_QR_CODE;
                    break;
                case "/sns":
                case "/sns/index":
                    code = Constants.TO_MAIN_MOVIE_COMMENT;
                    break;
                case "/account/pay":
                case "/account/pay/index":
                    code = Constants.TO_MY_VIP;
                    break;
                case "/account/pay/detail":
                    code = Constants.TO_PAY_RECORD;
                    break;
                case "/account/bonus":
                case "/account/bonus/index":

                    code = Constants.TO_ACCOUNT_BONUS;
                    break;

                case "/account/bonus/detail":
                    code = Constants.TO_ACCOUNT_BONUS_DETAIL;
                    break;
                case "/setting":
                case "/setting/index":
                    code = Constants.TO_SETTING;
                    break;
                case "/setting/privacy":
                case "/setting/privacy/index":

                    code = Constants.TO_SETTING_PRIVACY;
                    break;
                case "/setting/privacy/black":
                case "/setting/privacy/black/index":
                    code = Constants.TO_SETTING_BLACK;
                    break;

                case "/setting/version":
                case "/setting/version/index":

                    code = Constants.TO_SETTING_VERSION;
                    break;

                case "/setting/contact":
                case "/setting/contact/index":
                    code = Constants.TO_SETTING_CONTACT;
                    break;
                case "/setting/feedback":
                case "/setting/feedback/index":
                    code = Constants.TO_SETTING_FEED_BACK;
                    break;


                // Both login routes are single paths with no /index alias.
                case "/service/login/preview":
                    code = Constants.LOGIN_PREVIEW;
                    break;
                case "/service/login":
                    code = Constants.LOGIN;
                    break;

                //会员过期
                case "/user/overdue/default":
                    code = Constants.VIP_RENEWAL;
                    break;

                //注销拦截
                case "/user/quit/detainer":
                    code = Constants.QUIT_DETAINER;
                    break;

                //特殊用户
                case "/user/device":
                    code = Constants.USER_DEVICE;
                    break;

                //特殊用户
                case "/user/staytuned":
                    code = Constants.USER_STAYTUNED;
                    break;

                //不支持的字眼
                case "/user/notsupport":
                    code = Constants.USER_NOT_SUPPORT;
                    break;

                case "/source/live":
                    code = Constants.TO_PRJECTION_HALL;
                    break;

                // Any other path becomes ERROR_PROTOCOL, which resolveProtocol takes as the signal
                // to try the hint.
                default:
                    code = ERROR_PROTOCOL;
                    break;

            }

        }

        PkLog.d(logTag, " protocol解析之后 " + code);

        return code;
    }

    /**
     * Route codes are plain strings compared by equality, so "61" and "061" would be different
     * codes. TO_KEY and ROUTER_BEFORE_ACTIVITY_NAME hold key names, not route codes.
     */
    public static class Constants {  //用于跳转

        public static final String ROUTER_BEFORE_ACTIVITY_NAME = "ROUTER_BEFORE_ACTIVITY_NAME";
        public static final String TO_KEY = "TO_KEY";
        public static final String TO_MOVIE = "1";

        public static final String TO_LIVE_ROOM = "640009";
        public static final String TO_LIVE_PUSH = "640010";

        public static final String TO_EPISODE = "2";
        public static final String TO_MSG = "78";
        public static final String TO_MESSAGE = "3";
        public static final String TO_P_2_P_CONNECT = "30007";

        public static final String TO_SUBJECT = "5";
        public static final String TO_MAIN = "61";
        public static final String TO_MAIN_CATEGORY = "62";
        public static final String TO_MAIN_CATEGORY_SUBPAGE = "620001";
        public static final String TO_MAIN_DISCOVER = "63";
        public static final String TO_MAIN_USER = "64";

        public static final String TO_USER_PROFILE = "640001";
        public static final String TO_USER_PROFILE_EDIT = "640002";
        public static final String TO_USER_MEDAL = "640003";
        public static final String TO_USER_LEVEL = "640004";
        public static final String TO_HISTORY = "68";
        public static final String TO_USER_LIKE = "80";
        public static final String TO_USER_FOLLOW = "640005";
        public static final String TO_USER_FANS = "640006";
        public static final String TO_USER_CNIECISM = "640007";
        public static final String TO_USER_LABORATORY = "640008";


        public static final String TO_P_2_P_MSG = "30004";
        public static final String TO_CUSTOM_SERVICE_MSG = "30005";
        public static final String TO_SUPPORT_ME_MSG = "30003";
        public static final String TO_ALREADY_READ_MSG = "30006";
        public static final String TO_COMMENT_ME_MSG = "30002";
        public static final String TO_SYSTEM_MSG = "30001";
        public static final String TO_SEARCH = "65";
        public static final String TO_OFFLINE_CACHE = "66";
        public static final String TO_CLEAN_CACHE = "67";
        public static final String TO_FAVORITE = "69";
        public static final String TO_MAIN_MOVIE_COMMENT = "70";

        public static final String TO_PREVIEW_VIDEO = "75";
        public static final String TO_TRAILER_VIDEO = "76";
        public static final String TO_COMMENT_DETAIL = "77";

        public static final String TO_MY_VIP = "71";
        public static final String TO_PAY_RECORD = "72";
        public static final String TO_SETTING = "73";
        public static final String TO_SCAN_QR_CODE = "74";
        public static final String TO_ACCOUNT_BONUS = "79";
        public static final String TO_ACCOUNT_BONUS_DETAIL = "790001";

        public static final String TO_SETTING_PRIVACY = "730001";
        public static final String TO_SETTING_BLACK = "730002";
        public static final String TO_SETTING_VERSION = "730003";
        public static final String TO_SETTING_CONTACT = "730004";
        public static final String TO_SETTING_FEED_BACK = "730005";


        public static final String TO_WEB_NEED_LOGIN = "41";
        public static final String TO_WEB_NOT_NEED_LOGIN = "42";
        public static final String TO_WEB_OTHER_EXPLORER = "43";

        public static final String SOURCE_MOVIE_PLAYER = "11";

        public static final String LOGIN = "110002";
        public static final String LOGIN_PREVIEW = "110001";


        //会员过期
        public static final String VIP_RENEWAL = "900001";

        //海外会员过期
        public static final String INTERNATIONAL_VIP_RENEW = "800001";
        //注销拦截
        public static final String QUIT_DETAINER = "900003";

        //特殊用户
        public static final String USER_DEVICE = "900009";

        //特殊用户
        public static final String USER_STAYTUNED = "900008";

        // 不支持的字眼
        public static final String USER_NOT_SUPPORT = "900007";


        //正在注销的用户
        public static final String WRITEN_OFF_COUNT = "900010";

        //放映厅
        public static final String TO_PRJECTION_HALL = "810001";

        /**
         * The query key whose value parseQueryParams logs.
         */
        public static final java.lang.String PARAMS_KEY_ID = "id";


    }


    public String getValue(String param, String parameterCode) {
        return "";
    }

    /**
     * Returns the query map for a link with the expected scheme and host, and null for any other
     * link or on a URISyntaxException.
     */
    public HashMap<String, String> getProtocolParams(String protocolString) {
        try {
            URI mUri = new URI(protocolString);
            //获取URI各个组成部分
            String scheme = mUri.getScheme();
            String host = mUri.getHost();
            String params = "";
            //判断协议
            if (scheme != null && scheme.equals(PROTOCOL_SCHEME) && host != null
                    && host.equals(PROTOCOL_HOST)) {

                try {
                    int location = protocolString.indexOf('?');
                    // Without a '?', params stays empty and the result is an empty map, not null.
                    if (location > 0) {
                        // Takes the text from the first '?' and removes '?' characters, leaving
                        // the raw query for parseQueryParams.
                        params = protocolString.substring(protocolString.indexOf('?')).replace("?", "");
                    }
                } catch (Exception e) {
                }
                // parseQueryParams never returns null, so an accepted link always yields a map.
                return parseQueryParams(params);
            }
            return null;
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        return null;
    }
}

/*
 * Holds the app's shared codes as compile-time constants: login and VIP states, content and banner
 * type numbers, sort orders, cache and download states, comment and like result codes, and many
 * view-source ids. The view-source ids are mostly negative numbers stored as text, and they tell
 * the player or the detail page which screen opened it. Callers read the values statically and
 * compare them with server fields or intent extras. Only the two getters need the single instance,
 * and WX_COMMON_APP_ID is the one value left non-final, so it can be assigned at run time.
 */
package cn.belrafen.cinema.utils;

/**
 * A single enum constant gives one instance, built when the class initialises; the values are
 * static constants, read as Config.NAME.
 */
public enum Config {
    /**
     * The only constant. getSERIES and getMOVIE are instance methods, so callers reach them as
     * Config.INSTANCE.getSERIES().
     */
    INSTANCE;
    /**
     * LOGIN is 110 and UNLOGIN is 0, a separate scheme from the USER_* states 2, 3 and 4 below, so
     * a value from one set should not be tested against the other.
     */
    public static final int LOGIN = 110;  //已经登录
    public static final int UNLOGIN = 0;  //未登录
    //===========================【用户中心】==================================
    //用户信息
    public static final int USER_UNLOGIN_STATE = 4;
    /**
     * With USER_UNLOGIN_STATE at 4, these give three distinct user-center states: 2 is logged in
     * with VIP and 3 is logged in without VIP.
     */
    public static final int USER_LOGIN_VIP_STATE = 2;
    public static final int USER_LOGIN_NOT_VIP_STATE = 3;
    //===========================【首页】==================================
    public static String WX_COMMON_APP_ID = "";
    /**
     * Banner type codes run from 1 to 5. MOVIE 1 and SERIES 3 are also what getMOVIE and getSERIES
     * return, and they equal MOVIE_TYPE 1 and SERIAL_TYPE 3 further down.
     */
    public static final int BANNER_TYPE_MOVIE = 1;
    public static final int BANNER_TYPE_TELEPLAY = 2;
    public static final int BANNER_TYPE_SERIES = 3;
    public static final int BANNER_TYPE_SPECIAL = 4;
    public static final int BANNER_TYPE_AD = 5;

    /**
     * The detail page's type for a series code and for a movie code.
     */
    public int getSERIES() {
        // Returns 3, so the result compares equal to both SERIAL_TYPE and BANNER_TYPE_SERIES.
        return BANNER_TYPE_SERIES;
    }

    public int getMOVIE() {
        // Returns 1, equal to MOVIE_TYPE and IS_MOVIE.
        return BANNER_TYPE_MOVIE;
    }
    /**
     * Sort codes are distinct only within this group: SORT_TYPE_DEFAULT shares 0 with
     * SEARCH_RESULT_TYPE, which labels a different field.
     */
    public static final int SORT_TYPE_DEFAULT = 0;  //搜索与筛选结果的分类
    public static final int SORT_TYPE_NEWEST = 1;
    public static final int SORT_TYPE_POPULAR = 2;
    public static final int SORT_TYPE_IMDB = 3;
    public static final int SORT_TYPE_DARK = 4;
    public static final int SEARCH_RESULT_TYPE = 0;          //搜索结果页，由（搜索，分类）进入
    public static final int RECOMMEND_RESULT_TYPE = 1;       //搜索结果页，由相似推荐进入
    //===========================【搜索】==================================
    //默认搜索结果
    public static final String SEARCH_RESULT_ID = "0";
    //===========================【推荐】==================================
    //详情的相似推荐
    public static final String DETAIL_RECOMMEND_ID = "-1";
    //===========================【缓存】==================================
    //缓存进入播放器
    public static final String CACHE_MOVIE_ID = "-4";
    //===========================【搜索】==================================
    //初始搜索结果
    public static final String INIT_SEARCH_RESULT = "-64";
    //该视频来自影人短视频（影人详情）
    public static final String MOVIE_PERSON_SHORT_VIDEO_VIEW_SOURCE = "-85";
    //该视频来自影人长视频（影人详情）
    public static final String MOVIE_PERSON_VIEW_SOURCE = "-86";
    //===========================【首页轮播图】==================================
    //轮播图
    public static final String BANNER_ID = "-16";
    //===========================【首页观看记录】===========================
    //观看历史
    public static final String HISTORY_ID = "-14";
    //我的收藏
    public static final String FAVORITE_ID = "-15";
    //新上精彩试看，点击直接进入播放页
    public static final String SPLENDID_PREVIEW_SOURCE = "-8";
    //点击用户收藏的影片进入播放页
    public static final String MOVIE_COLLECT_ID = "-27";
    //点击用户喜欢
    public static final String MOVIE_LIKE_ID = "-29";
    //进入我的观看记录id
    public static final String MINE_HISTORY_ID = "-28";
    //进入我的收藏id
    public static final String MINE_COLLECTION_ID = "-27";
    //影片评论跳转视频评论列表
    public static final String MOVIE_COMMENT_CONTACT = "-26";
    //来自推送
    public static final String PUSH = "-23";
    //来自直接搜索后筛选
    public static final String SEARCH_SCREEN = "-53";
    //来自筛选后搜索
    public static final String SEARCH_AND_SCREEN = "-54";
    //来自直接到我的电视剧内
    public static final String TELEPLAY_EPISODE = "-13";
    //播放结束时候的推荐来源
    public static final String PLAY_END_RECOMMEND = "-18";
    //推荐页id
    public static final String RECOMMEND_RESULT_ID = "-7";
    //来自首页，点击小视频，进入播放页的播放信息，sourceid为-9
    public static final String SHORT_MOVIE_ID = "-9";

    //来自首页的热词搜索sourceId
    public static final String SEARCH_HOT_ID = "-2";

    /**
     * Like the ids above, view sources are Strings, so compare them with equals().
     * MOVIE_COLLECT_ID and MINE_COLLECTION_ID above both hold "-27", so a receiver sees the same
     * source for either entry.
     */
    public static final String SPLASH_ID = "-21";    //从闪屏页进入专题栏目

    public static final String TEENAGER_MODEL = "-62"; //青少年模式从播放器传过来的sourceId

    public static final String HOME_SMALL_VIDEO = "-57";  //来自首页小视频

    public static final String SHAKE_MOVIE = "-65";  //摇一摇

    public static final String PUMPKIN_LABORATORYY_LIVE = "-66"; //来自首页实验室直播

    public static final String SEARCH_LIVE = "-67"; //来自搜索的直播

    public static final String RENEWAL_LIVE = "-68"; //来自续费的直播

    public static final String TOP_MOVIE_ID = "-69"; //来自头部点击后的播放

    public static final String ACT_MESSAGE_GO_TO_MOVIE_DETAIL = "-70";//来自消息中心进入影片详情页的播放

    public static final String RENEW_VOD_ID = "-37";    //来自Android续费页点击Vod影片进入详情页然后点击播放的影片sourceid应该是-37

    public static final String RENEW_ONLINE_HOT_ID = "-38";    //来自Android续费页点击首播影片进入详情页然后点击播放的影片sourceid应该是-38

    public static final String RENEW_ONLINE_PRE_ID = "-39";    //来自Android续费页点击预告影片进入详情页然后点击播放的影片sourceid应该是-39

    /**
     * The renewal sources run from -37 through -43, and each value in that range is distinct.
     */
    public static final String RENEW_VOD_MOVIE_EXPIRE = "-40";

    public static final String RENEW_PAY_COMPLETE_TO_MOVIE_DETAIL_ID = "-41";

    public static final String RENEW_VOD_SMALL_VIDEO_VIP = "-42";  //点击vod小视频进入续费页面的sourceid应该是-42

    public static final String RENEW_VOD_MOVIE_VIP = "-43";

    //===========================【观看记录】==================================
    public static final int HISTORY_TYPE = 10;  //观看记录
    /**
     * FAVORITE_TYPE 20 and HISTORY_TYPE 10 sit apart from the item types 1, 2, 3 and 5 below, so a
     * list kind and an item kind never share a number.
     */
    public static final int FAVORITE_TYPE = 20;  //我的收藏
    public static final int SERIAL_TYPE = 3;    //电视剧
    public static final int SPECIAL_TYPE = 2;   //专题
    public static final int MOVIE_TYPE = 1;  //否则为影片
    public static final int LIKE_TYPE = 21;  //我的喜欢
    public static final int UPCOMINGONLINE_TYPE = 5;
    /**
     * These two are stored as the text "6" and "7", unlike the int types around them. Code that
     * compares them with an int type code must convert one side first.
     */
    public static final String HOME_DAILY_RECOMMEND = "6";//每日推荐，此处只是用来区分数据库,不是服务器返回值
    public static final String HOME_PREVIEW = "7";  //今日试看，此处只是用来区分数据库，不是服务器返回值
    public static final int TYPE_BIG_PICTURE = 11;    // 新用户 首页图片张数少的布局
    public static final int TYPE_BIG_PICTURE_XL = 13; // 新用户 首页图片张数少的布局,只有一张大图
    public static final int TYPE_BIG_PICTURE_ZT = 12; // 新用户 首页图片张数少的布局,专题六张大图
    /**
     * TYPE_VOD 8 lies outside both the item types 1 to 5 and the layout types 11 to 13.
     */
    public static final int TYPE_VOD = 8;    //vod 未上映
    //===========================【标记】==================================
    public static final int IS_MOVIE = 1;  //影片
    /**
     * IS_MOVIE 1 and IS_TELEPLAY 2 match BANNER_TYPE_MOVIE and BANNER_TYPE_TELEPLAY.
     */
    public static final int IS_TELEPLAY = 2;  //电视剧
    //===========================【上映】==================================
    public static final int IS_NO_SHOWING = 0;
    public static final int IS_SHOWING = 1;
    //===========================【用户类型】==================================
    public static final int TAB_NEW_USER = 0;
    public static final int TAB_OLD_USER = 1;
    //===========================【缓存】==================================
    //是否缓存影片详情bean
    public static final int CACHE_FROM_CACHE = 1;
    public static final int IS_NOT_CACHE_MOVIE = 0;
    //缓存下载状态
    public static final int CANCHE_CANNOT_DOWNLOAD_STATE = 0;
    /**
     * Download states step in order: 0 cannot, 1 can, 2 started, 3 finished. A later stage always
     * has the larger number, so a check such as state >= CANCHE_DOWNLOAD_START_STATE covers both
     * started and finished.
     */
    public static final int CANCHE_CAN_DOWNLOAD_STATE = 1;
    public static final int CANCHE_DOWNLOAD_START_STATE = 2;
    public static final int CANCHE_DOWNLOAD_FINISH_STATE = 3;

    //影片详情清晰度
    public static final String RATE_SD = "90781773564195333986";
    /**
     * Quality keys are kept as Strings and should be compared as text. Parsing them as numbers
     * would drop the leading zero of RATE_HD.
     */
    public static final String RATE_HD = "02654393794190028";

    //===========================【收藏】==================================
    public static final int COLLECT_NO_STATE = 0;
    public static final int COLLECT_ALREADY_STATE = 1;


    //===========================【评价】==================================
    public static final int APPRAISE_DEFAULT_STATE = 0;
    public static final int APPRAISE_LIKE_STATE = 1;
    /**
     * Appraisal uses a signed scale: 1 like, 0 none, -1 tread, so switching from like to tread
     * flips the sign.
     */
    public static final int APPRAISE_TREAD_STATE = -1;
    //===========================【字幕】==================================
    public static final String start_subtitles_end_position = "start_subtitles_end_position";
    /**
     * These keys hold their own names in lower case as their text, unlike the constants around
     * them.
     */
    public static final String end_subtitles_start_position = "end_subtitles_start_position";

    //===========================【试看】==================================
    public static final int NO_PREVUE_MOVIE_STATUE = 0;    //未试看影片
    public static final int ALREADY_PREVUE_MOVIE_STATUE = 1; //已经试看影片

    //===========================【登录位置】==================================
    public static final String LOGIN_PAGE = "login_page";//登錄頁
    public static final String FIND_PAGE = "find_page";//我的頁面
    public static final String RENEW_PAGE = "renew_page";//續費頁面
    public static final String SPLENDID_PREVIEW_PAGE = "splendid_preview_page";//精彩预告

    //===========================【视频清晰度】==================================
    public static final String TRAILER_SD = "TRAILER-SD";//SD
    /**
     * Trailer quality keys are upper-case text with a TRAILER- prefix, a separate set from RATE_SD
     * and RATE_HD above.
     */
    public static final String TRAILER_HD = "TRAILER-HD";//HD
    public static final String TRAILER_FHD = "TRAILER-FHD";//FHD
    //===========================【L搜索】==================================
    public static final String SEARCH_TYPE_COUNTRY = "country";
    public static final String SEARCH_TYPE_MOVIE = "movie";

    //===========================【精彩预告】==================================
    public static final int PREVIEW_TRUE_ITEM_TYPE = 1;
    /**
     * A real preview item is 1 and an empty placeholder item is 0.
     */
    public static final int PREVIEW_EMPTY_ITEM_TYPE = 0;
    //===========================【国际版】==================================
    public static final String INTERNATIONAL_CODE = "19908";
    public static final String PAST_USER = "99999";
    public static final String INTERNATION_NEW_USER = "NEW_USER";
    public static final String INTERNATION_USER_VIP = "VIP";
    public static final String INTERNATION_PAST_DUE = "PAST_DUE";

    //===========================【评论】==================================
    public static final int COMMENT_MOVIE_TYPE = 1;
    /**
     * Comment types are 1, 2, 3 and 5; this set defines no type 4.
     */
    public static final int COMMENT_PREVUE_TYPE = 2;
    public static final int COMMENT_TRAILER_TYPE = 3;
    public static final int COMMENT_USER_TYPE = 5;

    public static final int DETAIL_COMMENT_ONESELF_STATUS = 1;
    /**
     * 1 marks a comment by the current user and 0 marks one by someone else.
     */
    public static final int DETAIL_COMMENT_OTHER_STATUS = 0;

    public static final String USER_GENDER_MEN = "1";//男 1；女 2
    public static final String USER_GENDER_WOMAN = "2";//男 1；女 2
    //===========================【评论】==================================
    public static final int DEL_FILM_COMMENT = 2; //删除影片评论(对影片发表的评论，回复和点赞都删除)-
    public static final int ADD_FILM_COMMENT = 1; //增加影片评论(对影片发表的评论，回复和点赞都添加)+
    /**
     * Adding uses 3000 to 3002 (success, success pending check, fail) and deleting uses 3003 and
     * 3004. None of these overlap the like results 2000 and 2001.
     */
    public static final int DEL_FILM_COMMENT_SUCCESS = 3003;
    public static final int DEL_FILM_COMMENT_FAIL = 3004;
    public static final int ADD_FILM_COMMENT_SUCCESS = 3000;
    public static final int ADD_FILM_COMMENT_SUCCESS_CHECK = 3001;
    public static final int ADD_FILM_COMMENT_FAIL = 3002;

    public static final int ATTENTION_SUCCESS = 2000;//赞评论成功
    public static final int ATTENTION_FAIL = 2001; //赞评论失败(服务器访问失败或者网络问题)

    public static final int USER_COMMENT_LIKE = 2;
    /**
     * Like targets: 1 is a film comment and 2 is a user comment.
     */
    public static final int FILM_COMMENT_LIKE = 1;

    //===========================【评论大厅】==================================
    public static final int ATTENTION_TYPE = 1;  //添加赞
    /**
     * ATTENTION_TYPE 1 adds a like and 2 cancels it. THEATER_ATTENTION_TYPE at the end reuses the
     * same 1.
     */
    public static final int CANCEL_ATTENTION_TYPE = 2;
    public static final String COMMENT_LOBBY_LATEST_TYPE = "latest";//最新
    public static final String COMMENT_LOBBY_RECOMMEND_TYPE = "recommend";//推荐
    public static final String COMMENT_LOBBY_FOLLOW_TYPE = "follow";//关注
    /**
     * COMMENT_CHOOSE_MOVIE_TYPE and OTHER_CHOOSE_MOVIE_TYPE both hold "all", so the filter value
     * alone cannot tell them apart.
     */
    public static final String COMMENT_CHOOSE_MOVIE_TYPE = "all";//全部(动态评论筛选)
    public static final int ADD_COMMENT_RESPONSE = 1;
    public static final int DEL_COMMENT_RESPONSE = 2;
    public static final String OTHER_CHOOSE_MOVIE_TYPE = "all";//影片
    public static final String OTHER_CHOOSE_MOVIE_USER_TYPE = "user";

    /**
     * Tab indexes: the similar tab is 0 and the comment tab is 1.
     */
    public static final int MOVIE_DETAIL_SIMILAR_TAB = 0;
    public static final int MOVIE_DETAIL_COMMENT_TAB = 1;
    public static final String COMMENT_CHOOSE_HISTORY_TYPE = "play_record";//记录
    public static final String COMMENT_CHOOSE_COLLECTION_TYPE = "collection";//收藏
    public static final String COMMENT_CHOOSE_LIKE_TYPE = "like";//喜欢
    public static final String COMMENT_CHOOSE_HOT_TYPE = "hot";//热门

    /**
     * Share types and report types are separate code spaces that both start at 1.
     * COMMENT_SHARE_TYPE equals COMMENT_REPORT_TYPE, yet they name different actions.
     */
    public static final int COMMENT_SHARE_TYPE = 1;    //评论分享
    public static final int MOVIE_SHARE_TYPE = 2;      //影片分享
    public static final int SMALL_MOVIE_SHARE_TYPE = 3;  //小视频分享(没有影片评论)
    public static final int COMMENT_REPORT_TYPE = 1;    //评论举报
    public static final int RESPONSE_REPORT_TYPE = 2;   //回复举报


    public static final int USER_HAVE_FOLLOW = 1;
    //===========================【实验室】==================================
    public static final String JOIN_BY_COMMON = "COMMON";
    /**
     * Join modes are upper-case words sent as text.
     */
    public static final String JOIN_BY_INVITE = "INVITE";
    public static final int TYPE_PUMPKIN_LIVE = 1;
    public static final int TYPE_PRIVATE_LIVE = 2;

    // View sources (CATEGORY_ID) of the newer entries that open the player or the movie detail page.
    public static final String SEARCH_RECOMMEND_TITLE_MOVIE_DETAIL = "-96";
    public static final String SEARCH_RECOMMEND_IMAGE_MOVIE_DETAIL = "-97";
    public static final String SEARCH_RECOMMEND_PLAY = "-98";
    public static final String PREVUE_LIST_PLAY = "-100";
    public static final String PREVUE_LIST_DETAIL_PLAY = "-101";
    public static final String SPLENDID_PREVIEW_PLAYER = "-102";
    public static final String SPLENDID_PREVIEW_SMALL_PLAYER = "-103";
    public static final String MY_RESERVE_TO_DETAIL = "-107";
    public static final String HOME_TO_PLAYER = "-109";
    public static final String HOME_HISTORY_PLAY = "-110";
    public static final String SPECIAL_FILM_TO_PLAYER = "-112";
    public static final String VIDEO_NARRATE = "-113";
    public static final String VIDEO_NARRATE_VIP_RENEW = "-114";
    public static final String VIDEO_NARRATE_VIP_NOT_RENEW = "-115";
    public static final String VIDEO_NARRATE_FULL_SCREEN_VIP_RENEW = "-116";
    public static final String VIDEO_RELEVANT_INFORMATION = "-117";
    public static final String VIDEO_LIST_COLLECTION_VIEW_SOURCE = "-119";
    public static final String VIEW_SOURCE_TO_MOVIE_DETAIL = "-122";
    public static final String VIEW_SOURCE_TO_TICKET_STUB = "-123";
    public static final String HOME_RESERVE_DIALOG_TO_PLAYER = "-124";
    public static final String AI_TO_PLAYER = "-125";
    public static final String VIDEO_SOURCE = "-126";
    /** A movie's collect_status: 0 not collected, 1 collected. */
    public static final int MOVIE_DETAIL_COLLECT_STATUS_UNTILITY = 0;
    public static final int MOVIE_DETAIL_COLLECT_STATUS_UTILITIED = 1;
    /** Following a hall's owner. */
    public static final int THEATER_ATTENTION_TYPE = ATTENTION_TYPE;
}

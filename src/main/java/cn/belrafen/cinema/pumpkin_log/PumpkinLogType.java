/*
 * Collects the string codes written into tracking events: mode codes that
 * PumpkinLogUitls.createLog puts in role_id, action codes that callers pass to it as actionType,
 * and page id strings of the form P followed by four digits. Only the string values reach the JSON
 * and the constant names never do, so renaming a constant changes nothing in the log, while
 * changing a value changes what is reported. Every page id value in this class is distinct, so a
 * new page needs a value not already used here.
 */
package cn.belrafen.cinema.pumpkin_log;

/**
 * 南瓜视频埋点
 */
public class PumpkinLogType {

    /**
     * 初始页面id
     */
    public static String CURR_PAGE_ID_ORIGINAL = "P0000";


    //---------------------------模式----------------------------------------------
    //标准模式
    public static final String STANDARD_MODEL = "standard";
    //青少年模式
    public static final String TEENAGER_MODEL = "teenager";
    //懒人模式
    public static final String LAZY_MODEL = "lazy";
    //老人模式
    public static final String ELDER_MODEL = "elder";

    /**
     * createLog picks this when the current mode is 3; its value is "ai_mode", ending in _mode
     * unlike the other mode values, and that exact string is what goes into role_id.
     */
    public static final String AI_MODEL = "ai_mode";

    //---------------------------action type----------------------------------------------
    //---click
    public static final String ACTION_TYPE_CLICK = "CLICK";
    //---long press
    public static final String ACTION_TYPE_LONG_PRESS = "LONG_PRESS";
    //—--UP
    public static final String ACTION_TYPE_MOVE_UP = "UP";
    //--double_click
    public static final String ACTION_TYPE_DOUBLE_CLICK = "DOUBLE_CLICK";
    //--down
    public static final String ACTION_TYPE_MOVE_DOWN = "DOWN";
    //--弹窗
    public static final String ACTION_POP_WINDOW = "POPUP";
    //--显示内容
    public static final String ACTION_SHOW_CONTENT = "SHOW_CONTENT";
    //--关闭消失
    public static final String ACTION_CONTENT_DISMISS = "CONTENT_DISMISS";
    //--滑动
    public static final String ACTION_TYPE_SCROLL = "MOVE";
    //right slide变为上一页
    public static final String ACTION_TYPE_RIGHT_SLIDE = "RIGHT_SLIDE";
    //left slide变为下一页
    public static final String ACTION_TYPE_LEFT_SLIDE = "LEFT_SLIDE";

    //---------------------------页面----------------------------------------------
    //----首页
    public static final String MAIN_ACTIVITY = "P0001";
    //---------------------------电影详情页
    public static final String PAGE_ID_MOVIE_DETAIL = "P0066";
    //评论详情
    public static final String MOVIE_COMMENT_DETAIL_PAGE_ID = "P0160";
    //直播聊天页
    public static final String LIVE_CHAT_PAGE = "P0096";
    //直播聊天全屏页
    public static final String LIVE_CHAT_PAGE_FULLSCREEN = "P0105";
    //红包详情
    public static final String LIVE_CHAT_RED_PACKET_DETAIL = "P0141";
    //红包
    public static final String LIVE_CHAT_RED_PACKET = "P0142";
    //送礼物页
    public static final String LIVE_CHAT_GIVE_GIFT_PAGE = "P0146";
    //直播列表
    public static final String LIVE_LIST_NEW = "P0188";
    //领取红包页
    public static final String LIVE_CHAT_RED_PACKET_RECEIVE_PAGE = "P0145";
    //---------------------------视频解说页
    public static final String PAGE_ID_VIDEO_NARRATE = "P0110";
    //解说评论页
    public static final String PAGE_ID_VIDEO_NARRATE_COMMENT = "P0111";
    //解说全屏
    public static final String PAGE_ID_VIDEO_NARRATE_FULL_SCREEN = "P0115";

    //解说分享页
    public static final String PAGE_ID_VIDEO_NARRATE_SHARE = "P0113";

    /**
     * Page id P0150 has no label of its own and sits among the narration constants, but values in
     * this class are not ordered by section or number, so position says nothing about the id.
     */
    public static final String LIVE_CHAT_ACTIVITY_SHOW = "P0150";
    //---------------------------我的
    //我的页
    public static final String PERSON_CENTER_ACTIVITY = "P0015";
    //我的账号页
    public static final String MY_ACCOUNT_PAGE = "P0102";
    //商城页
    public static final String MALL_PAGE = "P0122";
    //我的页分区
    public static final String PERSON_CENTER_SECTION_PAGE_ID = "P0236";
    //扫码页
    public static final String QR_PAGE_ID = "P0237";
    //关注列表
    public static final String ATTENTION_LIST_PAGE_ID = "P0238";
    //粉丝列表
    public static final String FANS_LIST_PAGE_ID = "P0239";
    //我的消息页
    public static final String MESSAGE_PAGE_ID = "P0240";
    //等级页
    public static final String LEVEL_PAGE_ID = "P0241";
    //评论列表
    public static final String MOVE_COMMENT_LIST_PAGE_ID = "P0242";
    //离线缓存
    public static final String PERSON_OUT_LINE_CACHE_ID = "P0243";
    //返回条目
    public static final String PERSON_CENTER_BACK_PAGE_ID = "P0245";

    /**
     * Settings page id P0065 belongs to the personal center group although its number is far below
     * the P0236 to P0245 run listed above it.
     */
    public static final String PERSON_CENTER_SETTING = "P0065";

    /**
     * Distinct from MOVE_COMMENT_LIST_PAGE_ID (P0242) despite the near-identical name; the two
     * constants give different page ids, so choosing the wrong one changes which page the log
     * reports.
     */
    public static final String MOVIE_COMMENT_LIST_PAGE_ID = "P0286";

    /**
     * P0292 and P0295 below sit in the movie comment group with MOVIE_COMMENT_DETAIL_PAGE_ID and
     * MOVIE_COMMENT_ROOM_PAGE, each with its own id.
     */
    public static final String MOVIE_COMMENT_SHARE_PAGE = "P0292";

    public static final String MOVIE_COMMENT_REPORT_PAGE = "P0295";

    public static final String EDIT_PROFILE_PAGE = "P0157";
    //实名页
    public static final String REAL_NAME_PAGE = "P0312";
    // 评论吐槽房间
    public static final String MOVIE_COMMENT_ROOM_PAGE = "P0313";
    // 朋友页
    public static final String LOVER_FRIENDS_PAGE = "P0322";
    // 好友列表
    public static final String FRIEND_LIST_PAGE = "P0323";

    //选集页面
    public static final String SELECT_COLLECTION_PAGE_ID = "P0230";
    //小部件
    public static final String PERSON_WIDGET_PAGE_ID = "P0266";
    //会员过期页
    public static final String EXPIRED_PAGE = "P0100";
    //---------------------------播放器
    //我的片单
    public static final String MY_PLAY_LIST_PAGE_ID = "P0009";
    //继续播放
    public static final String PLAY_CONTINUE_PAGE_ID = "P0138";


    //---------------------------支付
    //立即支付页面
    public static final String PAY_RIGHT_NOW_PAGE_ID = "P0086";

    //我喜欢的播放页
    public static final String MY_LIKE_PLAY_PAGE_ID = "P0010";


    //---------------------------自定义
    //选择靶子界面
    public static final String VOTE_SELECT_TARGET_PAGE_ID = "P0198";

}

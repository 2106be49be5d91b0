/*
 * Declares fixed identifiers for user actions and nothing else: int action-type codes, string page
 * codes, and string content keys grouped by screen (app lifecycle, home, movie detail, player,
 * search, live hall list, search hall). There is no state, no method and no call order; every
 * member is public static final with a literal initializer. Such int and String fields are
 * compile-time constants, so Java copies their values into each class that reads them, and a
 * changed value reaches other classes only after they are recompiled. Values are matched by their
 * exact text, so renaming a constant leaves behaviour alone but editing its string changes every
 * use.
 */
package cn.belrafen.cinema.action;

/**
 * Holds only static constants; the grouping is by position and comment alone, and the compiler
 * ties no content key to any page code or action type.
 */
public class UserActionConstants {

    /**
     * Zero is also the default value of an unassigned int field or array element in Java, so such
     * an int reads as this code.
     */
    public static final int ACTION_TYPE_NOTHING = 0;

    /**
     * The seven type codes run without gaps from 0 to 6, so a check 0 <= type && type <= 6 accepts
     * exactly the declared values; a new code above 6 means widening any such check.
     */
    public static final int ACTION_TYPE_CLICK = 1;

    /**
     * Scroll start and stop are adjacent values, 2 and 3; the stop code equals the start code plus
     * one.
     */
    public static final int ACTION_TYPE_SCROLL_START = 2;
    public static final int ACTION_TYPE_SCROLL_STOP = 3;

    /**
     * Sits between the two start/stop pairs, so start codes are neither all even nor all odd:
     * scroll starts at 2, long click at 5.
     */
    public static final int ACTION_TYPE_SEARCH_FILTER = 4;

    /**
     * Long-click start 5 and end 6 follow the same adjacent pattern as the scroll pair.
     */
    public static final int ACTION_TYPE_CLICK_LONG_START = 5;
    public static final int ACTION_TYPE_CLICK_LONG_END = 6;

    /**
     * A String, not an int like the action types above; compare it with equals, since == on
     * strings tests identity and a string built at runtime, for example by Integer.toString, is a
     * different object from this literal.
     */
    public static final String DEBUG_INFO = "999";

    /**
     * Page codes are decimal digit strings. Integer.parseInt gives their numeric value, but string
     * order differs: "10".compareTo("2") is negative, so a sorted set of these codes puts "10",
     * "11" and "12" before "2".
     */
    public static final String PAGE_HOME = "0";

    public static final String PAGE_MOVIE_DETAIL = "1";

    public static final String PAGE_SEARCH_FILTER = "2";

    public static final String PAGE_SEARCH_HALL_LIST = "3";

    public static final String PAGE_SEARCH_TOP_LIST = "4";

    public static final String PAGE_MOVIE_PLAYER = "5";

    public static final String PAGE_PROJECTION_HALL = "6";

    /**
     * Codes jump from "6" to "10"; "7", "8" and "9" are not declared in this class.
     */
    public static final String PAGE_VIDEO_NARRATE = "10";

    public static final String PAGE_VIDEO_NARRATE_DETAIL = "11";

    public static final String PAGE_VIDEO_NARRATE_COMMENT = "12";


    //页面resume
    public static final String ACTION_CONTENT_APP_IS_ONRESUME = "app_is_onresume";
    //页面back
    public static final String ACTION_CONTENT_APP_IS_IN_BACKGROUND = "app_is_in_background";
    //锁屏打开
    public static final String ACTION_CONTENT_LOCK_SCREEN_OPEN = "lock_screen_open";
    //锁屏关闭
    public static final String ACTION_CONTENT_LOCK_SCREEN_CLOSE = "lock_screen_close";


    //主页滑动事件
    //滚动开始
    public static final String ACTION_CONTENT_SCROLL_START = "scroll_start";
    //滚动结束
    public static final String ACTION_CONTENT_SCROLL_STOP = "scroll_stop";
    //向上滚动开始
    public static final String ACTION_CONTENT_UP_SCROLL_START = "up_scroll_start";
    //向上滚动结束
    public static final String ACTION_CONTENT_UP_SCROLL_STOP = "up_scroll_stop";
    //向下滚动开始
    public static final String ACTION_CONTENT_DOWN_SCROLL_START = "down_scroll_start";
    //向下滚动结束
    public static final String ACTION_CONTENT_DOWN_SCROLL_STOP = "down_scroll_stop";
    //左滑动开始
    public static final String ACTION_CONTENT_LEFT_SCROLL_START = "left_scroll_start";
    //左滑动结束
    public static final String ACTION_CONTENT_LEFT_SCROLL_STOP = "left_scroll_stop";
    //右滑动开始
    public static final String ACTION_CONTENT_RIGHT_SCROLL_START = "right_scroll_start";
    //右滑动结束
    public static final String ACTION_CONTENT_RIGHT_SCROLL_STOP = "right_scroll_stop";
    /**
     * The value is switch_page_scroll_start, not a horizontal_ form, so text searches over
     * produced values must use the literal rather than the constant name.
     */
    public static final String ACTION_CONTENT_HORIZONTAL_SCROLL_START = "switch_page_scroll_start";
    /**
     * Stop counterpart of the value above; both share the switch_page_scroll_ prefix and differ
     * only in the last word.
     */
    public static final String ACTION_CONTENT_HORIZONTAL_SCROLL_STOP = "switch_page_scroll_stop";


    //语音
    public static final String HOME_VOICE_OPEN = "home_voice_open";
    /**
     * Closing pair of home_voice_open above; the two values differ only in their last segment.
     */
    public static final String HOME_VOICE_CLOSE = "home_voice_close";
    //搜索
    public static final String HOME_SEARCH = "home_search";
    //主页左滑历史
    public static final String HOME_CLICK_LEFT_SERIES = "home_click_left_series";
    /**
     * Film counterpart of home_click_left_series above; both fall under the left-swipe history
     * comment.
     */
    public static final String HOME_CLICK_LEFT_FILM = "home_click_left_film";
    //点击进入详情页
    public static final String HOME_CLICK_HISTORY_TO_DETAIL = "home_click_history_to_detail";
    //完整访问历史记录
    public static final String HOME_CLICK_HISTORY_MORE = "home_click_history_more";
    //点赞
    public static final String HOME_CLICK_HISTORY_POST = "home_click_history_post";
    //历史记录详情：保存至本地
    public static final String HOME_CLICK_HISTORY_DIALOG_DOWN = "home_click_history_dialog_down";
    //历史记录详情：保存至本地pop点击取消
    public static final String HOME_CLICK_HISTORY_DIALOG_CANCEL_DOWN = "home_click_history_dialog_cancel_down";
    //历史记录详情：点赞
    public static final String HOME_CLICK_HISTORY_DIALOG_SUPPORT = "home_click_history_dialog_support";
    //历史记录详情：点赞pop点击取消
    public static final String HOME_CLICK_HISTORY_DIALOG_CANCEL_SUPPORT = "home_click_history_dialog_cancel_support";
    //历史记录详情：删除历史记录
    public static final String HOME_CLICK_HISTORY_DIALOG_REMOVE_THIS_HISTORY = "home_click_history_dialog_remove_this_history";
    //历史记录详情：进入详情页
    public static final String HOME_CLICK_HISTORY_DIALOG_TO_DETAIL = "home_click_history_dialog_to_detail";
    //历史记录详情：关闭历史记录详情
    public static final String HOME_CLICK_HISTORY_DIALOG_CLOSE = "home_click_history_dialog_close";
    //画廊：点击画廊
    public static final String HOME_CLICK_PREVUE = "home_click_prevue";
    //画廊：画廊滚动
    public static final String HOME_AD_IMAGE = "home_ad_image";
    //精彩看点：点击宣传图
    public static final String HOME_CLICK_SPLENDID = "home_click_splendid";
    //宣传背景大图：大按钮点击
    public static final String HOME_CLICK_BIG_PIC = "home_click_big_pic";


    //电影：电影宣传图点击
    public static final String HOME_CLICK_MOVIE = "home_click_movie";
    //电影：推荐宣传页点击
    public static final String HOME_RECOMMEND_PIC = "home_recommend_pic";
    //电影：推荐宣传页自动滚动……
    public static final String HOME_RECOMMEND_AUTO_SCROLL = "home_recommend_auto_scroll";
    //电影：推荐宣传页点击进入播放
    public static final String HOME_RECOMMEND_PLAY = "home_recommend_play";
    //电影：推荐宣传页点击收藏
    public static final String HOME_RECOMMEND_COLLECT = "home_recommend_collect";
    //电影：推荐宣传页点击取消收藏
    public static final String HOME_RECOMMEND_COLLECT_CANCEL = "home_recommend_collect_cancel";
    //电影：推荐宣传页点击进入详情页
    public static final String HOME_RECOMMEND_PLAY_DETAIL = "home_recommend_play_detail";
    //电影：底部分类栏目点击
    public static final String HOME_CLICK_CATEGORY = "home_click_category";
    //电影：点击标题栏目
    public static final String HOME_CLICK_TITLE_VIEW_CATEGORY = "home_click_title_view_category";
    //电影：分类菜单：栏目点击
    public static final String HOME_CLICK_POP_VIEW_CATEGORY_ITEM = "home_click_pop_view_category_item";
    //电影：完全关闭栏目点击
    public static final String HOME_CLICK_POP_VIEW_ALL = "home_click_pop_view_all";
    //电影：只关闭电影点击
    public static final String HOME_CLICK_POP_VIEW_FILM = "home_click_pop_view_film";
    //电影：只关闭电视剧点击
    public static final String HOME_CLICK_POP_VIEW_SERIES = "home_click_pop_view_series";
    //电影：关闭全部
    public static final String HOME_CLICK_POP_VIEW_CLOSE = "home_click_pop_view_close";
    //电影：关闭对应的类型的
    public static final String HOME_CLICK_POP_VIEW_CLOSE_OF_CATEGORY_TYPE = "home_click_pop_view_close_of_category_type";
    //电影：返回进主页
    public static final String HOME_CLICK_TITLE_VIEW_BACK = "home_click_title_view_back";
    /**
     * These five home keys carry no note of their own; each value is the constant name in lower
     * case, for example HOME_CLICK_TOP_FILM gives home_click_top_film.
     */
    public static final String HOME_CLICK_USER_ICON = "home_click_user_icon";
    public static final String HOME_CLICK_TOP_FILM = "home_click_top_film";
    public static final String HOME_CLICK_TOP_SERIES = "home_click_top_series";
    /**
     * This key and the next lack the click_ segment, so a startsWith("home_click_") test does not
     * match them.
     */
    public static final String HOME_HISTORY = "home_history";
    public static final String HOME_COLLECT = "home_collect";




    //电影详情页收藏
    public static final String MOVIE_DETAIL_COLLECT = "movie_detail_collect";
    //电影详情页取消收藏
    public static final String MOVIE_DETAIL_COLLECT_CANCEL = "movie_detail_collect_cancel";
    //电影详情页播放
    public static final String MOVIE_DETAIL_PLAY = "movie_detail_play";
    //电影详情页分享
    public static final String MOVIE_DETAIL_SHARE = "movie_detail_share";
    //电影详情页分享微信
    public static final String MOVIE_DETAIL_SHARE_WE_CHAT = "movie_detail_share_we_chat";
    //电影详情页分享朋友圈
    public static final String MOVIE_DETAIL_SHARE_CIRCLE = "movie_detail_share_circle";
    //电影详情页分享微博
    public static final String MOVIE_DETAIL_SHARE_WEIBO = "movie_detail_share_weibo";
    //电影详情页分享微信收藏
    public static final String MOVIE_DETAIL_SHARE_WECHAT_COLLECT = "movie_detail_share_wechat_collect";
    //电影详情页点击推荐
    public static final String MOVIE_DETAIL_CLICK_RECOMMEND_HALL = "movie_detail_click_recommend_hall";
    //电影详情页点击相似
    public static final String MOVIE_DETAIL_CLICK_SIMILAR = "movie_detail_click_similar";
    //电影详情页点击评论
    public static final String MOVIE_DETAIL_CLICK_COMMENT = "movie_detail_click_comment";
    //电影详情页电影人物点击
    public static final String MOVIE_DETAIL_CLICK_MOVIE_PERSON = "movie_detail_click_movie_person";
    //电影详情页点击季数
    public static final String MOVIE_DETAIL_CLICK_SEASON = "movie_detail_click_season";
    //电影详情页点击剧集
    public static final String MOVIE_DETAIL_CLICK_SERIES = "movie_detail_click_series";
    //电影详情页点击评论图片
    public static final String MOVIE_DETAIL_CLICK_COMMENT_PIC = "movie_detail_click_comment_pic";
    //电影详情页点击评论用户头像
    public static final String MOVIE_DETAIL_CLICK_COMMENT_USER_HEAD = "movie_detail_click_comment_user_head";
    //电影详情页漫画按钮点击
    public static final String MOVIE_DETAIL_PRODUCT = "movie_detail_product";
    /**
     * Differs from movie_detail_product above only by the click_ segment; they are separate
     * values, so code treating both as one event has to test each.
     */
    public static final String MOVIE_DETAIL_CLICK_PRODUCT = "movie_detail_click_product";
    //电影详情页点击返回
    public static final String MOVIE_DETAIL_CLOSE = "movie_detail_close";
    //电影详情页更多相似
    public static final String MOVIE_DETAIL_SIMILAR = "movie_detail_similar";
    //电影详情页更多系列
    public static final String MOVIE_DETAIL_ALL_SERIES = "movie_detail_all_series";
    //电影详情页更多赞
    public static final String MOVIE_DETAIL_GOOD_COMMENT = "movie_detail_good_comment";
    //电影详情页更多踩
    public static final String MOVIE_DETAIL_BAD_COMMENT = "movie_detail_bad_comment";
    //电影详情页点击影评
    public static final String MOVIE_DETAIL_MOVIE_COMMENT = "movie_detail_movie_comment";
    //电影详情页下载
    public static final String MOVIE_DETAIL_DOWNLOAD = "movie_detail_download";
    //电影详情页取消评论
    public static final String MOVIE_DETAIL_CANCEL_COMMENT = "movie_detail_cancel_comment";




    //播放页

    public static final String PLAYER = "player";

    /**
     * The three back keys share the player_click_back_ prefix and differ by suffix: normal,
     * mobile_net and local.
     */
    public static final String PLAYER_CLICK_BACK_NORMAL = "player_click_back_normal";

    public static final String PLAYER_CLICK_BACK_MOBILE_NET = "player_click_back_mobile_net";

    public static final String PLAYER_CLICK_BACK_LOCAL = "player_click_back_local";

    public static final String PLAYER_CLICK_VIP = "player_click_vip";

    /**
     * A player-scoped resume key, a different string from app_is_onresume in the lifecycle group.
     */
    public static final String PLAYER_PAGE_RESUME = "player_page_resume";

    public static final String PLAYER_CLICK_TESTING_NET = "player_click_testing_net";

    public static final String PLAYER_CLICK_PIP = "player_click_pip";

    /**
     * Three series keys exist here: player_click_series, player_click_next_series and
     * player_click_choose_series; startsWith on this value matches neither of the other two.
     */
    public static final String PLAYER_CLICK_SERIES = "player_click_series";

    /**
     * startsWith("player_click_tail_skip") matches three values: tail_skip, tail_skip_cancel and
     * this _no form.
     */
    public static final String PLAYER_CLICK_TAIL_SKIP_NO = "player_click_tail_skip_no";

    /**
     * Pairs with player_click_title_skip below, which has no cancel variant in this group.
     */
    public static final String PLAYER_CLICK_TITLE_SKIP_NO = "player_click_title_skip_no";

    public static final String PLAYER_CLICK_CONTINUE_PLAY = "player_click_continue_play";

    public static final String PLAYER_CLICK_NEXT_SERIES = "player_click_next_series";

    /**
     * This value is a prefix of the _onekey and _share screenshot keys further down, so startsWith
     * on it matches three values.
     */
    public static final String PLAYER_CLICK_SCREENSHOT = "player_click_screenshot";

    /**
     * This value is a prefix of seven keys below (wifi_how, account_how, wifi, account,
     * wifi_refresh, account_refresh, wifi_device_no), so startsWith on it matches eight values;
     * player_choose_share_screen_device is not among them.
     */
    public static final String PLAYER_CLICK_SHARE_SCREEN = "player_click_share_screen";

    /**
     * This value is a prefix of speed_open, speed_pay_alipay and speed_pay_wechat, so startsWith
     * on it matches four values.
     */
    public static final String PLAYER_CLICK_SPEED = "player_click_speed";

    public static final String PLAYER_CLICK_CLARITY = "player_click_clarity";

    public static final String PLAYER_CLICK_SUBTITLE = "player_click_subtitle";

    /**
     * Lock and unlock are separate keys rather than one toggle value.
     */
    public static final String PLAYER_CLICK_LOCK_UI = "player_click_lock_ui";

    public static final String PLAYER_CLICK_UNLOCK_UI = "player_click_unlock_ui";

    public static final String PLAYER_CLICK_TAIL_SKIP = "player_click_tail_skip";

    public static final String PLAYER_CLICK_TAIL_SKIP_CANCEL = "player_click_tail_skip_cancel";

    public static final String PLAYER_CLICK_TITLE_SKIP = "player_click_title_skip";

    /**
     * Fast forward and fast back each have a _screen variant lower down, which an equals test on
     * this value does not match.
     */
    public static final String PLAYER_CLICK_FAST_FORWARD = "player_click_fast_forward";

    public static final String PLAYER_CLICK_FAST_BACK = "player_click_fast_back";

    public static final String PLAYER_CLICK_SCREEN = "player_click_screen";

    /**
     * Progress appears in three values: this click key and the two player_scroll_update_progress_
     * keys.
     */
    public static final String PLAYER_CLICK_PROGRESS = "player_click_progress";

    public static final String PLAYER_CLICK_PLAY_OR_PAUSE = "player_click_play_or_pause";

    /**
     * The four scroll keys use player_scroll_, so tests on the player_click_ prefix skip them.
     */
    public static final String PLAYER_SCROLL_UPDATE_PROGRESS_BAR = "player_scroll_update_progress_bar";

    public static final String PLAYER_SCROLL_BRIGHTNESS = "player_scroll_brightness";

    public static final String PLAYER_SCROLL_VOLUME = "player_scroll_volume";

    public static final String PLAYER_SCROLL_UPDATE_PROGRESS_SCREEN = "player_scroll_update_progress_screen";

    public static final String PLAYER_CLICK_TRY_OPEN_VIP = "player_click_try_open_vip";

    /**
     * The choose keys here carry player_click_choose_, unlike player_choose_share_screen_device
     * and the player_choose_speed_ keys, which have no click_ segment.
     */
    public static final String PLAYER_CLICK_CHOOSE_CLARITY = "player_click_choose_clarity";

    public static final String PLAYER_CLICK_CHOOSE_SUBTITLE = "player_click_choose_subtitle";

    public static final String PLAYER_CLICK_CHOOSE_SEASON = "player_click_choose_season";

    public static final String PLAYER_CLICK_CHOOSE_SERIES = "player_click_choose_series";

    public static final String PLAYER_CLICK_CHOOSE_SPEED = "player_click_choose_speed";

    public static final String PLAYER_CLICK_FAST_FORWARD_SCREEN = "player_click_fast_forward_screen";

    public static final String PLAYER_CLICK_FAST_BACK_SCREEN = "player_click_fast_back_screen";

    public static final String PLAYER_CLICK_SHARE_SCREEN_WIFI_HOW = "player_click_share_screen_wifi_how";

    public static final String PLAYER_CLICK_SHARE_SCREEN_ACCOUNT_HOW = "player_click_share_screen_account_how";

    public static final String PLAYER_CHOOSE_SHARE_SCREEN_DEVICE = "player_choose_share_screen_device";

    public static final String PLAYER_CLICK_SHARE_SCREEN_WIFI = "player_click_share_screen_wifi";

    public static final String PLAYER_CLICK_SHARE_SCREEN_ACCOUNT = "player_click_share_screen_account";

    public static final String PLAYER_CLICK_SHARE_SCREEN_WIFI_REFRESH = "player_click_share_screen_wifi_refresh";

    public static final String PLAYER_CLICK_SHARE_SCREEN_ACCOUNT_REFRESH = "player_click_share_screen_account_refresh";

    public static final String PLAYER_CLICK_SHARE_SCREEN_WIFI_DEVICE_NO = "player_click_share_screen_wifi_device_no";

    /**
     * The three in_recommend keys differ only in the final word: play, sheet and detail.
     */
    public static final String PLAYER_CLICK_IN_RECOMMEND_PLAY = "player_click_in_recommend_play";

    public static final String PLAYER_CLICK_IN_RECOMMEND_SHEET = "player_click_in_recommend_sheet";

    public static final String PLAYER_CLICK_IN_RECOMMEND_DETAIL = "player_click_in_recommend_detail";

    /**
     * The only long-click player key; its value does not start with player_click_.
     */
    public static final String PLAYER_LONG_CLICK_SCREEN = "player_long_click_screen";

    public static final String PLAYER_CLICK_SPEED_OPEN = "player_click_speed_open";

    /**
     * Two player_choose_speed_ values exist, cash here and vip further down, with
     * player_choose_seed between them.
     */
    public static final String PLAYER_CHOOSE_SPEED_CASH = "player_choose_speed_cash";

    public static final String PLAYER_CHOOSE_SEED = "player_choose_seed";



    /**
     * Name and value begin with palyer_, so a startsWith("player_") test does not select this key
     * or the next, while the surrounding player_ keys pass it.
     */
    public static final String PALYER_CHOOSE_SMALL_VIDEO_ALIPAY = "palyer_choose_small_video_alipay";
    /**
     * Its payment suffix is wxpay; the speed and spot pay keys below use wechat and wx instead.
     */
    public static final String PALYER_CHOOSE_SMALL_VIDEO_WXPAY = "palyer_choose_small_video_wxpay";

    /**
     * This value is a prefix of the _pay form below, so startsWith on it matches both; the spot
     * close-dialog pair behaves the same.
     */
    public static final String PLAYER_CLICK_SMALL_VIDEO_CLOSE_DIALOG = "player_click_small_video_close_dialog";

    public static final String PLAYER_CLICK_SMALL_VIDEO_CLOSE_DIALOG_PAY = "player_click_small_video_close_dialog_pay";

    public static final String PLAYER_CLICK_SMALL_VIDEO_PAY_SEED = "player_click_small_video_pay_seed";

    public static final String PLAYER_CHOOSE_SPEED_VIP = "player_choose_speed_vip";

    public static final String PLAYER_CLICK_GETMORE_PUMPKIN_SEED = "player_click_getmore_pumpkin_seed";

    public static final String PLAYER_CLICK_SCREENSHOT_ONEKEY = "player_click_screenshot_onekey";

    public static final String PLAYER_CLICK_SCREENSHOT_SHARE = "player_click_screenshot_share";

    public static final String PLAYER_CLICK_SPEED_PAY_ALIPAY = "player_click_speed_pay_alipay";

    public static final String PLAYER_CLICK_SPEED_PAY_WECHAT = "player_click_speed_pay_wechat";

    public static final String PLAYER_CLICK_SMALL_VIDEO_PAY_SURE = "player_click_small_video_pay_sure";

    public static final String PLAYER_CLICK_SMALL_VIDEO_PAY_CASH = "player_click_small_video_pay_cash";

    /**
     * Spot buttons come in short and long forms, each with buy and seed variants, four values in
     * all.
     */
    public static final String PLAYER_CLICK_SPOT_BTN_SHORT_BUY = "player_click_spot_btn_short_buy";

    public static final String PLAYER_CLICK_SPOT_CLOSE_DIALOG = "player_click_spot_close_dialog";

    public static final String PLAYER_CLICK_SPOT_CLOSE_DIALOG_PAY = "player_click_spot_close_dialog_pay";

    public static final String PLAYER_CLICK_SPOT_BTN_SHORT_SEED = "player_click_spot_btn_short_seed";

    public static final String PLAYER_CLICK_SPOT_BTN_LONG_SEED = "player_click_spot_btn_long_seed";

    public static final String PLAYER_CLICK_SPOT_BTN_LONG_BUY = "player_click_spot_btn_long_buy";

    /**
     * The spot pay keys share player_click_spot_pay_ and end in wx, alipay, cash, seed or sure.
     */
    public static final String PLAYER_CLICK_SPOT_PAY_WX = "player_click_spot_pay_wx";

    public static final String PLAYER_CLICK_SPOT_PAY_ALIPAY = "player_click_spot_pay_alipay";

    public static final String PLAYER_CLICK_SPOT_PAY_CASH = "player_click_spot_pay_cash";

    public static final String PLAYER_CLICK_SPOT_PAY_SEED = "player_click_spot_pay_seed";

    public static final String PLAYER_CLICK_SPOT_PAY_SURE = "player_click_spot_pay_sure";

    public static final String PLAYER_CLICK_SPOT_END_REPLAY = "player_click_spot_end_replay";

    public static final String PLAYER_CLICK_SMALL_VIDEO_MORE_SEED = "player_click_small_video_more_seed";

    /**
     * The four player_sys_ keys form lock/unlock and backstage/reception pairs, all ending in
     * _small_video.
     */
    public static final String PLAYER_SYS_UNLOCK_SCREEN_SMALL_VIDEO = "player_sys_unlock_screen_small_video";

    public static final String PLAYER_SYS_LOCK_SCREEN_SMALL_VIDEO = "player_sys_lock_screen_small_video";

    public static final String PLAYER_SYS_BACKSTAGE_SMALL_VIDEO = "player_sys_backstage_small_video";

    public static final String PLAYER_SYS_RECEPTION_SMALL_VIDEO = "player_sys_reception_small_video";




    //搜索页

    //搜索：分类点击播放
    public static final String SEARCH_CLICK_PLAY = "search_click_play";
    //搜索：分类点击单个厅
    public static final String SEARCH_CLICK_HALL = "search_click_hall";
    //搜索：分类点击分类
    public static final String SEARCH_CLICK_FILTER = "search_click_filter";
    //搜索：点击进入编辑页
    public static final String SEARCH_CLICK_EDIT = "search_click_edit";
    //搜索：点击进入排行榜页
    public static final String SEARCH_CLICK_TOP_LIST = "search_click_top_list";
    //搜索：点击清空历史搜索
    public static final String SEARCH_CLEAR_SEARCH_HISTORY = "search_clear_search_history";
    //搜索：点击历史搜索内容
    public static final String SEARCH_CLICK_SEARCH_HISTORY = "search_click_search_history";



    /**
     * Edit-page keys use search_edit_click_, not the search_click_ prefix of the other search
     * keys.
     */
    public static final String SEARCH_EDIT_CLICK_CANCEL = "search_edit_click_cancel";//取消
    public static final String SEARCH_EDIT_CLICK_SEARCH = "search_edit_click_search";//搜索

    /**
     * Distinct from search_clear_search_history above, which has no click_ segment.
     */
    public static final String SEARCH_CLICK_CLEAR_WORD = "search_click_clear_word";//搜索词条，点击清空搜索内容文字

    /**
     * These three share search_click_ with the search-page keys above; only the final word
     * differs.
     */
    public static final String SEARCH_CLICK_MOVIE = "search_click_movie";
    public static final String SEARCH_CLICK_NAME = "search_click_name";
    public static final String SEARCH_CLICK_IMAGE = "search_click_image";




    //直播大厅

    public static final String LIVE_LIST_HOT_CLICK = "live_list_hot_click";
    /**
     * The hot and latest keys here are live_list_ values, separate strings from search_hall_hot
     * and search_hall_new below.
     */
    public static final String LIVE_LIST_LATEST_CLICK = "live_list_latest_click";
    /**
     * The value contains upper-case letters; String.equals is case-sensitive, so
     * live_list_selectindexhall_click would not match it, and several keys below mix case the same
     * way.
     */
    public static final String LIVE_LIST_SELECTINDEXHALL_CLICK = "live_list_selectIndexHall_click";
    public static final String LIVE_LIST_MYHALL_CLICK = "live_list_myHall_click";
    public static final String LIVE_LIST_CREATE_CLICK = "live_list_create_click";
    public static final String LIVE_LIST_SEARCH_CLICK = "live_list_search_click";
    /**
     * startsWith("live_list_focus_") matches this key and the nine after it, ten in all; the
     * _focus hscroll keys start differently.
     */
    public static final String LIVE_LIST_FOCUS_CLICK = "live_list_focus_click";

    public static final String LIVE_LIST_PERSONAL_CLICK = "live_list_personal_click";
    public static final String LIVE_LIST_FOCUS_MOREHALL_CLICK = "live_list_focus_moreHall_click";
    public static final String LIVE_LIST_FOCUS_SHARE_FRIENDS_CLICK = "live_list_focus_share_friends_click";
    public static final String LIVE_LIST_FOCUS_SHARE_FRIENDSCIRCLE_CLICK = "live_list_focus_share_friendsCircle_click";
    public static final String LIVE_LIST_FOCUS_RECOMMENDED_FOCUS_CLICK = "live_list_focus_recommended_focus_click";
    public static final String LIVE_LIST_FOCUS_RECOMMENDED_PHOTOHALL_CLICK = "live_list_focus_recommended_photoHall_click";
    public static final String LIVE_LIST_FOCUS_RECOMMENDED_SELECTINDEXHAL_CLICK = "live_list_focus_recommended_selectIndexHal_click";
    public static final String LIVE_LIST_FOCUS_WATCHING_PHOTOHALL_CLICK = "live_list_focus_watching_photoHall_click";
    public static final String LIVE_LIST_FOCUS_WATCHING_SELECTINDEXHALL_CLICK = "live_list_focus_watching_selectIndexHall_click";
    public static final String LIVE_LIST_FOCUS_PHOTOHALL_CLICK = "live_list_focus_photoHall_click";
    /**
     * The live list scroll edges use begin/end, not start/stop. This value is a prefix of the
     * _hot, _latest and _focus begin keys, so startsWith on it matches four values; the end key
     * behaves the same.
     */
    public static final String LIVE_LIST_HSCROLL_BEGIN = "live_list_hscroll_begin";
    public static final String LIVE_LIST_HSCROLL_END = "live_list_hscroll_end";
    public static final String LIVE_LIST_HSCROLL_BEGIN_HOT = "live_list_hscroll_begin_hot";
    public static final String LIVE_LIST_HSCROLL_END_HOT = "live_list_hscroll_end_hot";
    public static final String LIVE_LIST_HSCROLL_BEGIN_LATEST = "live_list_hscroll_begin_latest";
    public static final String LIVE_LIST_HSCROLL_END_LATEST = "live_list_hscroll_end_latest";
    public static final String LIVE_LIST_HSCROLL_BEGIN_FOCUS = "live_list_hscroll_begin_focus";
    public static final String LIVE_LIST_HSCROLL_END_FOCUS = "live_list_hscroll_end_focus";




    /**
     * These values also start with search_, so a startsWith("search_") test matches them along
     * with the search-page keys; search_hall_ alone prefixes the six hall values.
     */
    public static final String SEARCH_TOP_LIST = "search_top_list";
    public static final String SEARCH_HALL = "search_hall";
    public static final String SEARCH_HALL_HOT = "search_hall_hot";
    public static final String SEARCH_HALL_NEW = "search_hall_new";
    public static final String SEARCH_HALL_SEARCH = "search_hall_search";
    public static final String SEARCH_HALL_MY_HALL = "search_hall_my_hall";
    public static final String SEARCH_HALL_RANDOM_JOIN = "search_hall_random_join";


}

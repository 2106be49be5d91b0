/*
 * Builds the parameter maps used for page-view tracking. Each public function returns a new
 * HashMap with a "page_id" entry set to the fixed identifier written in its body, and some
 * functions also add keys filled from their arguments. Nothing is cached or shared between calls,
 * so a caller may add or overwrite entries in the returned map without touching any other call's
 * map. Functions build the map either through the private pageId helper or inline with apply, and
 * for pages without arguments both routes give the same single-entry map. The only outside state
 * read is CloudDiskPlayer.currentModel, which is sampled when P0340 runs.
 */
package cn.belrafen.cinema.pumpkin_log.action_manager

import cn.belrafen.cinema.activity.videoplay.CloudDiskPlayer
import java.util.HashMap

/**
 * As a Kotlin object this is a single instance with no properties, so its functions need no setup.
 * They may be called in any order and from any place without one call affecting another.
 */
object PageManager {

    /**
     * 只含 page_id 的埋点参数
     */
    private fun pageId(pageId: String): HashMap<String, String?> {
        // hashMapOf with an explicit String? value type creates a new map on every call, and its
        // values may later be set to null. P0115 and P0412 each get their own instance from here,
        // so the keys they add through apply never reach a map returned to another caller.
        return hashMapOf<String, String?>("page_id" to pageId)
    }

    fun E0956(): HashMap<String, String?> {
        // Uses the same "page_id" key as every other function in this object. Only the value
        // string "E0956" sets this result apart; the result is a one-entry map like the other
        // no-argument functions.
        return pageId("E0956")
    }

    fun P0001(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            // The key must be spelled exactly "page_id" in every function, because HashMap
            // compares keys as exact, case-sensitive strings. A variant such as "page_Id", as
            // written in some of the doc comments here, would become a second key beside it
            // instead of replacing it.
            put("page_id", "P0001")
        }
    }

    /**
     * desc   :视频搜索页
     */
    fun P0003(): HashMap<String, String?> {
        // Delegates to pageId, so the result is the one-entry map {page_id=P0003}. Every
        // no-argument function below that calls pageId builds its result this same way, changing
        // only the identifier string.
        return pageId("P0003")
    }

    fun P0004(): HashMap<String, String?> {
        return pageId("P0004")
    }

    /**
     * desc   :老版本搜索
     */
    fun P0005(): HashMap<String, String?> {
        // This overload and P0005(keyword) share the same page_id value. This one leaves
        // search_key_word out entirely instead of storing an empty string, so the two overloads
        // give maps of size 1 and 2, and a receiver can tell them apart by whether the key is
        // present.
        return HashMap<String, String?>().apply {
            put("page_id", "P0005")
        }
    }

    /**
     * desc   :老版本搜索
     */
    fun P0005(keyword:String): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0005")
            // keyword is non-null, so search_key_word always holds a string here, though it may be
            // empty. For example, P0005("") gives {page_id=P0005, search_key_word=}, which is two
            // entries with an empty value, not a missing key.
            put("search_key_word", keyword)
        }
    }



    /**
     * ##切页曝光   ##
     * ### 页面id：P0007
     * ### 页面名称：VIP会员购买页
     * ### 建设目标 ：度量基础
     * ### 页面简介：VIP会员购买页
     * ### 定义：访问VIP会员购买页的页面
     *  page_id	    页面id	           P0007	str
     */
    fun P0007(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0007")
        }
    }

    fun P0009(): HashMap<String, String?> {
        return pageId("P0009")
    }

    fun P0010(): HashMap<String, String?> {
        return pageId("P0010")
    }

    fun P0015(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0015")
        }
    }

    fun P0016(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0016")
        }
    }

    fun P0024(): HashMap<String, String?> {
        return pageId("P0024")
    }

    fun P0025(): HashMap<String, String?> {
        return pageId("P0025")
    }

    fun P0065(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0065")
        }
    }

    fun P0066(movieId: String): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0066")
            // movieId is a non-null String, so movie_id is never stored as null here. The
            // channel_id functions further down behave differently because their parameter is
            // nullable.
            put("movie_id", movieId)
        }
    }

    fun P0070(): HashMap<String, String?> {
        return pageId("P0070")
    }

    fun P0073(): HashMap<String, String?> {
        return pageId("P0073")
    }

    fun P0074(): HashMap<String, String?> {
        return pageId("P0074")
    }

    fun P0086(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0086")
        }
    }

    fun P0092(): HashMap<String, String?> {
        return pageId("P0092")
    }


    /**
     * ##切页曝光   ##
     * ### 页面id：P0096
     * ### 页面名称：沉浸式直播
     * ### : 度量基础
     * ### 页面描述：沉浸式直播播放页
     * page_Id:页面id	：P0096	str
     * channel_id:频道id  string
     */
    fun P0096(channel_id: String?): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0096")
            // channel_id is nullable and is put as it is. P0096(null) therefore gives a two-entry
            // map whose channel_id value is null: the key is present even when no channel is
            // known. P0105, P0146, P0183, P0201, P0202, P0204, P0209, P0213, P0219, P0221 and
            // P0249 store channel_id under the same rule.
            put("channel_id", channel_id)
        }
    }

    fun P0097(): HashMap<String, String?> {
        return pageId("P0097")
    }

    fun P0100(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0100")
        }
    }

    fun P0102(): HashMap<String, String?> {
        return pageId("P0102")
    }

    /**
     * ##切页曝光   ##
     * ### 页面id：P0105
     * ### 页面名称：直播播放页详情页
     * ### : 度量基础
     * ### 页面描述：直播播放页详情页
     * page_Id:页面id	：P0105	str
     * channel_id:频道id  string
     */
    fun P0105(channel_id: String?): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0105")
            put("channel_id", channel_id)
        }
    }

    fun P0109(): HashMap<String, String?> {
        return pageId("P0109")
    }

    /**
     * Every parameter has a default, so callers name only the values they know. Each string is
     * stored unchanged, an omitted one becomes an empty string, and an explicitly passed null is
     * stored as null. The result always has eight entries. For example, P0110(short_video_id =
     * "42", page_is_can_scroll = false) gives page_id=P0110, short_video_id=42 and
     * page_is_can_scroll=0, plus empty strings for the other five keys.
     */
    fun P0110(
        short_video_id: String? = "",
        page_is_can_scroll: Boolean = true,
        movie_id: String? = "",
        video_narrate_index: String? = "",
        page_is_from_detail: String? = "",
        list_video_abstract_id: String? = "",
        list_player_type: String? = ""
    ): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0110")
            put(
                "short_video_id", short_video_id

            )
            // The Boolean is turned into the text "1" or "0" because the map holds only strings.
            // With the default true the entry is "1".
            put("page_is_can_scroll", if (page_is_can_scroll) "1" else "0")
            put(
                "movie_id", movie_id
            )
            put(
                "video_narrate_index", video_narrate_index
            )
            put(
                "page_is_from_detail", page_is_from_detail
            )
            put(
                "list_video_abstract_id", list_video_abstract_id
            )
            put(
                "list_player_type", list_player_type
            )
        }
    }

    /**
     * list_player_type has a default but screenOrientation after it does not. A caller who wants
     * to keep that default must therefore pass screenOrientation by name. The camelCase parameter
     * is written under the snake_case key screen_orientation, the same key that P0113 and P0340
     * use. The result always has six entries.
     */
    fun P0111(
        short_video_id: String,
        list_video_abstract_id: String,
        page_is_from_detail: String,
        list_player_type: String? = "",
        screenOrientation: String
   ): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0111")
            put("short_video_id", short_video_id)
            put("list_video_abstract_id", list_video_abstract_id)
            put("page_is_from_detail", page_is_from_detail)
            put("list_player_type", list_player_type)
            put("screen_orientation", screenOrientation)
        }
    }

    /**
     * orientation defaults to "0", so a caller that omits it still sends a screen_orientation
     * entry. All four parameters are non-null Strings, so none of the five entries in this map can
     * hold null.
     */
    fun P0113(
        list_video_abstract_id: String,
        page_is_from_detail: String,
        list_player_type: String,
        orientation: String = "0"
    ): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0113")
            put("list_video_abstract_id", list_video_abstract_id)
            put("page_is_from_detail", page_is_from_detail)
            put("list_player_type", list_player_type)
            put("screen_orientation", orientation)
        }
    }

    /**
     * 点击一键播放
     */
    fun P0115(
        short_video_id: String,
        play_page_title: String,
        movie_id: String,
        video_narrate_index: String,
        page_is_from_detail: String
    ): HashMap<String, String?> {
        // Starts from the map that pageId returns and adds five keys to that same new instance
        // through apply, giving six entries in total. Since pageId builds a fresh map on every
        // call, this mutation has no effect on the result of any other call.
        return pageId("P0115").apply {
            put("short_video_id", short_video_id)
            put("play_page_title", play_page_title)
            put("movie_id", movie_id)
            put("video_narrate_index", video_narrate_index)
            put("page_is_from_detail", page_is_from_detail)
        }
    }

    /**
     * 一键播放
     */
    fun P0116(): HashMap<String, String?> {
        return pageId("P0116")
    }

    fun P0123(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0123")
        }
    }

    /**
     * 长视频pv
     */
    fun P0128(): HashMap<String, String?> {
        return pageId("P0128")
    }

    fun P0129(): HashMap<String, String?> {
        return pageId("P0129")
    }

    fun P0138(): HashMap<String, String?> {
        return pageId("P0138")
    }


    /**
     * ##切页曝光   ##
     * ### 页面id：P0146
     * ### 页面名称：沉浸式直播详情页
     * ### : 度量基础
     * ### 页面描述：沉浸式直播详情页页
     * page_Id:页面id	：P0146	str
     * channel_id:频道id  string
     */
    fun P0146(channel_id: String?): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0146")
            put("channel_id", channel_id)
        }
    }

    fun P0151(): HashMap<String, String?> {
        return pageId("P0151")
    }

    fun P0152(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0152")
        }
    }

    fun P0155(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0155")
        }
    }

    /**
     * 顺带看短
     */
    fun P0159(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0159")
        }
    }

    /**
     * 影评页曝光
     */
    fun P0160(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0160")
        }
    }

    fun P0161(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0161")
        }
    }

    /**
     * ##切页曝光   ##
     * ### 页面id：P0183
     * ### 页面名称：竖屏直播页面
     * ### : 度量基础
     * ### 页面描述：竖屏直播页面
     * page_Id:页面id	str	：P0183
     * channel_id:频道id  string
     */
    fun P0183(channel_id: String?): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0183")
            put("channel_id", channel_id)
        }
    }

    /**
     * 会员开通页
     */
    fun P0184(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0184")
        }
    }

    /**
     * 绑定邮箱页面
     */
    fun P0185(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0185")
        }
    }

    fun P0188(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0188")
        }
    }


    /**
     * ##切页曝光   ##
     * ### 页面id：P0201
     * ### 页面名称：竖屏直播页播放器
     * ### : 度量基础
     * ### 页面描述：竖屏直播页播放器
     * page_Id:页面id	str	：P0201
     * channel_id:频道id  string
     */
    fun P0201(channel_id: String?): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0201")
            put("channel_id", channel_id)
        }
    }

    /**
     * ##切页曝光   ##
     * ### 页面id：P0202
     * ### 页面名称：视频裁切页
     * ### : 度量基础
     * ### 页面描述：视频裁切页
     * page_Id:页面id	str	：P0202
     * channel_id:频道id  string
     */
    fun P0202(channel_id: String?): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0202")
            put("channel_id", channel_id)
        }
    }

    /**
     * ##切页曝光   ##
     * ### 页面id：P0203
     * ### 页面名称：视频裁切保存页
     * ### : 度量基础
     * ### 页面描述：视频裁切保存页
     * page_Id:页面id	str	：P0203
     */
    fun P0203(channel_id: String?,movie_id: String?): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0203")
            // Both arguments are nullable and are stored as given. P0203(null, null) still yields
            // three keys, two of them with null values.
            put("channel_id", channel_id)
            put("movie_id", movie_id)
        }
    }

    /**
     * ##切页曝光   ##
     * ### 页面id：P0204
     * ### 页面名称：视频编目保存页
     * ### : 度量基础
     * ### 页面描述：视频编目保存页
     * page_Id:页面id	str	：P0204
     */
    fun P0204(channel_id: String?): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0204")
            put("channel_id", channel_id)
        }
    }

    fun P0205(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0205")
        }
    }

    /**
     * ##视频点赞评论pv
     * ### 页面id：P0209
     * ### 页面名称：视频详情页-点赞评论
     * ### : 度量基础
     * ### 页面描述：视频详情页-点赞评论
     * page_Id:页面id	str	：P0209
     */
    fun P0209(channel_id: String?): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0209")
            put("channel_id", channel_id)
        }
    }

    /**
     * 顺带点选页面切页曝光
     * page_id	页面id	P0213 	str
     * channel_id	频道id	channel_id	string
     */
    fun P0213(channel_id: String?): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0213")
            put("channel_id", channel_id)
        }
    }


    /**
     * 顺带看视频播放APV
     * page_id	页面id	P0219 	str
     * channel_id	频道id	channel_id	string
     */
    fun P0219(channel_id: String?): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0219")
            put("channel_id", channel_id)
        }
    }


    fun P0221(channel_id: String?): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0221")
            put("channel_id", channel_id)
        }
    }


    fun P0225(): HashMap<String, String?> {
        return pageId("P0225")
    }


    fun P0228(): HashMap<String, String?> {
        return pageId("P0228")
    }


    fun P0231(): HashMap<String, String?> {
        return pageId("P0231")
    }


    fun P0232(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0232")
        }
    }


    fun P0233(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0233")
        }
    }

    /**
     * 绑定邮箱切页曝光
     */
    fun P0234(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0234")
        }
    }

    fun P0235(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0235")
        }
    }

    fun P0238(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0238")
        }
    }

    fun P0239(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0239")
        }
    }


    fun P0242(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0242")
        }
    }


    fun P0243(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0243")
        }
    }

    /**
     * ##视频点赞评论pv
     * ### 页面id：P0245
     * ### 页面名称：关注点赞互动页
     * ### : 度量基础
     * ### 页面描述：关注点赞互动页
     * page_Id:页面id	str	：P0245
     */
    fun P0245(): HashMap<String, String?> {
        return pageId("P0245")
    }


    /**
     * ##切页曝光   ##
     * ### 页面id：P0249
     * ### 页面名称：个人视频页
     * ### : 度量基础
     * ### 页面描述：个人视频页
     * page_Id:页面id	str	：P0249
     * channel_id:个人视频频道ID	string
     */
    fun P0249(channel_id: String?): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0249")
            put("channel_id", channel_id)
        }
    }

    /**
     * ## 云视频单个视频发布设置页 pv
     * ## P0250
     * ## 云视频单个视频发布设置页
     * 度量基础
     * 影片更新ITEM曝光
     * 度量领域
     * page_Id:页面id	str	：P0250
     */
    fun P0250(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0250")
        }
    }

    fun P0251(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0251")
        }
    }

    fun P0258(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0258")
        }
    }

    fun P0266(): HashMap<String, String?> {
        return pageId("P0266")
    }

    fun P0267(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0267")
        }
    }

    fun P0268(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0268")
        }
    }

    fun P0269(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0269")
        }
    }


    fun P0275(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0275")
        }
    }


    fun P0280(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0280")
        }
    }

    /**
     * movie_id is an Int? here rather than a String. When a caller omits it, the default 0
     * produces the entry "0", not an empty string.
     */
    fun P0282(movie_id: Int? = 0): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0282")
            // The ?. and ?: pair turns null into "" so this key never holds null. This differs
            // from the String? parameters elsewhere in this object, which keep null. For example,
            // 12345 is stored as "12345" and null is stored as "".
            put("movie_id", movie_id?.toString() ?: "")
        }
    }


    fun P0283(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0283")
        }

    }

    fun P0284(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0284")
        }
    }


    fun P0285(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0285")
        }
    }


    /**
     * ##切页曝光   ##
     * ### 页面id：P0292
     * ### 页面名称：竖屏直播页播放器
     * ### : 度量基础
     * ### 页面描述：竖屏直播页播放器
     * page_Id:页面id	：P0292
     */
    fun P0292(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0292")
        }
    }

    fun P0294(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0294")
        }
    }

    /**
     * ##切页曝光   ##
     * ### 页面id：P0301
     * ### 页面名称：直播编目详情页
     * ### : 度量基础
     * ### 页面描述：直播编目详情页
     * page_Id:页面id	string
     * movie_id:电影ID
     * movie_type:电影类型
     */
    fun P0301(movieId: String?, movieType: String?): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0301")
            // movieId and movieType are both nullable and are put unchanged. A caller passing null
            // still gets the key, with a null value.
            put("movie_id",movieId)
            put("movie_type",movieType)
        }
    }



    fun P0306(): HashMap<String, String?> {
        return pageId("P0306")
    }

    fun P0312(): HashMap<String, String?> {
        return pageId("P0312")
    }

    fun P0313(): HashMap<String, String?> {
        return pageId("P0313")
    }

    fun P0314(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0314")
        }
    }

    fun P0315(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0315")
        }
    }

    fun P0318(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0318")
        }
    }


    fun P0321(): HashMap<String, String?> {
        return pageId("P0321")
    }


    fun P0322(): HashMap<String, String?> {
        return pageId("P0322")
    }

    fun P0324(): HashMap<String, String?> {
        return pageId("P0324")
    }

    fun P0325(): HashMap<String, String?> {
        return pageId("P0325")
    }

    fun P0326(): HashMap<String, String?> {
        return pageId("P0326")
    }


    fun P0330(): HashMap<String, String?> {
        return pageId("P0330")
    }




    /**
     * ##切页曝光   ##
     * ### 页面id：P0337
     * ### 页面名称：视频编目返回确认弹窗
     * ### : 度量基础
     * ### 页面描述：视频编目返回确认弹窗
     * page_Id:页面id	：P0337
     */
    fun P0337(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0337")
        }
    }

    /**
     * ##切页曝光   ##
     * ### 页面id：P0338
     * ### 页面名称：视频编目退出编目弹窗
     * ### : 度量基础
     * ### 页面描述：视频编目退出编目弹窗
     * page_Id:页面id	：P0338
     */
    fun P0338(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0338")
        }
    }

    /**
     * ##切页曝光   ##
     * ### 页面id：P0339
     * ### 页面名称：视频发现/视频个人中心/视频频道/视频投屏页退出编目弹窗
     * ### : 度量基础
     * ### 页面描述：视频发现/视频个人中心/视频频道/视频投屏页退出编目弹窗
     * page_Id:页面id	：P0339
     */
    fun P0339(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0339")
        }
    }

    /**
     * ##切页曝光   ##
     * ### 页面id：P0340
     * ### 页面名称：云盘播放页
     * ### : 度量基础
     * ## screen_orientation 屏幕方向 string 1:横屏全屏/2：竖屏
     */
    fun P0340(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0340")
            // currentModel is read and converted with toString at the moment P0340 runs, so the
            // entry is a snapshot. If the player's mode changes later, maps that were already
            // built keep the old value. Reporting the new value takes a fresh call to P0340. This
            // is the only function here whose output depends on state outside its arguments.
            put("screen_orientation", CloudDiskPlayer.currentModel.toString())
        }
    }

    fun P0341(): HashMap<String, String?> {
        return pageId("P0341")
    }

    fun P0342(): HashMap<String, String?> {
        return pageId("P0342")
    }


    fun P0343(): HashMap<String, String?> {
        return pageId("P0343")
    }

    fun P0344(): HashMap<String, String?> {
        return pageId("P0344")
    }


    fun P0345(): HashMap<String, String?> {
        return pageId("P0345")
    }


    fun P0347(): HashMap<String, String?> {
        return pageId("P0347")
    }


    fun P0348(): HashMap<String, String?> {
        return pageId("P0348")
    }

    fun P0349(): HashMap<String, String?> {
        return pageId("P0349")
    }

    fun P0350(): HashMap<String, String?> {
        return pageId("P0350")
    }


    fun P0351(): HashMap<String, String?> {
        return pageId("P0351")
    }


    fun P0352(): HashMap<String, String?> {
        return pageId("P0352")
    }

    fun P0353(): HashMap<String, String?> {
        return pageId("P0353")
    }


    fun P0354(): HashMap<String, String?> {
        return pageId("P0354")
    }


    fun P0355(): HashMap<String, String?> {
        return pageId("P0355")
    }


    fun P0356(): HashMap<String, String?> {
        return pageId("P0356")
    }


    fun P0357(): HashMap<String, String?> {
        return pageId("P0357")
    }


    fun P0358(): HashMap<String, String?> {
        return pageId("P0358")
    }

    fun P0359(): HashMap<String, String?> {
        return pageId("P0359")
    }


    fun P0360(): HashMap<String, String?> {
        return pageId("P0360")
    }


    fun P0361(): HashMap<String, String?> {
        return pageId("P0361")
    }
    fun P0362(): HashMap<String, String?> {
        return pageId("P0362")
    }

    fun P0363(): HashMap<String, String?> {
        return pageId("P0363")
    }

    fun P0370(): HashMap<String, String?> {
        return pageId("P0370")

    }

    fun P0373(): HashMap<String, String?> {
        return pageId("P0373")
    }




    /**
     * 审核中断点
     */
    fun P0385(): HashMap<String, String?> {
        return pageId("P0385")
    }


    fun P0387(): HashMap<String, String?> {
        return pageId("P0387")
    }


    fun P0388(): HashMap<String, String?> {
        return pageId("P0388")
    }


    fun P0389(): HashMap<String, String?> {
        return pageId("P0389")
    }


    fun P0390(): HashMap<String, String?> {
        return pageId("P0390")
    }




    fun P0394(): HashMap<String, String?> {
        return pageId("P0394")
    }



    fun P0395(): HashMap<String, String?> {
        return pageId("P0395")
    }

    fun P0396(): HashMap<String, String?> {
        return pageId("P0396")
    }


    fun P0397(): HashMap<String, String?> {
        return pageId("P0397")
    }


    fun P0398(): HashMap<String, String?> {
        return pageId("P0398")
    }


    fun P0399(): HashMap<String, String?> {
        return pageId("P0399")
    }


    fun P0400(): HashMap<String, String?> {
        return pageId("P0400")
    }


    fun P0401(): HashMap<String, String?> {
        return pageId("P0401")
    }


    /**
     * ##短视频审核PV
     * ### 页面id：P0402
     * ### 页面名称：短视频审核页
     * ### : 度量基础
     * ### 页面描述：短视频审核页
     * page_Id:	页面id	：P0402
     */
    fun P0402(): HashMap<String, String?> {
        return pageId("P0402")
    }


    /**
     * ##短视频审核PV
     * ### 页面id：P0403
     * ### 页面名称：视频审核详情
     * ### : 度量基础
     * ### 页面描述：视频审核详情
     * page_Id:	页面id	：P0403
     */
    fun P0403(): HashMap<String, String?> {
        // P0402 above uses pageId and this function builds its map inline. Both produce a
        // one-entry map of the same shape, so either form can be used without changing what the
        // caller receives.
        return HashMap<String, String?>().apply {
            put("page_id", "P0403")
        }
    }


    /**
     * ##短视频编目PV
     * ### 页面id：P0411
     * ### 页面名称：短视频编目页
     * ### : 度量基础
     * ### 页面描述：短视频编目页
     * page_Id:	页面id	：P0411
     */
    fun P0411(): HashMap<String, String?> {
        return pageId("P0411")
    }


    /**
     * ##短视频编目PV
     * ### 页面id：P0412
     * ### 页面名称：短视频编目页
     * ### : 度量基础
     * ### 页面描述：短视频编目页
     * page_Id:	页面id	：P0412
     * free_page_type	选择免费页面	1：选择免费来源 2:选择自己账号免费上传电影	string
     */
    fun P0412(): HashMap<String, String?> {
        return pageId("P0412").apply {
            // free_page_type is always "1" from this function. A caller that needs another value
            // has to put it into the returned map afterwards. That put replaces the entry, because
            // HashMap keeps only one value per key, and the map still has two entries.
            put("free_page_type", "1")   //free_page_type	选择免费页面	1：选择免费来源 2:选择自己账号免费上传电影
        }
    }


    fun P0413(): HashMap<String, String?> {
        return pageId("P0413")
    }

    fun P0414(): HashMap<String, String?> {
        return pageId("P0414")
    }


    fun P0415(): HashMap<String, String?> {
        return pageId("P0415")
    }


    /**
     * 点击个人中心-编目管理页
     */
    fun P0416(): HashMap<String, String?> {
        return pageId("P0416")
    }


    fun P0420(): HashMap<String, String?> {
        return pageId("P0420")
    }


    fun P0423(): HashMap<String, String?> {
        return pageId("P0423")
    }


    /**
     * ##切页曝光   ##
     * ### 页面id：P0424
     * ### 页面名称：技术支持下载
     * ### : 度量基础
     * ### 页面描述：技术支持下载
     * page_Id:页面id	：P0424
     */
    fun P0424(): HashMap<String, String?> {
        return pageId("P0424")
    }

    /**
     * ##切页曝光   ##
     * ### 页面id：P0425
     * ### 页面名称：电脑上传-选择上传成果
     * ### : 度量基础
     * ### 页面描述：电脑上传-选择上传成果
     * page_Id:页面id	：P0425
     */
    fun P0425(): HashMap<String, String?> {
        return pageId("P0425")
    }


    fun P0436(): HashMap<String, String?> {
        return pageId("P0436")
    }


    fun P0437(): HashMap<String, String?> {
        return pageId("P0437")
    }

    fun P0438(): HashMap<String, String?> {
        return pageId("P0438")
    }

    fun P0439(): HashMap<String, String?> {
        return pageId("P0439")
    }



    fun P0440(): HashMap<String, String?> {
        return pageId("P0440")
    }

    fun P0443(): HashMap<String, String?> {
        return pageId("P0443")
    }

    fun P0444(): HashMap<String, String?> {
        return pageId("P0444")
    }


    fun P0445(): HashMap<String, String?> {
        return pageId("P0445")
    }


    /**
     * ## 拓展项上传出错PV
     * ## P0452
     * ## 拓展项上传出错
     * 度量基础
     * PV
     * 度量领域
     */
    fun P0452(): HashMap<String, String?> {
        return pageId("P0452")
    }


    /**
     *  ## 点击优惠或者免费定价PV
     *  ## P0453
     *  ## 点击优惠或者免费定价
     *   度量基础
     *   用户点击页面
     *   度量领域
     */
    fun P0453(): HashMap<String, String?> {
        return pageId("P0453")
    }


    /**
     * ## 字幕上传出错PV
     * ## P0458
     * ## 字幕上传出错
     *  度量基础
     *  PV
     *  度量领域
     */
    fun P0458(): HashMap<String, String?> {
        return pageId("P0458")
    }


    /**
     * ## 音轨上传出错PV
     * ## P0459
     * ## 音轨上传出错
     * 度量基础
     * PV
     * 度量领域
     */
    fun P0459(): HashMap<String, String?> {
        return pageId("P0459")
    }

    /**
     * ## 优惠上传出错PV
     * ## P0460
     * ## 优惠上传出错
     * 度量基础
     * PV
     * 度量领域
     */
    fun P0460(): HashMap<String, String?> {
        return pageId("P0460")
    }

    /**
     * ## 影片更新ITEM下搜索曝光
     * ## P0465
     * ## 影片更新ITEM下搜索曝光
     * 度量基础
     * 影片更新ITEM下搜索曝光
     * 度量领域
     */
    fun P0465(): HashMap<String, String?> {
        return pageId("P0465")
    }


    /**
     * ## 常规筛选小项曝光
     * ## P0466
     * ## 常规筛选小项曝光
     * 度量基础
     * 影片更新ITEM下搜索仓库全部弹窗元素曝光
     * 度量领域
     */
    fun P0466(): HashMap<String, String?> {
        return pageId("P0466")
    }

    /**
     * ## 常规筛选切页曝光
     * ## P0469
     * ## 常规筛选切页曝光
     * 度量基础
     * 影片更新ITEM下搜索仓库全部弹窗元素曝光
     * 度量领域
     */
    fun P0469(): HashMap<String, String?> {
        return pageId("P0469")
    }

    /**
     * ## 常规筛选确认br
     * ## P0470
     * ## 常规筛选确认
     * 度量基础
     * 影片更新ITEM下搜索仓库全部弹窗元素曝光
     * 度量领域
     */
    fun P0470(): HashMap<String, String?> {
        return pageId("P0470")
    }


    /**
     * ## 历史搜索关键词点击
     * ## P0475
     * ## 历史搜索关键词点击
     * 度量基础
     * 影片更新ITEM下搜索仓库全部弹窗元素曝光
     * 度量领域
     */
    fun P0475(): HashMap<String, String?> {
        return pageId("P0475")
    }

    /**
     * ## 热门搜索关键词点击
     * ## P0476
     * ## 热门搜索关键词点击
     * 度量基础
     * 影片更新ITEM下搜索仓库全部弹窗元素曝光
     * 度量领域
     */
    fun P0476(): HashMap<String, String?> {
        return pageId("P0476")
    }



    /**
     * ## 历史搜索清除按钮点击
     * ## P0477
     * ## 历史搜索清除按钮点击
     * 度量基础
     * 影片更新ITEM下搜索仓库全部弹窗元素曝光
     * 度量领域
     */
    fun P0477(): HashMap<String, String?> {
        return pageId("P0477")
    }


    /**
     * ## 历史/热门搜索关键词点击
     * ## P0478
     * ## 历史/热门搜索关键词点击
     * 度量基础
     * 影片更新ITEM下搜索仓库全部弹窗元素曝光
     * 度量领域
     */
    fun P0478(): HashMap<String, String?> {
        return pageId("P0478")
    }

    /**
     * ## 历史/热门搜索关键词点击
     * ## P0482
     * ## 历史/热门搜索关键词点击
     * 度量基础
     * 影片更新ITEM下搜索仓库全部弹窗元素曝光
     * 度量领域
     */
    fun P0482(): HashMap<String, String?> {
        return pageId("P0482")
    }
    fun P0483(): HashMap<String, String?> {
        return pageId("P0483")
            }
    fun P0484(): HashMap<String, String?> {
        return pageId("P0484")
    }

    fun P0485(): HashMap<String, String?> {
        return pageId("P0485")
    }

    fun P0486(): HashMap<String, String?> {
        return pageId("P0486")
    }

    fun P0487(): HashMap<String, String?> {
        return pageId("P0487")
    }

    /**
     * ## 点击批量上传进入拓展项页
     * ##
     * 度量基础
     *
     * 度量领域
     */
    fun P0488(): HashMap<String, String?> {
        return pageId("P0488")
    }

    /**
     * ## "拓展项中批量选 文件类型出错弹窗切页曝光"
     * ## "P0489"
     * ## "拓展项中批量选 文件类型出错点击关闭弹窗"
     * 度量基础
     * "点击“关闭"
     * 度量领域
     */
    fun P0489(): HashMap<String, String?> {
        return pageId("P0489")
    }

    /**
     *  ## 来源上传入口页切页曝光UV
     *  ## P0491
     *  ## 来源上传入口页切页曝光
     *  度量基础
     *  切页曝光 user_type3
     *  度量领域
     */
    fun P0491(): HashMap<String, String?> {
        return pageId("P0491")
    }

    /**
     *  ## 推广素材编目页切页曝光PV
     *  ## P0493
     *  ## 推广素材编目页切页曝光
     *  度量基础
     *  切页曝光 user_type3 p0322
     *  度量领域
     */
    fun P0493(): HashMap<String, String?> {
        return pageId("P0493")
    }

    /**
     *  ## 新内容搜索切页曝光PV
     *  ## P0494
     *  ## 新内容搜索切页曝光
     *  度量基础
     *  切页曝光 user_type3 p0322
     *  度量领域
     */
    fun P0494(): HashMap<String, String?> {
        return pageId("P0494")
    }

    /**
     * 新内容详情页曝光，记录最近一次编目内容
     */
    fun P0495(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0495")
        }
    }

    /**
     * 入口页切页曝光
     */
    fun P0496(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0496")
        }
    }

    /**
     * 上传非法路径url结束
     */
    fun P0497(terminal_code: String,resource_value_url:String): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            // Both arguments are non-null Strings, so terminal_code and resource_value_url are
            // always present with string values. The URL is stored exactly as passed; nothing here
            // checks, trims or encodes it.
            put("page_id", "P0497")
            put("terminal_code", terminal_code)
            put("resource_value_url", resource_value_url)
        }
    }

    /**
     * 小眼睛切页曝光
     */
    fun P0502(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0502")
        }
    }
    /**
     * 小眼睛切页曝光
     */
    fun P0503(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0503")
        }
    }
    /**
     * 未审核的设置信息
     */
    fun P0505(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0505")
        }
    }



    /**
     *版本频道查看切页
     */
    fun P0506(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0506")
        }
    }

    /**
     * 新内容上传-上传页
     */
    fun P0518(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0518")
        }
    }

    /**
     * 新内容上传-新建详情页
     */
    fun P0519(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0519")
        }
    }



    /**
     * 新内容上传-关联详情页
     */
    fun P0520(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0520")
        }
    }



    /**
     * 备案号选择页切页曝光
     */
    fun P0521(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0521")
        }
    }


    /**
     * 地址勾选页切页曝光
     */
    fun P0522(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0522")
        }
    }

    /**
     * 结构化数据添加页切页曝光
     */
    fun P0523(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0523")
        }
    }


    /**
     * 商品提交页切页曝光
     */
    fun P0524(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0524")
        }
    }

    fun P0534(): HashMap<String, String?> {
        return pageId("P0534")
    }

    /**
     * 拓展项上传页面切页
     */
    fun P0536(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0536")
        }
    }

    /**
     * ## 发现ITEM在列表pv
     * ## P0537
     * ## 发现ITEM在列表pv
     * 度量基础
     * user_type3
     * 度量领域
     */
    fun P0537(): HashMap<String, String?> {
        return pageId("P0537")
    }


    /**
     * ## 保存拓展结果失败PV
     * ## P0541
     * ## 保存拓展结果失败PV
     * 度量基础
     * 保存拓展结果pv
     * 度量领域
     */
    fun P0541(): HashMap<String, String?> {
        // Every function declares HashMap rather than Map as its return type, so callers receive a
        // map they can add to. Narrowing the return type to a read-only Map would stop any caller
        // that puts extra keys from compiling.
        return pageId("P0541")
    }

    fun P0542(): HashMap<String, String?> {
        return pageId("P0542")
    }


    /**
     * ## 保存拓展结果成功PV
     * ## P0543
     * ## 保存拓展结果成功PV
     * 度量基础
     * 保存拓展结果pv
     * 度量领域
     */
    fun P0543(): HashMap<String, String?> {
        return pageId("P0543")
    }

    /**
     * ## 处理拓展结果成功PV
     * ## P0544
     * ## 处理拓展结果成功
     * 度量基础
     * 保存拓展结果pv
     * 度量领域
     */
    fun P0544(): HashMap<String, String?> {
        return pageId("P0544")
    }

    fun P0549(): HashMap<String, String?> {
        // Two calls to the same function return maps that are equal by content under
        // HashMap.equals but are separate objects. Comparing results with == holds, while === does
        // not, and changes made to one map never show in the other.
        return pageId("P0549")
    }

    fun P0550(): HashMap<String, String?> {
        return pageId("P0550")
    }

    /**
     * ## 副标题上传出错PV
     * ## P0551
     * ## 副标题上传出错PV
     * 度量基础
     * 商品上传失败
     * 度量领域
     */
    fun P0551(): HashMap<String, String?> {
        return pageId("P0551")
    }

    /**
     * ## 绑定地址未上传成功PV
     * ## P0552
     * ## 绑定地址未上传成功PV
     * 度量基础
     * 绑定地址失败PV
     * 度量领域
     */
    fun P0552(): HashMap<String, String?> {
        return pageId("P0552")
    }

    /**
     * ## 绑定地址未上传成功PV
     * ## P0553
     * ## 绑定地址未上传成功PV
     * 度量基础
     * 绑定地址失败PV
     * 度量领域
     */
    fun P0553(): HashMap<String, String?> {
        return pageId("P0553")
    }

    fun P0554(): HashMap<String, String?> {
        return pageId("P0554")
    }

    /**
     * ## 绑定地址未上传成功PV
     * ## P0555
     * ## 绑定地址未上传成功PV
     * 度量基础
     * 绑定地址失败PV
     * 度量领域
     */
    fun P0555(): HashMap<String, String?> {
        return pageId("P0555")
    }

    /**
     *   ## [拓展项]搜索违法的关键词PV
     *   ## P0556
     *   ## [拓展项]搜索违法的关键词PV
     *   度量基础
     *   搜索违法的关键词pv
     *   度量领域
     */
    fun P0556(): HashMap<String, String?> {
        return pageId("P0556")
    }

    /**
     *   ## 找不到影片PV
     *   ## P0557
     *   ## 找不到影片PV
     *   度量基础
     *   找不到影片PV
     *   度量领域
     */
    fun P0557(): HashMap<String, String?> {
        return pageId("P0557")
    }

    /**
     *   ## 找不到影片PV
     *   ## P0558
     *   ## 找不到影片PV
     *   度量基础
     *   找不到影片PV
     *   度量领域
     */
    fun P0558(): HashMap<String, String?> {
        return pageId("P0558")
    }

    /**
     * ## 搜索页切页曝光
     * ## P0565
     * ## 搜索页切页曝光
     * 度量基础
     * 搜索页切页曝光
     * 度量领域
     */
    fun P0565(): HashMap<String, String?> {
        return pageId("P0565")
    }


    /**
     * ## 新建商品页面切页曝光
     * ## P0566
     * ## 新建商品页面切页曝光
     * 度量基础
     * 新建商品页面切页曝光
     * 度量领域
     */
    fun P0566(): HashMap<String, String?> {
        return pageId("P0566")
    }

    /**
     * ## 发现搜索
     * ## P0567
     * ## 发现搜索
     * 度量基础
     * 发现搜索
     * 度量领域
     */
    fun P0567(search_key_word:String): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0567")
            // search_key_word is stored exactly as passed, so an empty keyword gives an
            // empty-string entry rather than no entry. P0005(keyword) writes the same key name, so
            // the two functions produce values under a shared key.
            put("search_key_word", search_key_word)
        }
    }

    /**
     * ## 绑定地址失败PV
     * ## P0568
     * ## 绑定地址失败PV
     * 度量基础
     * 绑定地址失败PV
     * 度量领域
     */
    fun P0568(): HashMap<String, String?> {
        return pageId("P0568")
    }


    /**
     * ## 快传上传出错
     * ## P0576
     * ## 快传上传出错
     * 度量基础
     * 快传上传出错
     * 度量领域
     */
    fun P0576(): HashMap<String, String?> {
        return pageId("P0576")
    }

    /**
     * ## 非法路径示例弹窗
     * ## P0578
     * ## 非法路径示例弹窗
     * 度量基础
     * 非法路径示例弹窗
     * 度量领域
     */
    fun P0578(): HashMap<String, String?> {
        return pageId("P0578")
    }


    /**
     * ## 新内容上传-搜索ip页
     * ## P0583
     * ## 新内容上传-搜索ip页
     * 度量基础
     * 新内容上传-搜索ip页-切页曝光
     * 度量领域
     */
    fun P0583(): HashMap<String, String?> {
        return pageId("P0583")
    }

    /**
     * ## 快传上传出错PV
     * ## P0584
     * ## 快传上传出错PV
     * 度量基础
     * 快传上传出错PV
     * 度量领域
     */
    fun P0584(): HashMap<String, String?> {
        return pageId("P0584")
    }



    /**
     * ## 新内容上传-选择已经关联详情页
     * ## P0585
     * ## 新内容上传-选择已经关联详情页
     * 度量基础
     * 新内容上传-选择已经关联详情页-切页曝光
     * 度量领域
     */
    fun P0585(): HashMap<String, String?> {
        return pageId("P0585")
    }

    /**
     * ## 快传 批量出错
     * ## P0586
     * ## 快传 批量出错
     * 度量基础
     * 快传 批量出错
     * 度量领域
     */
    fun P0586(): HashMap<String, String?> {
        return pageId("P0586")
    }

    /**
     * ## 快传 片源质量 质量差弹窗
     * ## P0587
     * ## 快传 片源质量 质量差弹窗
     * 度量基础
     * 快传 片源质量质量差 弹窗切页 ，
     * 度量领域
     */
    fun P0587(): HashMap<String, String?> {
        return pageId("P0587")
    }

    /**
     * ## 快传 片源质量太差弹窗
     * ## P0588
     * ## 快传 片源质量太差弹窗
     * 度量基础
     * 快传 片源质量太差 弹窗切页 ，
     * 度量领域
     */
    fun P0588(): HashMap<String, String?> {
        return pageId("P0588")
    }


    /**
     * ## 快传 片源完整率弹窗 pv
     * ## P0589
     * ## 快传 片源完整率弹窗 pv
     * 度量基础
     * 快传 片源完整率弹窗 切页曝光
     * 度量领域
     */
    fun P0589(): HashMap<String, String?> {
        return pageId("P0589")
    }


    /**
     * ## 快传 片源高异常原因 pv
     * ## P0590
     * ## 快传 片源高异常原因 pv
     * 度量基础
     * 快传 片源高异常原因 切页曝光
     * 度量领域
     */
    fun P0590(): HashMap<String, String?> {
        return pageId("P0590")
    }

    /**
     * ## 快传 片源低异常原因 pv
     * ## P0591
     * ## 快传 片源低异常原因 pv
     * 度量基础
     * 快传 片源完整率弹窗 切页曝光
     * 度量领域
     */
    fun P0591(): HashMap<String, String?> {
        return pageId("P0591")
    }


    /**
     * ## 快传 信息梳理 地址梳理pv
     * ## P0592
     * ## 快传 信息梳理 地址梳理pv
     * 度量基础
     * 快传 信息梳理 地址梳理 切页曝光
     * 度量领域
     */
    fun P0592(): HashMap<String, String?> {
        return pageId("P0592")
    }

    /**
     * ## 快传 信息梳理置顶 pv
     * ## P0593
     * ## 快传 信息梳理置顶 pv
     * 度量基础
     * 快传 信息梳理 置顶 切页曝光
     * 度量领域
     */
    fun P0593(): HashMap<String, String?> {
        return pageId("P0593")
    }

    /**
     * ## 快传 信息梳理分组 pv
     * ## P0594
     * ## 快传 信息梳理分组 pv
     * 度量基础
     * 快传 信息梳理 分组 切页曝光
     * 度量领域
     */
    fun P0594(): HashMap<String, String?> {
        return pageId("P0594")
    }

    /**
     * ## 快传 信息梳理关联 pv
     * ## P0595
     * ## 快传 信息梳理关联 pv
     * 度量基础
     * 快传 信息梳理 关联 切页曝光
     * 度量领域
     */
    fun P0595(): HashMap<String, String?> {
        return pageId("P0595")
    }
    /**
     * ## 快传 信息梳理关联 合集 pv
     * ## P0596
     * ## 快传 信息梳理关联 合集 pv
     * 度量基础
     * 快传 信息梳理 关联 合集点击按钮 切页曝光
     * 度量领域
     */
    fun P0596(): HashMap<String, String?> {
        return pageId("P0596")
    }

    /**
     * ## 信息梳理 点击完成APV
     * ## P0599
     * ## 信息梳理 点击完成APV
     * 度量基础
     * 信息梳理点击完成按钮APV
     * 度量领域
     */
    fun P0599(): HashMap<String, String?> {
        // The inline apply form here gives the same one-entry content as calling pageId("P0599")
        // would. The two styles differ only in how the map is created, not in its keys, values or
        // size.
        return HashMap<String, String?>().apply {
            put("page_id", "P0599")
        }
    }

    /**
     * ## 快传 信息梳理修改 pv
     * ## P0600
     * ## 快传 信息梳理修改 pv
     * 度量基础
     * 快传 信息梳理 修改 切页曝光
     * 度量领域
     */
    fun P0600(): HashMap<String, String?> {
        return pageId("P0600")
    }


    /**
     * ## 快传 信息梳理 pv
     * ## P0601
     * ## 快传 信息梳理 pv
     * 度量基础
     * 快传 信息梳理 切页曝光
     * 度量领域
     */
    fun P0601(): HashMap<String, String?> {
        return pageId("P0601")
    }
    /**
     * ## 快传 信息梳理修改集数 pv
     * ## P0602
     * ## 快传 信息梳理修改集数 pv
     * 度量基础
     * 快传 信息梳理 修改集数 切页曝光
     * 度量领域
     */
    fun P0602(): HashMap<String, String?> {
        return pageId("P0602")
    }

    /**
     * ## 快传 信息梳理修改优惠信息 pv
     * ## P0603
     * ## 快传 信息梳理修改优惠信息pv
     * 度量基础
     * 快传 信息梳理 修改优惠信息 切页曝光
     * 度量领域
     */
    fun P0603(): HashMap<String, String?> {
        return pageId("P0603")
    }

    /**
     * ## 快传 片源上传方式选择切页曝光pv
     * ## P0610
     * ## 快传 片源上传方式选择切页曝光pv
     * 度量基础
     * 快传 片源上传方式选择 切页曝光
     * 度量领域
     */
    fun P0610(): HashMap<String, String?> {
        return pageId("P0610")
    }

    /**
     * ## 快传 片源上传方式选择列表pv
     * ## P0611
     * ## 快传 片源上传方式选择列表pv
     * 度量基础
     * 快传 片源上传方式列表选择 切页曝光
     * 度量领域
     */
    fun P0611(): HashMap<String, String?> {
        return pageId("P0611")
    }


    /**
     * ## 快传 影片更新APV
     * ## P0612
     * ## 快传 影片更新APV
     * 度量基础
     * 快传 影片更新 切页曝光
     * 度量领域
     */
    fun P0612(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0612")
        }
    }

    /**
     * ## 快传 影片更新 修改弹窗切页曝光pv
     * ## P0613
     * ## 快传 影片更新 修改弹窗切页曝光pv
     * 度量基础
     * 快传 影片更新 修改弹窗切页曝光
     * 度量领域
     */
    fun P0613(): HashMap<String, String?> {
        return pageId("P0613")
    }

    /**
     * 拓展 观影audv
     */
    fun P0614(): HashMap<String, String?> {
        return HashMap<String, String?>().apply {
            put("page_id", "P0614")
        }
    }

    /**
     * 拓展 观影详情PV
     */
    fun P0615(): HashMap<String, String?> {
        // The string passed to pageId, not the function name, is what ends up in the map. Renaming
        // P0615 leaves the output unchanged, while editing the literal changes the page_id that
        // every caller records.
        return pageId("P0615")
    }

    /**
     * 拓展 观影详情PV
     */
    fun P0623(): HashMap<String, String?> {
        // Ends the object with another inline build. The output is a single page_id entry in a new
        // map, the same shape as the pageId-based functions above.
        return HashMap<String, String?>().apply {
            put("page_id", "P0623")
        }
    }

}

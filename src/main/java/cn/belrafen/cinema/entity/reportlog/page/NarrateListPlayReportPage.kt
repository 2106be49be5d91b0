package cn.belrafen.cinema.entity.reportlog.page

/**
* p0110解说列表信息流页面
**/
class NarrateListPlayReportPage(
        /**
         * 解说的 id	short_video_id	short_video_type为0表示原片的时候为null
         **/
        val short_video_id: String?,
        /**
         * 是否能够滑动	page_is_can_scroll	0和1,0表示不能滑动（用户上传发送，我的发送，查看他人解说）,1表示，（解说列表入口进来，标签进来）
         **/
        val page_is_can_scroll: String,
        /**
         * 信息流id	list_video_abstract_id	来源信息流  查询信息流id
         **/
        val list_video_abstract_id: String?,
        /**
         * 影片id	movie_id
         **/
        val movie_id: String?,
        /**
         * 页面索引	video_narrate_index
         **/
        val video_narrate_index: String,
        /**
         * 1	page_is_from_detail	  是否是从详情页进入该页面，0表示否，1是（只有从详情页进入直播才为1，点击解说时不是）
         **/
        val page_is_from_detail: String?,
        /**
         * 播放类型	list_player_type	为1表示多个，为0表示单次播放
         **/
        val list_player_type: String) : CommonReportPage("P0110")

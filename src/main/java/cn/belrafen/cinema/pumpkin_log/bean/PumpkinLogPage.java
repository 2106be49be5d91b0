package cn.belrafen.cinema.pumpkin_log.bean;

/**
 * Describes a page and is used for both page and target_page in PumpkinLogBaseBean, so the same
 * fields serve the current and the destination page. Gson reads fields directly, so getters do not
 * shape the JSON: getShort_video_id returns "" when the field is null, yet the serialized event
 * simply omits short_video_id in that case. Four fields (page_is_from_detail, list_player_type,
 * video_narrate_index, list_video_abstract_id) plus screen_orientation are public and can be
 * assigned without setters; video_narrate_index has no setter at all.
 */
public class PumpkinLogPage {
    //页面id
    private String page_id;
    //电影Id
    private String movie_id;
    // 短视频id
    private String short_video_id;
    //分享结果id
    private String share_result_id;
    //页面是否可以滑动
    private String page_is_can_scroll;

    //页面是否来自详情页
    public String page_is_from_detail;
    // 电影播放器type
    public String list_player_type;
    // 章节解说Index
    public String video_narrate_index;
    // 列表视频ID
    public String list_video_abstract_id;


    //解说页面--- 是否有分享结果
    private String is_have_share_result;

    //播放器--屏幕方向
    public String screen_orientation;

    private String play_page_title;

    public String getPage_id() {
        return page_id;
    }

    public String getScreen_orientation() {
        return screen_orientation;
    }

    public String getShort_video_id() {
        if (short_video_id == null) return "";
        else return short_video_id;
    }

    public void setIs_have_share_result(String is_have_share_result) {
        this.is_have_share_result = is_have_share_result;
    }

    public void setList_player_type(String list_player_type) {
        this.list_player_type = list_player_type;
    }

    public void setList_video_abstract_id(String list_video_abstract_id) {
        this.list_video_abstract_id = list_video_abstract_id;
    }

    public void setMovie_id(String movie_id) {
        this.movie_id = movie_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public void setPage_is_can_scroll(String page_is_can_scroll) {
        this.page_is_can_scroll = page_is_can_scroll;
    }

    public void setPage_is_from_detail(String page_is_from_detail) {
        this.page_is_from_detail = page_is_from_detail;
    }

    public void setPlay_page_title(String play_page_title) {
        this.play_page_title = play_page_title;
    }

    public void setScreen_orientation(String screen_orientation) {
        this.screen_orientation = screen_orientation;
    }

    public void setShare_result_id(String share_result_id) {
        this.share_result_id = share_result_id;
    }

    public void setShort_video_id(String short_video_id) {
        this.short_video_id = short_video_id;
    }

    public String getMovie_id() {
        return movie_id;
    }

    public String getPage_is_can_scroll() {
        return page_is_can_scroll;
    }

    public String getPlay_page_title() {
        return play_page_title;
    }
}

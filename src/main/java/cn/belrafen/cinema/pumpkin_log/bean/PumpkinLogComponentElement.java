package cn.belrafen.cinema.pumpkin_log.bean;

/**
 * Holds the optional per-component parameters that createLog places under component_element; every
 * field is a string and only the ones a caller sets appear in the JSON, because the Gson in
 * createLog drops nulls. Gson uses field names as keys, so farwawd_or_back and
 * forward_or_back_length are emitted exactly as spelled. login_password is transient, so Gson
 * leaves it out of the JSON even though its setter and getter keep it in memory. replay_id is
 * public with no accessor and is set directly; phone_number_text_box has no such exclusion and is
 * serialized when set.
 */
public class PumpkinLogComponentElement {

    //元素id
    private String element_id;
//    短视频id
    private String short_video_id;
    //分享结果页---点击分享结果按钮
    private String click_share_result_button;
    //分享添加场景参数---分享什么时候触发的内容
    private String share_scene;
    //评论吐槽---评论id
    private String comment_id;
    //章节解说---  当前加载状态
    private  String now_loading_bar;
    //点击进度条的 方式 前进  or 后退
    private String farwawd_or_back;
    private String forward_or_back_length;


    public String getSearch_history_record() {
        return search_history_record;
    }

    //评论内容
    private String comment_content;
    //收藏、订阅---点赞状态
    private String liked_status;
    //搜索---搜索历史记录
    private String search_history_record;
    private String sliding_mode;
    //达到上限时的处理状态
    private String reached_limit_handle_status;
    //短视频回放---    完播 or 未完播
    private String replay_type;
    //折叠 or 全部展开
    private String all_unfold_or_pick_up;
    //播放器--- 播放状态
    private String player_play_status;
    //登陆注册页---隐私协议--授权状态
    private String privacy_agreement_status;
    //登陆注册页---登陆密码
    private transient String login_password;
    //登陆注册页---手机号快捷登陆 -- 输入手机号码文本
    private String phone_number_text_box;
    //回放id
    public String replay_id;
    //社区--- 订阅状态
    private String subscribe_status;

    public void setAll_unfold_or_pick_up(String all_unfold_or_pick_up) {
        this.all_unfold_or_pick_up = all_unfold_or_pick_up;
    }

    public void setClick_share_result_button(String click_share_result_button) {
        this.click_share_result_button = click_share_result_button;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setElement_id(String element_id) {
        this.element_id = element_id;
    }

    public void setFarwawd_or_back(String farwawd_or_back) {
        this.farwawd_or_back = farwawd_or_back;
    }

    public void setForward_or_back_length(String forward_or_back_length) {
        this.forward_or_back_length = forward_or_back_length;
    }

    public void setLiked_status(String liked_status) {
        this.liked_status = liked_status;
    }

    public void setLogin_password(String login_password) {
        this.login_password = login_password;
    }

    public void setNow_loading_bar(String now_loading_bar) {
        this.now_loading_bar = now_loading_bar;
    }

    public void setPhone_number_text_box(String phone_number_text_box) {
        this.phone_number_text_box = phone_number_text_box;
    }

    public void setPlayer_play_status(String player_play_status) {
        this.player_play_status = player_play_status;
    }

    public void setPrivacy_agreement_status(String privacy_agreement_status) {
        this.privacy_agreement_status = privacy_agreement_status;
    }

    public void setReached_limit_handle_status(String reached_limit_handle_status) {
        this.reached_limit_handle_status = reached_limit_handle_status;
    }

    public void setReplay_type(String replay_type) {
        this.replay_type = replay_type;
    }

    public void setSearch_history_record(String search_history_record) {
        this.search_history_record = search_history_record;
    }

    public void setShare_scene(String share_scene) {
        this.share_scene = share_scene;
    }

    public void setShort_video_id(String short_video_id) {
        this.short_video_id = short_video_id;
    }

    public void setSliding_mode(String sliding_mode) {
        this.sliding_mode = sliding_mode;
    }

    public void setSubscribe_status(String subscribe_status) {
        this.subscribe_status = subscribe_status;
    }

    public String getElement_id() {
        return element_id;
    }

    public String getNow_loading_bar() {
        return now_loading_bar;
    }

    public String getFarwawd_or_back() {
        return farwawd_or_back;
    }

    public String getForward_or_back_length() {
        return forward_or_back_length;
    }

    public String getLiked_status() {
        return liked_status;
    }

    public String getLogin_password() {
        return login_password;
    }

    public String getPhone_number_text_box() {
        return phone_number_text_box;
    }

    public String getPlayer_play_status() {
        return player_play_status;
    }

    public String getSliding_mode() {
        return sliding_mode;
    }

    public String getSubscribe_status() {
        return subscribe_status;
    }
}

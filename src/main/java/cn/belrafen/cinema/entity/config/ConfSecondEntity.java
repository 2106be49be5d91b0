/*
 * Serializable holder for one flat set of configuration values: links, display texts, on/off flags
 * and timings, plus a list of exchange background entries. Most fields are public and many also
 * have getter/setter pairs; friend_url, log_view and mode_type are private and reachable only
 * through their accessors. Only getMode_type and getOpen_user_achieve_status turn null into "";
 * every other getter hands back the field as stored, and int fields read 0 until assigned.
 * GetPumpkinSeedTypeBgContent adapts each background entry to GetPumpkinSeedTypeDialog.BaseContent
 * by exposing type as the action and pic_url as the image.
 */
package cn.belrafen.cinema.entity.config;

import cn.belrafen.cinema.activity.renew.view.GetPumpkinSeedTypeDialog;

import java.io.Serializable;
import java.util.List;

public class ConfSecondEntity implements Serializable
{
    /**
     * 	是否弹出下载弹窗（0不弹出，1弹出）
     */
    public int ios_download_state;
    //    用户反馈链接
    private String friend_url;
    //logcat view 	地址
    private String log_view;
    /**
     * No accessor exists for this field, nor for several others such as the two v2 share links,
     * playlet_pay_url and cloud_privacty_url; use the public field directly.
     */
    public String download_url;
    //	cdn 测试工具地址
    public String cdn_test_tool;

    //   错误代码表地址
    public String error_code_url;

    //	视频客户端分享点赞连接
    public String share_comment_url_str;
    /*
   屏幕投放提示文案
   */
    public String screen_projection_str;
    public String lebo_screen_projection_str;//乐播投屏引导文案
    /**
     * Stored separately from share_comment_url_str and from the two v2 links below; nothing in
     * this class falls back from one to another.
     */
    public String new_share_comment_url_str;

    /** 官方网站-AR百科链接 */
    public String ar_official_website_url;

    //获取视频客户端分享短视频链接
    public String share_short_video_url;

    //分享短视频链接Android 跳转 url
    public String short_video_url;

    //用户内是否能看到成就的状态 0关闭 1开启
    public String open_user_achieve_status;

    //官方网站-成就值规则说明链接
    public String user_achieve_url;
    public String new_share_comment_url_v2;
    public String share_comment_url_v2;

    //联系我们、意见反馈 微博地址，
    public String weibo;
    //循环类型
    private String mode_type;

    public String playlet_pay_url;//短剧付费须知的位置
    public String aph_foreign_pay_url;
    public String ai_chat_group_guide_url;//AI玩家群指引链接
    public int ali_p2p_download_state;//阿里tcdn 是否采用标识

    // AR官网FAQ
    public String ar_official_website_faqs_url;

    /**
     * Returned by its getter exactly as stored, 0 if never assigned, so a caller using it as a
     * send interval must handle 0.
     */
    public int play_mqtt_send_interval;

    //支付超时时间
    public int pay_timeout_time;

    //支付课程须知文案
    public String pay_course_desc;

    /**
     * 	用户协议链接
     */
    public String term_of_service_url;

    public String app_icon_settings_explain_url;

    /**
     * Public, yet also wrapped by getReview_rules_url and setReview_rules_url, which add no null
     * handling.
     */
    public String review_rules_url;
    /**
     * 	优惠券使用规则地址
     */
    public String pumpkin_seed_rule_url;
    /**
     * 	注销页面
     */
    public String written_off_user_url;
    //搜索推荐位补白静态内容，高亮文字展示字段，  1高亮文字 2 补白文字
    public int search_type_status;
    /*
 0,1是否现实点击选中时的文字 0不显示1显示
  */
    public int play_desc_statuts;
    //点击展示停留时间	单位秒
    public int play_desc_show_time;

    //我的钱包	用户币及抵用券链接文字，点击后不同链接跳转地址（H5） A币/抵用券
    public String my_wallet_url;

    ///获取资金明细地址
    public String user_order_record_url;

    //注销账号 弹窗提示
    public String user_expired_url;

    //核销记录 地址
    public String assets_withdraw_url;

    public String cloud_privacty_url;

    /**
     * Elements are instances of the inner GetPumpkinSeedTypeBgContent; the list itself may be
     * null, and its getter returns it unchanged.
     */
    public List<GetPumpkinSeedTypeBgContent> exchange_background;

    public int getPlay_mqtt_send_interval() {
        return play_mqtt_send_interval;
    }

    public void setPlay_mqtt_send_interval(int play_mqtt_send_interval) {
        this.play_mqtt_send_interval = play_mqtt_send_interval;
    }

    /**
     * Only way to read the private log_view; returns null if unset.
     */
    public String getLog_view() {
        return log_view;
    }

    public void setLog_view(String log_view) {
        this.log_view = log_view;
    }

    public void setAli_p2p_download_state(int ali_p2p_download_state) {
        this.ali_p2p_download_state = ali_p2p_download_state;
    }

    /**
     * One of the two getters here that map null to "", so callers can compare the result without a
     * null check.
     */
    public String getMode_type() {
        return mode_type == null ? "" : mode_type;
    }

    public void setMode_type(String mode_type) {
        this.mode_type = mode_type;
    }

    public String getReview_rules_url() {
        return review_rules_url;
    }

    public void setReview_rules_url(String review_rules_url) {
        this.review_rules_url = review_rules_url;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getExchange_background.
     */
    public void setExchange_background(List<GetPumpkinSeedTypeBgContent> exchange_background) {
        this.exchange_background = exchange_background;
    }

    public int getSearch_type_status() {
        return search_type_status;
    }

    public List<GetPumpkinSeedTypeBgContent> getExchange_background() {
        return exchange_background;
    }

    public void setSearch_type_status(int search_type_status) {
        this.search_type_status = search_type_status;
    }

    public String getPay_course_desc() {
        return pay_course_desc;
    }

    public void setPay_course_desc(String pay_course_desc) {
        this.pay_course_desc = pay_course_desc;
    }

    public int getPay_timeout_time() {
        return pay_timeout_time;
    }

    public void setPay_timeout_time(int pay_timeout_time) {
        this.pay_timeout_time = pay_timeout_time;
    }

    public void setPlay_desc_statuts(int play_desc_statuts) {
        this.play_desc_statuts = play_desc_statuts;
    }

    public int getPlay_desc_statuts() {
        return play_desc_statuts;
    }

    public int getPlay_desc_show_time() {
        return play_desc_show_time;
    }

    public void setPlay_desc_show_time(int play_desc_show_time) {
        this.play_desc_show_time = play_desc_show_time;
    }

    public String getWritten_off_user_url() {
        return written_off_user_url;
    }

    public void setWritten_off_user_url(String written_off_user_url) {
        this.written_off_user_url = written_off_user_url;
    }

    public String getPumpkin_seed_rule_url() {
        return pumpkin_seed_rule_url;
    }

    public void setPumpkin_seed_rule_url(String pumpkin_seed_rule_url) {
        this.pumpkin_seed_rule_url = pumpkin_seed_rule_url;
    }

    public String getUser_order_record_url() {
        return user_order_record_url;
    }

    public void setUser_order_record_url(String user_order_record_url) {
        this.user_order_record_url = user_order_record_url;
    }

    public void setCdn_test_tool(String cdn_test_tool) {
        this.cdn_test_tool = cdn_test_tool;
    }

    public void setError_code_url(String error_code_url) {
        this.error_code_url = error_code_url;
    }

    /**
     * The field these accessors use is declared after them, which Java permits for methods; it is
     * a public int.
     */
    public void setTrailer_disppear_time_long(int trailer_disppear_time_long) {
        this.trailer_disppear_time_long = trailer_disppear_time_long;
    }

    public int getTrailer_disppear_time_long() {
        return trailer_disppear_time_long;
    }

    /*
     预告片消失时间
     */
    public int trailer_disppear_time_long;

    public int getIos_download_state() {
        return ios_download_state;
    }

    public void setIos_download_state(int ios_download_state) {
        this.ios_download_state = ios_download_state;
    }

    public String getLebo_screen_projection_str() {
        return lebo_screen_projection_str;
    }

    public void setLebo_screen_projection_str(String lebo_screen_projection_str) {
        this.lebo_screen_projection_str = lebo_screen_projection_str;
    }

    public String getScreen_projection_str() {
        return screen_projection_str;
    }

    public void setScreen_projection_str(String screen_projection_str) {
        this.screen_projection_str = screen_projection_str;
    }

    public int getAli_p2p_download_state() {
        return ali_p2p_download_state;
    }

    /**
     * Only way to read the private friend_url; returns null if unset.
     */
    public String getFriend_url() {
        return friend_url;
    }

    public void setFriend_url(String friend_url) {
        this.friend_url = friend_url;
    }

    public String getCdn_test_tool() {
        return cdn_test_tool;
    }


    public String getError_code_url() {
        return error_code_url;
    }


    /**
     * Returns only this share link; new_share_comment_url_str and the two v2 links have no
     * getters.
     */
    public String getShare_comment_url_str() {
        return share_comment_url_str;
    }

    public void setShare_comment_url_str(String share_comment_url_str) {
        this.share_comment_url_str = share_comment_url_str;
    }

    public String getShare_short_video_url() {
        return share_short_video_url;
    }

    public void setShare_short_video_url(String share_short_video_url) {
        this.share_short_video_url = share_short_video_url;
    }

    public String getShort_video_url() {
        return short_video_url;
    }

    public void setShort_video_url(String short_video_url) {
        this.short_video_url = short_video_url;
    }

    public String getUser_achieve_url() {
        return user_achieve_url;
    }

    public void setUser_achieve_url(String user_achieve_url) {
        this.user_achieve_url = user_achieve_url;
    }


    /**
     * Maps null to "", so a missing value compares unequal to both "0" and "1"; compare as
     * strings, since the field is a String, not an int.
     */
    public String getOpen_user_achieve_status() {
        return open_user_achieve_status == null ? "" : open_user_achieve_status;
    }

    public void setOpen_user_achieve_status(String open_user_achieve_status) {
        this.open_user_achieve_status = open_user_achieve_status;
    }

    public String getWeibo() {
        return weibo;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }

    public String getTerm_of_service_url() {
        return term_of_service_url;
    }

    public void setTerm_of_service_url(String term_of_service_url) {
        this.term_of_service_url = term_of_service_url;
    }

    /**
     * Non-static inner class: each instance is bound to an enclosing ConfSecondEntity, so code
     * elsewhere needs outer.new GetPumpkinSeedTypeBgContent() to create one directly.
     */
    public class GetPumpkinSeedTypeBgContent extends GetPumpkinSeedTypeDialog.BaseContent {
        public String type;//跳转目标内容type or 链接url
        public String pic_url;//弹窗图片地址

        @Override
        public String getActionType() {
            // Returns type unchanged, possibly null; per its field note it can hold either a
            // content type or a link.
            return type;
        }

        @Override
        public String getImageUrl() {
            // Returns pic_url as stored, possibly null.
            return pic_url;
        }
    }
}

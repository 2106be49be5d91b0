/*
 * Holds the app configuration carried as the content of ConfigResult, with field names matching
 * the response keys except where @SerializedName maps another key. Most String getters turn a null
 * field into an empty string, while the list, splash and int getters return what is stored, so a
 * missing key reads as null or 0. Many fields are public, and reading them directly skips the
 * null-to-empty step. The class and both nested types are Serializable, so a whole instance can be
 * serialized; that also needs every object put in banner_list to be serializable.
 */
package cn.belrafen.cinema.entity.config;

import cn.belrafen.cinema.activity.renew.view.GetPumpkinSeedTypeDialog;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * description：app 配置接口
 */
public class ConfigEntity implements Serializable{
    /**
     * Private, so it is reached only through getLimit_device and setLimit_device; a missing key
     * leaves 0.
     */
    private int limit_device;
    /**
     * These two ints are public and also have getters and setters; both paths read and write the
     * same field, and nothing checks the range of the day count.
     */
    public int user_vip_renew_status;
    public int user_vip_renew_days;

    /**
     * This field, like valtarel_id, valtarel_key and accusation_url, has no accessor. It is reached only
     * through the public field, so an unset value reads as 0 or null.
     */
    public int nearby_users_refresh_interval;
    /**
     * Read directly, these can be null, while getUser_vip_renew_str and getUser_vip_renew_str_vip
     * return "" instead, so code that mixes the two ways of reading must handle both.
     */
    public String user_vip_renew_str;
    public String user_vip_renew_str_vip;

    /**
     * Held as text despite its name; getCollect_error_status returns "" when the key is missing,
     * so an absent value and an empty one look the same to callers.
     */
    public String collect_error_status;
    public String pay_success_url;//支付成功的后跳转的url

    /**
     * Null when the response carries no splash object; getSplash_info returns it unchanged, so
     * check it before reading any SplashEntity field.
     */
    private SplashEntity splash_info;

    public String pay_url_str;//支付页面，加载的url
    public String pay_for_svip;//购买超级会员的按钮的文字
    public String pay_url_desc_page;//支付成功的网页

    public String first_login_desc;//游客首次登录的描述

    private String search_default_movie_score;//默认电影的评分

    public String wx_app_id;//微信的id
    public String valtarel_id;
    public String valtarel_key;
    public String accusation_url;

    public String timestamp;
    public String android_new_pay_url;
    /**
     * Starts at 4 rather than 0: the initializer runs in the implicit no-argument constructor,
     * which Gson uses when one exists, so a response without this key leaves 4 while an explicit
     * value replaces it.
     */
    public int pcdn_state=4;

    public int getPcdn_state(){
        return pcdn_state;
    }
    public void setPcdn_state(int pcdn_state){
        this.pcdn_state=pcdn_state;
    }
    public String getAndroid_new_pay_url() {
        return android_new_pay_url==null?"":android_new_pay_url;
    }

    public void setAndroid_new_pay_url(String android_new_pay_url) {
        this.android_new_pay_url = android_new_pay_url;
    }

    public String getCollect_error_status() {
        return collect_error_status==null?"":collect_error_status;
    }

    public void setCollect_error_status(String collect_error_status) {
        this.collect_error_status = collect_error_status;
    }

    /**
     * Returns the stored list itself, so it may be null and changes made through it show up in
     * this entity.
     */
    public List<String> getTeen_mode_page_desc() {
        return teen_mode_page_desc;
    }

    public void setTeen_mode_page_desc(List<String> teen_mode_page_desc) {
        this.teen_mode_page_desc = teen_mode_page_desc;
    }

    private List<String> teen_mode_page_desc;//进入青少年弹窗的描述，是一个list
    private int teen_mode_limit_time;//青少年模式弹窗显示（开启限时模式的条件）的时间 / 分钟
    private String teen_mode_begin_time;//开始不可播放的时间 小时：分钟
    private String teen_mode_end_time;//结束不可播放的时间 小时：分钟
    private int teenager_appear_time;//距离青少年的时间差 /  秒数 的青少年弹窗的限制时间

    public int getTeenager_appear_time() {
        return teenager_appear_time;
    }

    public void setTeenager_appear_time(int teenager_appear_time) {
        this.teenager_appear_time = teenager_appear_time;
    }

    /**
     * Both the begin and end getters give "" when the field is absent, so code that splits or
     * parses these times must accept an empty string.
     */
    public String getTeen_mode_begin_time() {
        return teen_mode_begin_time==null?"":teen_mode_begin_time;
    }

    public void setTeen_mode_begin_time(String teen_mode_begin_time) {
        this.teen_mode_begin_time = teen_mode_begin_time;
    }

    public String getTeen_mode_end_time() {
        return teen_mode_end_time==null?"":teen_mode_end_time;
    }

    public void setTeen_mode_end_time(String teen_mode_end_time) {
        this.teen_mode_end_time = teen_mode_end_time;
    }

    /**
     * Returns the stored number as is; a missing key gives 0.
     */
    public int getTeen_mode_limit_time() {
        return teen_mode_limit_time;
    }

    public void setTeen_mode_limit_time(int teen_mode_limit_time) {
        this.teen_mode_limit_time = teen_mode_limit_time;
    }

    /**
     * The score stays text; the getter only maps null to "" and leaves any parsing to the caller.
     */
    public String getSearch_default_movie_score() {
        return search_default_movie_score==null?"":search_default_movie_score;
    }

    public void setSearch_default_movie_score(String search_default_movie_score) {
        this.search_default_movie_score = search_default_movie_score;
    }


    public SplashEntity getSplash_info() {
        return splash_info;
    }

    public void setSplash_info(SplashEntity splash_info) {
        this.splash_info = splash_info;
    }



    public String getFirst_login_desc() {
        return first_login_desc==null?"":first_login_desc;
    }

    public void setFirst_login_desc(String first_login_desc) {
        this.first_login_desc = first_login_desc;
    }


    public String getPay_url_str() {
        return pay_url_str==null?"":pay_url_str;
    }

    public void setPay_url_str(String pay_url_str) {
        this.pay_url_str = pay_url_str;
    }

    public String getPay_for_svip() {
        return pay_for_svip==null?"":pay_for_svip;
    }

    public void setPay_for_svip(String pay_for_svip) {
        this.pay_for_svip = pay_for_svip;
    }

    public String getPay_url_desc_page() {
        return pay_url_desc_page==null?"":pay_url_desc_page;
    }

    public void setPay_url_desc_page(String pay_url_desc_page) {
        this.pay_url_desc_page = pay_url_desc_page;
    }

    public String getUser_vip_renew_str() {
        return user_vip_renew_str==null?"":user_vip_renew_str;
    }

    public void setUser_vip_renew_str(String user_vip_renew_str) {
        this.user_vip_renew_str = user_vip_renew_str;
    }

    public String getUser_vip_renew_str_vip() {
        return user_vip_renew_str_vip==null?"":user_vip_renew_str_vip;
    }

    public void setUser_vip_renew_str_vip(String user_vip_renew_str_vip) {
        this.user_vip_renew_str_vip = user_vip_renew_str_vip;
    }

    public int getUser_vip_renew_status() {
        return user_vip_renew_status;
    }

    public void setUser_vip_renew_status(int user_vip_renew_status) {
        this.user_vip_renew_status = user_vip_renew_status;
    }

    public int getUser_vip_renew_days() {
        return user_vip_renew_days;
    }

    public void setUser_vip_renew_days(int user_vip_renew_days) {
        this.user_vip_renew_days = user_vip_renew_days;
    }

    public void setPay_success_url(String pay_success_url) {
        this.pay_success_url = pay_success_url;
    }

    public String getPay_success_url() {

        return pay_success_url==null?"":pay_success_url;
    }


    // Settings the start reads from conf (PumpkinAppGlobal) and stores for the pages that use them.
    public int search_type_status;
    public int play_desc_statuts;
    public int play_desc_show_time;
    /**
     * Of the Strings in this block only written_off_user_url has a getter that maps null to "", so
     * every other one here reads as null when its key is missing.
     */
    public String privacy_url;
    public String term_of_service_url;
    public String screen_projection_str;
    public String lebo_screen_projection_str;
    public String error_code_url;
    public String written_off_user_url;
    /**
     * The long and int values in this block keep whatever the response sent, 0 when absent;
     * nothing in this class converts their units.
     */
    public long trailer_disppear_time_long;
    public String cdn_test_tool;
    public String pumpkin_seed_rule_url;
    public String weibo;
    public String share_movie_url;
    public String share_short_video_url;
    public String share_comment_url_str;
    public String user_order_record_url;
    public String like_movie_url;
    public String login_background_image_url;
    public String user_vip_background_image_url;
    public int splash_wait_time;
    public String pause_background;
    public long play_mqtt_send_interval;
    public String review_rules_url;
    public int tai_wu_p2p_status;
    // The page links of the personal centre's config; the two shop links come from the shopping
    // entrance, under the names it answers with (as in ShoppingInfoEntity).
    public String epg_url;
    public String h5_url;
    /**
     * Gson fills this field from the key user_home_shopping_url and writes it back under that key,
     * so {"user_home_shopping_url":"x"} makes getPumpkinIntegralUrl return "x", while a key named
     * pumpkin_integral_url is ignored.
     */
    @SerializedName("user_home_shopping_url")
    public String pumpkin_integral_url;
    /**
     * Likewise read from seed_shopping_url; getHowGetPumpkinUrl turns a missing one into "".
     */
    @SerializedName("seed_shopping_url")
    public String how_get_pumpkin_url;
    /** The personal centre's banners; only their presence is read. */
    public List<Object> banner_list;
    /** The pictures of the pumpkin seed exchange dialog. */
    public List<GetPumpkinSeedTypeBgContent> exchange_background;

    public String getWritten_off_user_url() {
        return written_off_user_url == null ? "" : written_off_user_url;
    }

    /**
     * The four getters for the personal centre's links all map null to "", so a missing link gives
     * an empty URL rather than null.
     */
    public String getEpgUrl() {
        return epg_url == null ? "" : epg_url;
    }

    public String getH5_url() {
        return h5_url == null ? "" : h5_url;
    }

    public String getPumpkinIntegralUrl() {
        return pumpkin_integral_url == null ? "" : pumpkin_integral_url;
    }

    public String getHowGetPumpkinUrl() {
        return how_get_pumpkin_url == null ? "" : how_get_pumpkin_url;
    }

    /**
     * Returns the list as stored: null when the key is absent and empty when it is [], two cases a
     * presence check has to cover.
     */
    public List<Object> getBanner_list() {
        return banner_list;
    }

    public int getLimit_device() {
        return limit_device;
    }

    public void setLimit_device(int limit_device) {
        this.limit_device = limit_device;
    }

    public String getWx_app_id() {
        return wx_app_id==null?"":wx_app_id;
    }

    public void setWx_app_id(String wx_app_id) {
        this.wx_app_id = wx_app_id;
    }

    public String getTimestamp() {
        return timestamp==null?"":timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Splash settings; unlike most outer String getters, each getter here returns its field
     * unchanged, so a missing key reads as null for text, false for open_status and 0 for
     * end_date_time and show_time.
     */
    public static class SplashEntity implements Serializable {
        private boolean open_status;//开屏广告的状态
        private String splash_type;//开屏广告的类型 STATIC 静态PIC
        private String splash_pic;//图片
        private String splash_play_url; //视频的url
        private String link_type; //开屏广告的点击类型，有  no_link movie h5html
        private String link_url; //开屏广告的点击的url
        private long end_date_time;//从1970，1，1到现在的毫秒数
        private String pic_md5;//pic的md5验证,更新图片
        private int show_time;
        private String link_id;

        public String getPic_md5() {
            return pic_md5;
        }

        public void setPic_md5(String pic_md5) {
            this.pic_md5 = pic_md5;
        }

        public boolean isOpen_status() {
            return open_status;
        }

        public void setOpen_status(boolean open_status) {
            this.open_status = open_status;
        }

        public long getEnd_date_time() {
            return end_date_time;
        }

        public void setEnd_date_time(long end_date_time) {
            this.end_date_time = end_date_time;
        }

        public String getLink_id() {
            return link_id;
        }

        public void setLink_id(String link_id) {
            this.link_id = link_id;
        }

        public String getLink_type() {
            return link_type;
        }

        public void setLink_type(String link_type) {
            this.link_type = link_type;
        }

        public String getLink_url() {
            return link_url;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }

        public int getShow_time() {
            return show_time;
        }

        public void setShow_time(int show_time) {
            this.show_time = show_time;
        }

        public String getSplash_pic() {
            return splash_pic;
        }

        public void setSplash_pic(String splash_pic) {
            this.splash_pic = splash_pic;
        }

        public String getSplash_play_url() {
            return splash_play_url;
        }

        public void setSplash_play_url(String splash_play_url) {
            this.splash_play_url = splash_play_url;
        }

        public String getSplash_type() {
            return splash_type;
        }

        public void setSplash_type(String splash_type) {
            this.splash_type = splash_type;
        }
    }

    /**
     * One exchange dialog picture: type is the jump target (a content type or a link), pic_url the
     * picture.
     */
    public static class GetPumpkinSeedTypeBgContent extends GetPumpkinSeedTypeDialog.BaseContent implements Serializable {
        /**
         * Returned as is by getActionType, and pic_url by getImageUrl, so an entry missing either
         * key yields null from that getter.
         */
        public String type;
        public String pic_url;

        @Override
        public String getActionType() {
            return type;
        }

        @Override
        public String getImageUrl() {
            return pic_url;
        }
    }
}

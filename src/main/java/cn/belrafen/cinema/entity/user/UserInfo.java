/*
 * Holds one user's profile, membership, social counts, badge list and daily viewing chart. It is
 * mapped from JSON with Gson name annotations, and a LitePal column hint excludes one field from
 * storage. Count getters turn null, empty text or the literal "null" into "0", so display code
 * receives text it can show. getSeeTimeEntity rebuilds a SeeTimeEntity from the raw chart list on
 * each call. getMedalList exposes badges through the UserAchievement interface. createChatUser
 * copies the chat-relevant fields into a separate ChatUser, and the IChatUser methods read the
 * same fields.
 */
package cn.belrafen.cinema.entity.user;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.belrafen.cinema.entity.SeeTimeEntity;
import cn.belrafen.cinema.entity.UserAchievement;

import com.google.gson.annotations.SerializedName;
import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.notice.bean.ChatUser;
import com.belrafen.vcinemalibrary.notice.bean.IChatUser;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.annotation.Column;

public class UserInfo extends BaseEntity implements Serializable, IChatUser {
    /**
     * Simple class name, used as the log tag in getSeeTimeEntity.
     */
    private static final String TAG = UserInfo.class.getSimpleName();
    public String user_session_id_str;// 用户会话id
    /**
     * Boxed, so unlike user_id it can be null.
     */
    public Integer _id;
    public int user_id;// 用户id
    public String user_nickname;    // 昵称
    /**
     * Gson fills user_phone from the JSON key user_phone_screat, while the JSON key user_phone
     * goes into user_phone_noscreat; createChatUser passes on user_phone.
     */
    @SerializedName("user_phone_screat")
    public String user_phone;
    @SerializedName("user_phone")
    public String user_phone_noscreat = "";
    public String user_photo;//头像地址
    public String user_gender;//性别 M，F
    public String user_date_of_birth;//出生年月日
    public int user_is_first_start = 0; // 当日是否首次启动App , 1 是 0 否 默认 0
    public int user_give_vip; // 是否已经赠送过vip
    public String user_vip_start_date;  // vip 开始时间
    public String user_vip_end_date; // vip 结束时间
    public String end_date;
    /**
     * LitePal's ignore flag keeps login_days out of the stored columns; it lives only in memory.
     */
    @Column(ignore = true)
    private int login_days;

    public String user_backgorund_img;
    public int user_vip_state = 0; // 用户 vip 状态
    public int user_old_vip_state = 0;
    private String integral_url;
    /**
     * Defaults to -1 until assigned.
     */
    public int user_auto_status = -1;
    public String user_renew_desc;
    public String user_vip_renew_pic;
    public int user_type_int; // 用户是否选择了国际版  0、否  1、是
    public int user_choose_movie_status_int;  // 0 未选择 1 已选择
    public String international_user_start_date;
    public String international_user_end_date;
    public String international_user_type;
    public String renew_price_desc;
    public String pass_day_str;
    /**
     * Raw chart points; getSeeTimeEntity converts them, and toString prints this list as is.
     */
    private List<MovieChartBean> user_movie_chart_list;
    private int user_seed_int;
    private String user_movie_total_str;
    private String user_level_str;
    private String user_follow_count_str;
    private String user_fun_count_str;
    private String user_comment_count_str;
    private int follow_status;//是否已关注 0：否，1：是        （我关注的人）
    private int be_followed_status;//是否被关注 1:被关注 0:未被关注  （关注我的人）
    private boolean overdue_show_home_status;//是否显示会员临期标签
    private int enhanced_friend_status = -1;   // 是否是强好友  0,:否  1:是  -1:没请求过  默认值-1
    private List<ModalBean> user_modal_list;
    public int user_deluxe_state; // 用户黄金影视会员是否已经开通 0 、否 1、是
    public String user_deluxe_end_date; // 黄金会员结束时间
    public String user_deluxe_end_date_desc;
    public String user_vip_start_date_desc; // vip 开始时间 格式化
    public String user_vip_end_date_desc; // vip 结束时间 格式化
    public String vip_duration_desc; // 会员时长 年、月、日
    public int user_now_level; // 我的等级（0-5）
    public String user_vip_type; // 用户开通哪个等级的VIP, 1=公众号；2、语音VIP；3、语音VVIP；4、渠道临时VIP；5、视频VIP；6、视频VVIP
    public boolean show_ad_status;//是否显示广告按钮
    public boolean playback_speed_status; //是否显示倍速播放
    public String playback_speed_end_date; //倍速播放到期时间 yyyy-MM-dd
    public String random_code;  // 随机串支付中的前缀
    public String widgetId;//小插件id
    public String widgetUrl;

    /**
     * Plain accessors for widgetUrl; the public field can also be read or set directly.
     */
    public String getWidgetUrl() {
        return widgetUrl;
    }

    public void setWidgetUrl(String widgetUrl) {
        this.widgetUrl = widgetUrl;
    }

    /**
     * Rebuilt on every getSeeTimeEntity call; toString shows the latest one built, or null if none
     * has been built yet.
     */
    private SeeTimeEntity seeTimeEntity;

    private int phone_area_type; // 2：敏感区域、1：非敏感区域 （敏感区域屏蔽购买功能 续费功能 只能激活码激活）

    /**
     * No-argument constructor; creating through it runs the field initialisers, such as the empty
     * phone string and status 1.
     */
    public UserInfo() {

    }

    /**
     * Copies id, gender, nickname, the user_phone field and the seed count into a new ChatUser;
     * fields such as follow status are not copied.
     */
    public ChatUser createChatUser() {
        ChatUser mChatUser = new ChatUser();
        mChatUser.setUser_id(user_id);
        mChatUser.setUser_gender(user_gender);
        mChatUser.setUser_nickname(user_nickname);
        mChatUser.setUser_phone(user_phone);
        mChatUser.setUser_seed_int(getUser_seed_int());
        return mChatUser;
    }

    public int getUser_vip_state() {
        // The -1 is overwritten at once, so this returns user_vip_state as it stands.
        int state = -1;
        state = user_vip_state;

        return state;
    }

    public int getBe_followed_status() {
        return be_followed_status;
    }

    public void setBe_followed_status(int be_followed_status) {
        this.be_followed_status = be_followed_status;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setUser_vip_state(int s) {
        user_vip_state = s;
    }

    public void setLogin_days(int login_days) {
        this.login_days = login_days;
    }

    public int getLogin_days() {
        return login_days;
    }

    @Override
    @NonNull
    public String getUserId() {
        // Concatenation turns the int id into text, e.g. 1024 gives "1024", and 0 gives "0" rather
        // than null.
        return user_id + "";
    }

    @Override
    @NonNull
    public String getNickName() {
        return user_nickname;
    }

    public boolean isUserRenew() {
        // True only when the VIP state is 3; it goes through the getter, which returns the same
        // field.
        return getUser_vip_state() == 3;
    }

    public boolean isUserTureRenew() {
        // Same test as isUserRenew, but reads the field directly.
        return user_vip_state == 3;
    }

    public int getUser_seed_int() {
        return user_seed_int;
    }

    public void setUser_seed_int(int user_seed_int) {
        this.user_seed_int = user_seed_int;
    }


    public List<MovieChartBean> getMovieChartBeanList() {
        return user_movie_chart_list;
    }

    public void setMovieChartBeanList(List<MovieChartBean> movieChartBeanList) {
        this.user_movie_chart_list = movieChartBeanList;
    }

    public String getUser_movie_total_str() {
        return user_movie_total_str;
    }

    public void setUser_movie_total_str(String user_movie_total_str) {
        this.user_movie_total_str = user_movie_total_str;
    }

    public String getUser_level_str() {
        return user_level_str;
    }

    public void setUser_level_str(String user_level_str) {
        this.user_level_str = user_level_str;
    }

    public int getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(int follow_status) {
        this.follow_status = follow_status;
    }

    //获取关注数量 防止为空 不返回null
    public String getUser_follow_count_str() {
        // Null, empty text, or the four-letter text "null" all map to "0". So a server value of
        // "null" shows as 0, while any other text, even "abc", is passed through unchanged.
        if (user_follow_count_str == null || (user_follow_count_str != null && user_follow_count_str.equals("null")) || (user_follow_count_str != null && user_follow_count_str.equals(""))) {
            return "0";
        }
        return user_follow_count_str;
    }

    public void setUser_follow_count_str(String user_follow_count_str) {
        this.user_follow_count_str = user_follow_count_str;
    }

    // 获取粉丝数量 防止为空 不返回null
    public String getUser_fun_count_str() {
        // Same normalisation as the follow count: null, "" or "null" give "0", anything else is
        // returned as is.
        if (user_fun_count_str == null || (user_fun_count_str != null && user_fun_count_str.equals("null")) || (user_fun_count_str != null && user_fun_count_str.equals(""))) {
            return "0";
        }
        return user_fun_count_str;
    }

    public void setUser_fun_count_str(String user_fun_count_str) {
        this.user_fun_count_str = user_fun_count_str;
    }

    // 获取评论数量  防止为空 不返回null
    public String getUser_comment_count_str() {
        // Same null, empty and "null" handling as the other count getters, returning "0" for all
        // three.
        if (user_comment_count_str == null || (user_comment_count_str != null && user_comment_count_str.equals("null")) || (user_comment_count_str != null && user_comment_count_str.equals(""))) {
            return "0";
        }
        return user_comment_count_str;
    }

    public void setUser_comment_count_str(String user_comment_count_str) {
        this.user_comment_count_str = user_comment_count_str;
    }

    @Override
    public int getEnhancedStatus() {
        // Serves IChatUser with the same value that getEnhanced_friend_status returns.
        return enhanced_friend_status;
    }

    public void setEnhanced_friend_status(int enhanced_friend_status) {
        this.enhanced_friend_status = enhanced_friend_status;
    }

    // 获取好友数量
    public String getFriend_count() {
        // Same null, empty and "null" normalisation to "0" as the other count getters.
        if (friend_count == null || (friend_count != null && friend_count.equals("null")) || (friend_count != null && friend_count.equals(""))) {
            return "0";
        }
        return friend_count;
    }

    public void setFriend_count(String friend_count) {
        this.friend_count = friend_count;
    }

    private String friend_count;

    public int getEnhanced_friend_status() {
        return enhanced_friend_status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Defaults to 1 when not set.
     */
    private int status = 1;

    public String getIntegral_url() {
        return integral_url;
    }

    public void setIntegral_url(String integral_url) {
        this.integral_url = integral_url;
    }

    public boolean isOverdue_show_home_status() {
        return overdue_show_home_status;
    }

    public void setOverdue_show_home_status(boolean overdue_show_home_status) {
        this.overdue_show_home_status = overdue_show_home_status;
    }

    public List<ModalBean> getModalBeanList() {
        return user_modal_list;
    }

    /**
     * Builds a new list on each call, so adding or removing entries in it leaves user_modal_list
     * unchanged; a null or empty badge list yields an empty list.
     */
    public List<UserAchievement> getMedalList(){
        List<UserAchievement> userAchievements = new ArrayList<>();
        if (user_modal_list != null && user_modal_list.size() > 0){
            for (int i = 0; i < user_modal_list.size(); i++){
                // Inserting at index i acts as an append here, because i always equals the list's
                // current size; each ModalBean is stored through its UserAchievement type.
                userAchievements.add(i,user_modal_list.get(i));
            }
        }

        return userAchievements;
    }

    public void setModalBeanList(List<ModalBean> modalBeanList) {
        this.user_modal_list = modalBeanList;
    }

    /**
     * Badge record; it satisfies UserAchievement by returning its image as the achievement URL.
     */
    public static class ModalBean implements UserAchievement, Serializable{
        private String honorName;//徽章名称
        private String honorType;//徽章类型
        private String honorImg;//徽章图片
        private boolean get;//是否获得
        private String honorConditions;//徽章获得条件

        public String getHonorName() {
            return honorName;
        }

        public void setHonorName(String honorName) {
            this.honorName = honorName;
        }

        public String getHonorType() {
            return honorType;
        }

        public void setHonorType(String honorType) {
            this.honorType = honorType;
        }

        public String getHonorImg() {
            return honorImg;
        }

        public void setHonorImg(String honorImg) {
            this.honorImg = honorImg;
        }

        public boolean isGet() {
            return get;
        }

        public void setGet(boolean get) {
            this.get = get;
        }

        public String getHonorConditions() {
            return honorConditions;
        }

        public void setHonorConditions(String honorConditions) {
            this.honorConditions = honorConditions;
        }

        @Override
        public String getAchievementUrl() {
            // The badge image doubles as the achievement URL.
            return honorImg;
        }
    }

    public int getPhone_area_type() {
        return phone_area_type;
    }

    public void setPhone_area_type(int phone_area_type) {
        this.phone_area_type = phone_area_type;
    }

    public SeeTimeEntity getSeeTimeEntity() {
        // Replaces the cached seeTimeEntity on every call, so an object returned earlier is not
        // updated by later calls.
        seeTimeEntity = new SeeTimeEntity();
        List<SeeTimeEntity.ContentBean> data = new ArrayList<>();

        // A null chart list counts as zero points, giving an entity with empty data.
        int chartListSize = null != user_movie_chart_list ? user_movie_chart_list.size() : 0;

        for (int i = 0; i < chartListSize; i++) {

            MovieChartBean bean = user_movie_chart_list.get(i);

            SeeTimeEntity.ContentBean children = new SeeTimeEntity.ContentBean();
            children.setDate(bean.getSearchDate());

            // Empty day time reads as "0.0" through the getter, so "1.5" gives 1.5 and "" gives
            // 0.0. Text that is not a number makes parseFloat throw NumberFormatException and ends
            // the whole build.
            children.setSeetime(Float.parseFloat(bean.getMovieDayTime()));

            data.add(children);
        }
        seeTimeEntity.setData(data);
        // Logs how many points were built.
        PkLog.d(TAG, "chart data size = " + data.size());
        return seeTimeEntity;
    }

    @Override
    public String toString() {
        // Labels the two phone fields by their JSON keys: the text user_phone_screat shows
        // user_phone, and the text user_phone shows user_phone_noscreat. Several fields, such as
        // the deluxe, widget and playback speed ones, are not printed.
        return "UserInfo{" +
                "user_session_id_str='" + user_session_id_str + '\'' +
                ", _id=" + _id +
                ", user_id=" + user_id +
                ", user_nickname='" + user_nickname + '\'' +
                ", user_phone_screat='" + user_phone + '\'' +
                ", user_phone='" + user_phone_noscreat + '\'' +
                ", user_photo='" + user_photo + '\'' +
                ", user_gender='" + user_gender + '\'' +
                ", user_date_of_birth='" + user_date_of_birth + '\'' +
                ", user_is_first_start=" + user_is_first_start +
                ", user_give_vip=" + user_give_vip +
                ", user_vip_start_date='" + user_vip_start_date + '\'' +
                ", user_vip_end_date='" + user_vip_end_date + '\'' +
                ", user_backgorund_img='" + user_backgorund_img + '\'' +
                ", user_vip_state=" + user_vip_state +
                ", user_old_vip_state=" + user_old_vip_state +
                ", user_auto_status=" + user_auto_status +
                ", user_renew_desc='" + user_renew_desc + '\'' +
                ", user_vip_renew_pic='" + user_vip_renew_pic + '\'' +
                ", user_type_int=" + user_type_int +
                ", user_choose_movie_status_int=" + user_choose_movie_status_int +
                ", international_user_start_date='" + international_user_start_date + '\'' +
                ", international_user_end_date='" + international_user_end_date + '\'' +
                ", international_user_type='" + international_user_type + '\'' +
                ", renew_price_desc='" + renew_price_desc + '\'' +
                ", pass_day_str='" + pass_day_str + '\'' +
                ", user_movie_chart_list=" + user_movie_chart_list +
                ", user_seed_int=" + user_seed_int +
                ", user_movie_total_str='" + user_movie_total_str + '\'' +
                ", user_level_str='" + user_level_str + '\'' +
                ", user_follow_count_str='" + user_follow_count_str + '\'' +
                ", user_fun_count_str='" + user_fun_count_str + '\'' +
                ", user_comment_count_str='" + user_comment_count_str + '\'' +
                ", follow_status=" + follow_status +
                ", be_followed_status=" + be_followed_status +
                ", integral_url='" + integral_url + '\'' +
                ", user_modal_list=" + user_modal_list +
                ", seeTimeEntity=" + seeTimeEntity +
                '}';
    }

    /**
     * One chart point: a date and that day's viewing time, both as text.
     */
    public static class MovieChartBean implements Serializable {
        private String movieDayTime;
        private String searchDate;

        public String getMovieDayTime() {
            // Null or empty becomes "0.0" so getSeeTimeEntity can parse it; other text, including
            // blanks, is returned as is.
            if (TextUtils.isEmpty(movieDayTime)) {
                return "0.0";
            }
            return movieDayTime;
        }

        public void setMovieDayTime(String movieDayTime) {
            this.movieDayTime = movieDayTime;
        }

        public String getSearchDate() {
            return searchDate;
        }

        public void setSearchDate(String searchDate) {
            this.searchDate = searchDate;
        }
    }
}

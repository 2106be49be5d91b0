/*
 * Response to a token request, with the user's profile and stats in ContentBean. These include the
 * id, level, progress, photo, session id, seed count, text descriptions and several int flags.
 * Every ContentBean member is a plain getter or setter, so values pass through unchanged. Strings
 * may be null, and numbers read 0 when never set.
 */
package cn.belrafen.cinema.entity.authentication;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class GetTokenResult extends BaseEntity {


    /**
     * Null until set; getContent returns it as is, so callers check for null.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        /**
         * The _str and _int suffixes do not fix the type: user_level_progress_str is a double, the
         * other _str fields are strings, and the _int fields are ints.
         */
        private String collection_movie_total_desc_str;
        /**
         * The int fields read 0 when a value was never set, so a 0 looks the same as a missing
         * value.
         */
        private int device_switch_int;
        private String like_catg_desc_str;
        private String login_day_str;
        private String new_user_desc_str;
        private int new_user_status;
        private String pass_day_str;
        private String renew_plan_fir_str;
        private int user_id;
        /**
         * A double, so a progress such as 0.5 keeps its fraction; callers format it for display.
         */
        private double user_level_progress_str;
        private int user_now_level;
        private String user_photo;
        /**
         * Session id string, returned unchanged by its getter and replaced only through
         * setUser_session_id_str.
         */
        private String user_session_id_str;
        private String watch_movie_total_desc_str;
        private int user_seed_int; //用户种子数量
        private int userMaybeLikeStatus; //用户是否设置可能喜欢的标签

        public String getCollection_movie_total_desc_str() {
            return collection_movie_total_desc_str;
        }

        public int getDevice_switch_int() {
            return device_switch_int;
        }

        public String getLike_catg_desc_str() {
            return like_catg_desc_str;
        }

        public String getLogin_day_str() {
            return login_day_str;
        }

        public String getNew_user_desc_str() {
            return new_user_desc_str;
        }

        public int getNew_user_status() {
            return new_user_status;
        }

        public String getPass_day_str() {
            return pass_day_str;
        }

        public String getRenew_plan_fir_str() {
            return renew_plan_fir_str;
        }

        /**
         * Returns the maybe-like tag flag, which is 0 if it was never set.
         */
        public int getUserMaybeLikeStatus() {
            return userMaybeLikeStatus;
        }

        public int getUser_id() {
            return user_id;
        }

        /**
         * Returns the raw double, not a string, despite the _str suffix in the name.
         */
        public double getUser_level_progress_str() {
            return user_level_progress_str;
        }

        public int getUser_now_level() {
            return user_now_level;
        }

        public String getUser_photo() {
            return user_photo;
        }

        public int getUser_seed_int() {
            return user_seed_int;
        }

        public String getUser_session_id_str() {
            return user_session_id_str;
        }

        public String getWatch_movie_total_desc_str() {
            return watch_movie_total_desc_str;
        }

        public void setCollection_movie_total_desc_str(String collection_movie_total_desc_str) {
            this.collection_movie_total_desc_str = collection_movie_total_desc_str;
        }

        public void setDevice_switch_int(int device_switch_int) {
            this.device_switch_int = device_switch_int;
        }

        public void setLike_catg_desc_str(String like_catg_desc_str) {
            this.like_catg_desc_str = like_catg_desc_str;
        }

        public void setLogin_day_str(String login_day_str) {
            this.login_day_str = login_day_str;
        }

        public void setNew_user_desc_str(String new_user_desc_str) {
            this.new_user_desc_str = new_user_desc_str;
        }

        public void setNew_user_status(int new_user_status) {
            this.new_user_status = new_user_status;
        }

        public void setPass_day_str(String pass_day_str) {
            this.pass_day_str = pass_day_str;
        }

        public void setRenew_plan_fir_str(String renew_plan_fir_str) {
            this.renew_plan_fir_str = renew_plan_fir_str;
        }

        public void setUserMaybeLikeStatus(int userMaybeLikeStatus) {
            this.userMaybeLikeStatus = userMaybeLikeStatus;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        /**
         * Takes a double, so an integer progress such as 1 is stored as 1.0.
         */
        public void setUser_level_progress_str(double user_level_progress_str) {
            this.user_level_progress_str = user_level_progress_str;
        }

        public void setUser_now_level(int user_now_level) {
            this.user_now_level = user_now_level;
        }

        public void setUser_photo(String user_photo) {
            this.user_photo = user_photo;
        }

        /**
         * Stores the seed count as given; no range check is made, so negative values are kept.
         */
        public void setUser_seed_int(int user_seed_int) {
            this.user_seed_int = user_seed_int;
        }

        public void setUser_session_id_str(String user_session_id_str) {
            this.user_session_id_str = user_session_id_str;
        }

        /**
         * Like every setter here, it only assigns, so the order of set calls never changes the
         * result.
         */
        public void setWatch_movie_total_desc_str(String watch_movie_total_desc_str) {
            this.watch_movie_total_desc_str = watch_movie_total_desc_str;
        }
    }
}

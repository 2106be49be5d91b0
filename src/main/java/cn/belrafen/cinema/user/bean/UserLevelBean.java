/*
 * Holds the data for 我的等级: the user's photo, current level, total levels, level name, progress,
 * seed count and a list of next-level requirements. getCircleLevelEntityList turns each
 * requirement into a CircleLevelEntity.ContentBean, with "还需…天" and "还需…小时" texts and the two
 * progress values as percentages. getTotal_level_str turns the stored total into a number and back
 * to text, with a default. The two proportion getters return the stored fraction times 100.
 */
package cn.belrafen.cinema.user.bean;

import cn.belrafen.cinema.entity.CircleLevelEntity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的等级
 */
public class UserLevelBean extends BaseEntity {

    /**
     * Null until set, and getContent passes it through without a fallback.
     */
    private ContentBean content;


    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        private String user_photo;//头像
        private String user_now_level_str;//当前等级
        private String total_level_str;//总等级数
        private String user_level_str;//等级名称
        private double user_level_progress_str;//等级进度
        private int user_seed_int;
        private List<UserAllNextLevelBean> user_all_next_level;

        /**
         * Public fields with no accessors, read and written directly.
         */
        public String widgetUrl;

        public String widgetId;

        /**
         * Makes a new list on each call, with one entry per next-level requirement in the same
         * order; a null user_all_next_level gives an empty list.
         */
        public List<CircleLevelEntity.ContentBean> getCircleLevelEntityList() {
            List<CircleLevelEntity.ContentBean> circleLevelEntityContentBeanList = new ArrayList<>();
            for (int i = 0; i < (user_all_next_level != null ? user_all_next_level.size() : 0); i++) {
                UserAllNextLevelBean userAllNextLevelBean = user_all_next_level.get(i);
                CircleLevelEntity.ContentBean contentBean = new CircleLevelEntity.ContentBean();
                // With loginDays 99 the text becomes "还需99天".
                contentBean.setDayContentText(String.valueOf("还需" + userAllNextLevelBean.getLoginDays() + "天"));
                // Reads the getter, so the value is already times 100: a stored 0.925 gives 92.5.
                contentBean.setDayProcess(userAllNextLevelBean.getLoginDaysProportion());
                // With watchHours 447745 the text becomes "还需447745小时".
                contentBean.setHourContentText(String.valueOf("还需" + userAllNextLevelBean.getWatchHours() + "小时"));
                contentBean.setHourProcess(userAllNextLevelBean.getWatchHoursProportion());
                circleLevelEntityContentBeanList.add(contentBean);
            }
            return circleLevelEntityContentBeanList;
        }

        public String getUser_photo() {
            return user_photo;
        }

        public String getUser_now_level_str() {
            return user_now_level_str;
        }

        public String getTotal_level_str() {
            // falls back to 9 when the value is missing or not a number
            int totalLevelStr = 9;
            try {
                // parseInt does not trim spaces or accept decimals, so " 12" and "12.0" also give
                // "9". Valid input comes back in normal form, so "007" gives "7". A null value
                // throws NumberFormatException too and falls back in the same way.
                totalLevelStr = Integer.parseInt(total_level_str);
            } catch (NumberFormatException e) {

            }
            return String.valueOf(totalLevelStr);
        }

        public String getUser_level_str() {
            return user_level_str;
        }

        public double getUser_level_progress_str() {
            return user_level_progress_str;
        }


        public int getUser_seed_int() {
            return user_seed_int;
        }

        public List<UserAllNextLevelBean> getUser_all_next_level() {
            return user_all_next_level;
        }

        public void setUser_photo(String user_photo_url_str) {
            this.user_photo = user_photo_url_str;
        }

        public void setUser_now_level_str(String user_now_level_str) {
            this.user_now_level_str = user_now_level_str;
        }

        public void setTotal_level_str(String total_level_str) {
            this.total_level_str = total_level_str;
        }

        public void setUser_level_str(String user_level_str) {
            this.user_level_str = user_level_str;
        }

        public void setUser_level_progress_str(double user_level_progress_str) {
            this.user_level_progress_str = user_level_progress_str;
        }

        public void setUser_seed_int(int user_seed_int) {
            this.user_seed_int = user_seed_int;
        }

        public void setUser_all_next_level(List<UserAllNextLevelBean> user_all_next_level) {
            this.user_all_next_level = user_all_next_level;
        }

        public static class UserAllNextLevelBean {
            /**
             * level : 4
             * levelProportion : 0.0825120126648245
             * nowLevel : 4
             * levelName : 初显峥嵘
             * countLoginday : 107
             * loginDaysProportion : 0.9252336448598131
             * loginDays : 99
             * watchHoursProportion : 1
             * watchHours : 447745
             * movieTime : 447745
             */

            private int level;
            /**
             * Stored as the raw fraction; levelProportion is returned without scaling.
             */
            private float levelProportion;
            /**
             * A String, while level is an int.
             */
            private String nowLevel;
            private String levelName;
            private int countLoginday;
            private float loginDaysProportion;
            private int loginDays;
            private float watchHoursProportion;
            private int watchHours;
            private int movieTime;

            public int getLevel() {
                return level;
            }

            public float getLevelProportion() {
                return levelProportion;
            }

            public String getNowLevel() {
                return nowLevel;
            }

            public String getLevelName() {
                return levelName;
            }

            public int getCountLoginday() {
                return countLoginday;
            }

            public float getLoginDaysProportion() {
                // The sample 0.9252336448598131 gives about 92.52, within float precision.
                return loginDaysProportion * 100;
            }

            public int getLoginDays() {
                return loginDays;
            }


            public float getWatchHoursProportion() {
                // A stored 1 gives 100.0.
                return watchHoursProportion * 100;
            }

            public int getWatchHours() {
                return watchHours;
            }

            public int getMovieTime() {
                return movieTime;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setLevelProportion(float levelProportion) {
                this.levelProportion = levelProportion;
            }

            public void setNowLevel(String nowLevel) {
                this.nowLevel = nowLevel;
            }

            public void setLevelName(String levelName) {
                this.levelName = levelName;
            }

            public void setCountLoginday(int countLoginday) {
                this.countLoginday = countLoginday;
            }

            public void setLoginDaysProportion(float loginDaysProportion) {
                // Stores the value without scaling, so
                // setLoginDaysProportion(getLoginDaysProportion()) multiplies the stored value by
                // 100. setWatchHoursProportion behaves the same way.
                this.loginDaysProportion = loginDaysProportion;
            }

            public void setLoginDays(int loginDays) {
                this.loginDays = loginDays;
            }

            public void setWatchHoursProportion(float watchHoursProportion) {
                this.watchHoursProportion = watchHoursProportion;
            }

            public void setWatchHours(int watchHours) {
                this.watchHours = watchHours;
            }

            public void setMovieTime(int movieTime) {
                this.movieTime = movieTime;
            }
        }
    }
}

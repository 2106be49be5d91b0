/*
 * Wraps a list of progress entries, each holding two texts, dayContentText and hourContentText,
 * and two float progress values; the list getter never returns null.
 */
package cn.belrafen.cinema.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取用户的等级和播放周期
 */

public class CircleLevelEntity  {
    private List<ContentBean> data;

    public List<ContentBean> getData() {
        // A null list yields a new empty ArrayList that is not stored, so items added to the
        // returned list are lost; call setData to keep them.
        return data == null ? new ArrayList<>() : data;
    }

    public void setData(List<ContentBean> data) {
        this.data = data;
    }

    public static class ContentBean {
        /**
         * dayContentText : 共7天
         * dayProcess : 0.0
         * hourContentText : 共7天0时0分
         * hourProcess : 0.0
         */

        /**
         * 弃用 day数进度
         */
        private String dayContentText;
        /**
         * dayProcess and hourProcess default to 0.0f when never set, which reads the same as a
         * real zero progress.
         */
        private float dayProcess;
        /**
         * 显示在底部周期水晶下 时长进度条
         */
        private String hourContentText;
        private float hourProcess;

        public String getDayContentText() {
            return dayContentText == null ? "" : dayContentText;
        }

        public float getDayProcess() {
            return dayProcess;
        }

        public String getHourContentText() {
            return hourContentText == null ? "" : hourContentText;
        }

        public float getHourProcess() {
            return hourProcess;
        }

        public void setDayContentText(String dayContentText) {
            this.dayContentText = dayContentText;
        }

        public void setDayProcess(float dayProcess) {
            this.dayProcess = dayProcess;
        }

        public void setHourContentText(String hourContentText) {
            this.hourContentText = hourContentText;
        }

        public void setHourProcess(float hourProcess) {
            this.hourProcess = hourProcess;
        }
    }
}

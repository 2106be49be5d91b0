/*
 * A list of date and seetime pairs; this class does not extend BaseEntity.
 */
package cn.belrafen.cinema.entity;

import java.util.ArrayList;
import java.util.List;

public class SeeTimeEntity {

    private List<ContentBean> data;

    public List<ContentBean> getData() {
        // Returns a new empty list while data is null.
        return data == null ? new ArrayList<>() : data;
    }

    public void setData(List<ContentBean> data) {
        this.data = data;
    }

    public static class ContentBean {

        float seetime;
        /**
         * Starts as "", but setDate(null) can still make getDate return null; seetime defaults to
         * 0.
         */
        String date = "";

        public String getDate() {
            return date;
        }

        public float getSeetime() {
            return seetime;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setSeetime(float seetime) {
            this.seetime = seetime;
        }
    }
}

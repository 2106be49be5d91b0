/*
 * Holds a list of date and seetime points under data; getData returns a fresh empty list when data
 * is null.
 */
package cn.belrafen.cinema.entity;

import java.util.ArrayList;
import java.util.List;

public class BarGraphEntity {

    private List<ContentBean> data;

    public List<ContentBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public void setData(List<ContentBean> data) {
        this.data = data;
    }

    /**
     * One point: a date string and an int seetime.
     */
    public static class ContentBean {
        String date;
        int seetime;

        /**
         * The date must be set first, because contains() is called on it directly. A value with
         * one hyphen, such as "a-b", splits into two parts that are rejoined as "a-b". A value
         * with two hyphens, such as "a-b-c", splits into three parts and is returned unchanged.
         */
        public String getDate() {
            if (date.contains("-")) {
                final String[] dateTemp = date.split("-");
                if (dateTemp.length == 2) {
                    return dateTemp[0] + "-" + dateTemp[1];
                }
            }
            return date;
        }

        public int getSeetime() {
            return seetime;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setSeetime(int seetime) {
            this.seetime = seetime;
        }
    }
}

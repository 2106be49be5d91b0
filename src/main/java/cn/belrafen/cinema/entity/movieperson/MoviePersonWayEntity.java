/*
 * Bean pairing a timestampX string with a ContentBean of two strings, actor_star_way and
 * data_from; no getter supplies defaults, so any of them can return null.
 */
package cn.belrafen.cinema.entity.movieperson;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class MoviePersonWayEntity extends BaseEntity {


    private ContentBean content;
    private String timestampX;

    public ContentBean getContent() {
        return content;
    }

    public String getTimestampX() {
        return timestampX;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public void setTimestampX(String timestampX) {
        this.timestampX = timestampX;
    }

    /**
     * Both fields are plain strings returned as stored, null included, unlike the defaulting
     * getters in MoviePersonDesclEntity.
     */
    public static class ContentBean {

        private String actor_star_way;
        private String data_from;

        public String getActor_star_way() {
            return actor_star_way;
        }

        public String getData_from() {
            return data_from;
        }

        public void setActor_star_way(String actor_star_way) {
            this.actor_star_way = actor_star_way;
        }

        public void setData_from(String data_from) {
            this.data_from = data_from;
        }
    }
}

/*
 * Bean holding a timestampX string and a list of ContentBean records, each with five string fields
 * reached through plain getters and setters. Unlike MoviePersonDesclEntity, no getter substitutes
 * a default, so an unset field or list comes back as null and callers must check before use.
 */
package cn.belrafen.cinema.entity.movieperson;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class MoviePersonAboutOtherEntity extends BaseEntity {

    private String timestampX;
    private List<ContentBean> content;

    public String getTimestampX() {
        return timestampX;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this entity.
     */
    public List<ContentBean> getContent() {
        return content;
    }

    public void setTimestampX(String timestampX) {
        this.timestampX = timestampX;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * Each element of content; every field, cooperation_num included, is a String, so a count held
     * there must be parsed before arithmetic.
     */
    public static class ContentBean {
        private String actor_id;
        private String actor_cn_name;
        private String actor_en_name;
        private String actor_img;
        private String cooperation_num;

        public String getActor_id() {
            return actor_id;
        }

        public String getActor_cn_name() {
            return actor_cn_name;
        }

        public String getActor_en_name() {
            return actor_en_name;
        }

        public String getActor_img() {
            return actor_img;
        }

        public String getCooperation_num() {
            return cooperation_num;
        }

        public void setActor_id(String actor_id) {
            this.actor_id = actor_id;
        }

        public void setActor_cn_name(String actor_cn_name) {
            this.actor_cn_name = actor_cn_name;
        }

        public void setActor_en_name(String actor_en_name) {
            this.actor_en_name = actor_en_name;
        }

        public void setActor_img(String actor_img) {
            this.actor_img = actor_img;
        }

        public void setCooperation_num(String cooperation_num) {
            this.cooperation_num = cooperation_num;
        }
    }
}

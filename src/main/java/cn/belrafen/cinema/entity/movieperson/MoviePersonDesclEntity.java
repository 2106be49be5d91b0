/*
 * Bean for one person's detail record: content holds a ContentBean of thirteen string fields.
 * Every ContentBean getter turns a null field into an empty string, so callers can show or
 * concatenate values without null checks, while setters store what they are given, null included.
 * The outer getContent has no such default and returns null when content was never set.
 */
package cn.belrafen.cinema.entity.movieperson;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class MoviePersonDesclEntity extends BaseEntity {


    /**
     * Not defaulted by getContent, so callers must check it before reaching the null-safe
     * ContentBean getters.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        private String actor_id;
        private String actor_cn_name;
        private String actor_en_name;
        private String actor_img;
        private String actor_country;
        private String actor_job;
        private String nick_name;
        /**
         * Stored as given text; nothing here parses or checks its format.
         */
        private String birth;
        private String blood_type;
        private String born_in;
        /**
         * A string like every other field here, so numeric use needs parsing, and an empty result
         * means either null or empty.
         */
        private String tall;
        private String constellation;
        private String graduate;

        /**
         * Example: after setActor_id(null), or if the field was never filled, this returns ""; an
         * empty string and a missing value therefore look the same to callers.
         */
        public String getActor_id() {
            return actor_id == null ? "" : actor_id;
        }

        public String getActor_cn_name() {
            return actor_cn_name == null ? "" : actor_cn_name;
        }

        public String getActor_en_name() {
            return actor_en_name == null ? "" : actor_en_name;
        }

        public String getActor_img() {
            return actor_img == null ? "" : actor_img;
        }

        public String getActor_country() {
            return actor_country == null ? "" : actor_country;
        }

        public String getActor_job() {
            return actor_job == null ? "" : actor_job;
        }

        public String getNick_name() {
            return nick_name == null ? "" : nick_name;
        }

        public String getBirth() {
            return birth == null ? "" : birth;
        }

        public String getBlood_type() {
            return blood_type == null ? "" : blood_type;
        }

        public String getBorn_in() {
            return born_in == null ? "" : born_in;
        }

        public String getTall() {
            return tall == null ? "" : tall;
        }

        public String getConstellation() {
            return constellation == null ? "" : constellation;
        }

        public String getGraduate() {
            return graduate == null ? "" : graduate;
        }

        /**
         * Setters do no trimming or defaulting; the null-to-empty step happens only when reading.
         */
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

        public void setActor_country(String actor_country) {
            this.actor_country = actor_country;
        }

        public void setActor_job(String actor_job) {
            this.actor_job = actor_job;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setBirth(String birth) {
            this.birth = birth;
        }

        public void setBlood_type(String blood_type) {
            this.blood_type = blood_type;
        }

        public void setBorn_in(String born_in) {
            this.born_in = born_in;
        }

        public void setTall(String tall) {
            this.tall = tall;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
        }

        public void setGraduate(String graduate) {
            this.graduate = graduate;
        }
    }
}

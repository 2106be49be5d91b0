/*
 * Bean for a paged list of people: Content carries total, next_page and a list of DataBean
 * records, each with six string fields. DataBean getters return an empty string for a null field,
 * but getContent and Content.getData return null when unset, so callers check those two levels
 * first.
 */
package cn.belrafen.cinema.entity.movieperson;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class MoviePersonListForDetailEntity extends BaseEntity {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content implements Serializable {

        private int total;
        private boolean next_page;
        /**
         * Null unless set, and getData passes it on as is, so an empty page and an absent list
         * differ: size 0 versus null.
         */
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        /**
         * Reads false when unset, the boolean default, so a missing flag looks the same as an
         * explicit false.
         */
        public boolean isNext_page() {
            return next_page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setNext_page(boolean next_page) {
            this.next_page = next_page;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Same null-to-empty rule as MoviePersonDesclEntity.ContentBean, over a subset of its
         * fields; setters store null as given.
         */
        public static class DataBean implements Serializable {

            private String actor_id;
            private String actor_cn_name;
            private String actor_en_name;
            private String actor_img;
            private String actor_country;
            private String actor_job;

            /**
             * Example: a record whose actor_id was never set yields "" here, so comparing ids
             * needs an emptiness check to avoid matching two unset records.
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
        }
    }
}

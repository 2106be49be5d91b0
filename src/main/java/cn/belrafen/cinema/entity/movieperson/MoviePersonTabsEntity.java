/*
 * Bean for a list of ContentBean entries, each with tab_name, tab_type and a nullable Integer
 * default_choose_status; getContent and the two string getters never return null.
 */
package cn.belrafen.cinema.entity.movieperson;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class MoviePersonTabsEntity extends BaseEntity {


    private List<ContentBean> content;


    /**
     * When content is null a new empty ArrayList comes back on each call, so items added to it are
     * not stored.
     */
    public List<ContentBean> getContent() {
        return content == null ? new ArrayList<>() : content;
    }


    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {

        private String tab_name;
        private String tab_type;
        private Integer default_choose_status;

        /**
         * The only getter without a default: it may return null, and unboxing that into an int
         * throws NullPointerException.
         */
        public Integer getDefault_choose_status() {
            return default_choose_status;
        }

        public String getTab_name() {
            return tab_name == null ? "" : tab_name;
        }

        public String getTab_type() {
            return tab_type == null ? "" : tab_type;
        }


        public void setDefault_choose_status(Integer default_choose_status) {
            this.default_choose_status = default_choose_status;
        }

        public void setTab_name(String tab_name) {
            this.tab_name = tab_name;
        }

        public void setTab_type(String tab_type) {
            this.tab_type = tab_type;
        }
    }
}

/*
 * Holds a list of mode entries, each with a description, a picture and a type string, behind plain
 * getters and setters.
 */
package cn.belrafen.cinema.entity.teenager;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class TeenagerModelEntity extends BaseEntity {

    /**
     * Null until set; getContent hands back this same list object, so changes made through it show
     * here.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * Static nested, so instances can be created without an enclosing TeenagerModelEntity.
     */
    public static class ContentBean {

        private String models_desc;
        private String models_pic;
        private String models_type;

        public String getModels_desc() {
            return models_desc;
        }

        public void setModels_desc(String models_desc) {
            this.models_desc = models_desc;
        }

        public String getModels_pic() {
            return models_pic;
        }

        public void setModels_pic(String models_pic) {
            this.models_pic = models_pic;
        }

        public String getModels_type() {
            return models_type;
        }

        public void setModels_type(String models_type) {
            this.models_type = models_type;
        }
    }
}

/*
 * Response holding a video's url, size and title, all kept as strings. Each string getter maps
 * null to an empty string, while content has both a getter and a setter and may itself be null.
 */
package cn.belrafen.cinema.entity.search;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class HdrRemindPlayEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        /**
         * video_size : 1
         * video_title : 3
         */

        private String video_url;
        private String video_size;
        private String video_title;

        public String getVideo_url() {
            return video_url==null?"":video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        /**
         * Size stays a string; an absent value reads as an empty string, which would fail a
         * numeric parse such as Integer.parseInt.
         */
        public String getVideo_size() {
            return video_size==null?"":video_size;
        }

        public void setVideo_size(String video_size) {
            this.video_size = video_size;
        }

        public String getVideo_title() {
            return video_title==null?"":video_title;
        }

        public void setVideo_title(String video_title) {
            this.video_title = video_title;
        }
    }
}

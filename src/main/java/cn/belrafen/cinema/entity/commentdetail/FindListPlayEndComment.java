package cn.belrafen.cinema.entity.commentdetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * The comment shown when a trailer in the find list ends.
 */
public class FindListPlayEndComment extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * The commenter and the comment; status 1 means the commenter's photo is shown.
     */
    public static class ContentBean {

        private String user_id;
        private String comment_desc;
        private String comment_id;
        private String user_gender;
        private String user_photo;
        private int status;

        public String getUser_id() {
            return user_id == null ? "" : user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getComment_desc() {
            return comment_desc == null ? "" : comment_desc;
        }

        public void setComment_desc(String comment_desc) {
            this.comment_desc = comment_desc;
        }

        public String getComment_id() {
            return comment_id == null ? "" : comment_id;
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
        }

        public String getUser_gender() {
            return user_gender == null ? "" : user_gender;
        }

        public void setUser_gender(String user_gender) {
            this.user_gender = user_gender;
        }

        public String getUser_photo() {
            return user_photo == null ? "" : user_photo;
        }

        public void setUser_photo(String user_photo) {
            this.user_photo = user_photo;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}

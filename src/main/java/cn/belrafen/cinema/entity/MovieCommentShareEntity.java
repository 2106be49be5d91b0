/*
 * Holds the share info for one movie comment: BaseEntity fields plus a content object with a
 * comment id, a movie id and a share url, each returned as "" when null.
 */
package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 电影评论分享信息
 */
public class MovieCommentShareEntity extends BaseEntity {

    /**
     * content : {"comment_id":"评论ID","movie_id":"电影ID","share_url":"分享链接"}
     * error_message : ""
     * response_code : 200
     */

    private ContentBean content;


    /**
     * Null until set, unlike the nested getters, so check it before reading the share url.
     */
    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }


    public static class ContentBean {
        /**
         * comment_id : 评论ID
         * movie_id : 电影ID
         * share_url : 分享链接
         */


        private String comment_id;
        private String movie_id;
        private String share_url;

        public String getComment_id() {
            return comment_id == null ? "" : comment_id;
        }

        public String getMovie_id() {
            return movie_id == null ? "" : movie_id;
        }

        /**
         * An empty string here means no url was set, so callers test for empty rather than null
         * before sharing.
         */
        public String getShare_url() {
            return share_url == null ? "" : share_url;
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
        }

        public void setMovie_id(String movie_id) {
            this.movie_id = movie_id;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }
    }
}

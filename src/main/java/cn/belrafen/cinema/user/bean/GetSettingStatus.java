/*
 * Wraps the settings-status response: content holds four int flags, each exposed by a getter and
 * setter pair.
 */
package cn.belrafen.cinema.user.bean;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 获取设置信息接口
 */

public class GetSettingStatus extends BaseEntity {

    /**
     * content : {"collection_status":1,"history_status":1,"like_commentary":1,"like_status":1}
     */

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Every flag is an int that stays 0 until set, so a value that is never set reads the same as
     * an explicit 0.
     */
    public static class ContentBean {
        /**
         * collection_status : 1
         * history_status : 1
         * like_commentary : 1
         * like_status : 1
         */

        private int collection_status;
        private int history_status;
        /**
         * Read and written by getLike_commentary and setLike_commentary, whose names drop the
         * _status suffix this field has.
         */
        private int like_commentary_status;
        private int like_status;

        public int getCollection_status() {
            return collection_status;
        }

        public void setCollection_status(int collection_status) {
            this.collection_status = collection_status;
        }

        public int getHistory_status() {
            return history_status;
        }

        public void setHistory_status(int history_status) {
            this.history_status = history_status;
        }

        public int getLike_commentary() {
            return like_commentary_status;
        }

        public void setLike_commentary(int like_commentary) {
            this.like_commentary_status = like_commentary;
        }

        public int getLike_status() {
            return like_status;
        }

        public void setLike_status(int like_status) {
            this.like_status = like_status;
        }
    }
}

/*
 * Holds the detail records of 我的南瓜种子, one ContentBean per record. Each record carries a date,
 * status, type, an inOut value, a seed count as text, a user id and a nested BusinessDetailBean.
 * All values are stored and returned as they are, with no defaults or conversion.
 */
package cn.belrafen.cinema.user.bean;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * 我的南瓜种子
 * 南瓜种子详情
 */
public class MyPumpkinSeedDetailBean extends BaseEntity {

    /**
     * Null until set, and getContent returns it without a fallback.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {

        private String businessDate;
        /**
         * A nested object that may be null, so check it before calling its getters.
         */
        private BusinessDetailBean businessDetail;
        private String businessStatus;
        private String businessType;
        private String inOut;
        /**
         * Kept as a String here, while MyPumpkinSpeedIncBean.ContentBean keeps seedNum as an int.
         */
        private String seedNum;
        /**
         * Primitive, so it reads 0 when never set.
         */
        private int userId;
        private String _id;

        public String getBusinessDate() {
            return businessDate;
        }

        public BusinessDetailBean getBusinessDetail() {
            return businessDetail;
        }

        public String getBusinessStatus() {
            return businessStatus;
        }

        public String getBusinessType() {
            return businessType;
        }

        public String getInOut() {
            return inOut;
        }

        public String getSeedNum() {
            return seedNum;
        }

        public int getUserId() {
            return userId;
        }

        public String get_id() {
            return _id;
        }

        public void setBusinessDate(String businessDate) {
            this.businessDate = businessDate;
        }

        public void setBusinessDetail(BusinessDetailBean businessDetail) {
            this.businessDetail = businessDetail;
        }

        public void setBusinessStatus(String businessStatus) {
            this.businessStatus = businessStatus;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public void setInOut(String inOut) {
            this.inOut = inOut;
        }

        public void setSeedNum(String seedNum) {
            this.seedNum = seedNum;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        /**
         * Nested detail of one record: comment text, movie id, user id and _id. Its int fields
         * read 0 until they are set.
         */
        public static class BusinessDetailBean {

            private String commentContent;
            private int movieId;
            private int userId;
            private String _id;

            public String getCommentContent() {
                return commentContent;
            }

            public int getMovieId() {
                return movieId;
            }

            public int getUserId() {
                return userId;
            }

            public String get_id() {
                return _id;
            }

            public void setCommentContent(String commentContent) {
                this.commentContent = commentContent;
            }

            public void setMovieId(int movieId) {
                this.movieId = movieId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void set_id(String _id) {
                this._id = _id;
            }
        }
    }
}

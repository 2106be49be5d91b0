/*
 * Models the paged my-comments response. content is a list of ContentBean, one per comment, with
 * audit, comment, movie, count and author fields, and extended_content carries the paging flags
 * and sizes for that list. Most getters return the stored field as it is; isAudit derives a
 * boolean from audit_status, and getUser_level_str turns a null into an empty string. Several
 * values appear twice under different spellings, such as auditStatus and audit_status, praise and
 * is_praise, and follow and is_follow. Each spelling is its own field with its own accessors.
 */
package cn.belrafen.cinema.user.bean;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * 获取我的影评列表接口
 */

public class MyMovieCommentBean extends BaseEntity{

    /**
     * content : [{"auditDate":"2016-12-26 17:04:50","auditStatus":0,"auditType":1,"audit_status":0,"commentContent":"悔哭死影片粉了扔","commentStatus":0,"commentTop":100,"contentIndex":"110badf287e14a708a6ee1e86db0c0af","createDate":"2016-12-26 17:04:50","createDateStr":"","imagesUrl":["","365a54965aa24ced9d14e1f8049fd5bc","9b1ff98df32840fca3eb25644eb9e12b"],"informStatus":0,"movieActorStr":"休™.格兰特/格蕾丝™.波拉尼/摩根™.弗里曼/贝尔打击™.法雷尔/凯瑟琳™.科尔特/埃玛™.沃森/凯文™.贝肯/亚瑟™.梅西/奥斯汀™.洛/克莱尔™.弗莱","movieDirector":"雅德佛兰克林®.吉文斯","movieId":3634,"movieNameStr":"且听风吟","moviePicStr":"49fd6a91c59b4db5872a958832e787b0","movieType":0,"praiseCount":0,"responseComments":[],"responseCount":0,"selfStatus":0,"shareCount":0,"userGender":"0","userId":2002,"userNameStr":"","userPic":"","_id":""}]
     * extended_content : {"first_page":true,"last_page":true,"page_size":5,"total_page":1,"total_size":1}
     */

    private ExtendsContentBean extended_content;
    /**
     * Holds the comments of one page; null until setContent is called.
     */
    private List<ContentBean> content;

    /**
     * The paging data that goes with content is a separate field, so it can be null while content
     * is set.
     */
    public ExtendsContentBean getExtended_content() {
        return extended_content;
    }

    public void setExtended_content(ExtendsContentBean extended_content) {
        this.extended_content = extended_content;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * Holds one comment with its movie and author data. Accessors do no validation. Apart from
     * status and the two derived getters, every field starts at null, 0 or false.
     */
    public static class ContentBean {
        /**
         * auditDate : 2016-12-26 17:04:50
         * auditStatus : 0
         * auditType : 1
         * audit_status : 0
         * commentContent : 悔哭死影片粉了扔
         * commentStatus : 0
         * commentTop : 100
         * contentIndex : 110badf287e14a708a6ee1e86db0c0af
         * createDate : 2016-12-26 17:04:50
         * createDateStr :
         * imagesUrl : ["","365a54965aa24ced9d14e1f8049fd5bc","9b1ff98df32840fca3eb25644eb9e12b"]
         * informStatus : 0
         * movieActorStr : 休™.格兰特/格蕾丝™.波拉尼/摩根™.弗里曼/贝尔打击™.法雷尔/凯瑟琳™.科尔特/埃玛™.沃森/凯文™.贝肯/亚瑟™.梅西/奥斯汀™.洛/克莱尔™.弗莱
         * movieDirector : 雅德佛兰克林®.吉文斯
         * movieId : 3634
         * movieNameStr : 且听风吟
         * moviePicStr : 49fd6a91c59b4db5872a958832e787b0
         * movieType : 0
         * praiseCount : 0
         * responseComments : []
         * responseCount : 0
         * selfStatus : 0
         * shareCount : 0
         * userGender : 0
         * userId : 2002
         * userNameStr :
         * userPic :
         * _id :
         */

        private String auditDate;
        /**
         * auditStatus and audit_status are separate ints. isAudit reads only audit_status, so
         * setting auditStatus alone never changes isAudit.
         */
        private int auditStatus;
        private int auditType;
        private int audit_status;
        private String commentContent;
        private int commentStatus;
        private int commentTop;
        /**
         * contentIndex is a string separate from _id; no accessor derives one from the other.
         */
        private String contentIndex;
        /**
         * createDate and createDateStr are both stored strings; nothing here formats one into the
         * other.
         */
        private String createDate;
        private String createDateStr;
        private int informStatus;
        private String movieActorStr;
        private String movieDirector;
        private int movieId;
        private String movieNameStr;
        private String moviePicStr;
        private int movieType;
        /**
         * praiseCount, responseCount and shareCount are held as strings and returned unparsed.
         * Changing one, for example adding a like, means parsing it, adding 1 and storing the new
         * text.
         */
        private String praiseCount;
        private String responseCount;
        private int selfStatus;
        private String shareCount;
        /**
         * Gender is a string code, not an int, so comparisons are made on text.
         */
        private String userGender;
        private int userId;
        private String userNameStr;
        private String userPic;
        private String _id;
        /**
         * The stored list is returned, not a copy, and an empty entry is kept as it is.
         */
        private List<String> imagesUrl;
        /**
         * Typed as strings, so each response comment is held as text rather than as a nested
         * object.
         */
        private List<String> responseComments;
        /**
         * is_praise with praise, and is_follow with follow, are two independent pairs. isIs_praise
         * and isPraise each read only their own field, and isIs_follow and isFollow do the same,
         * so a caller updating like or follow state must set the field its reader uses, or both.
         */
        private boolean is_praise;
        private boolean is_follow;
        /**
         * status starts at 1 for every new comment, so an entry whose status is never set reads 1,
         * not 0.
         */
        private int status=1;
        private boolean follow;
        private boolean praise;
        /**
         * The widget and comment colour fields are public with no accessors; callers read and
         * assign them directly.
         */
        public String widgetUrl;
        public String widgetId;
        private String user_level_str;

        /**
         * The movie image, year, country and category strings have plain accessors and no
         * defaults, so each is null until set.
         */
        private String movie_horizontal_img;
        private String movie_year;
        private String movie_country;
        private String movie_category;

        public String commentColorPrivilege;
        public String commentColorPrivilegeName;

        public String getAuditDate() {
            return auditDate;
        }

        public void setAuditDate(String auditDate) {
            this.auditDate = auditDate;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }

        public int getAuditType() {
            return auditType;
        }

        public void setAuditType(int auditType) {
            this.auditType = auditType;
        }

        public int getAudit_status() {
            return audit_status;
        }

        public void setAudit_status(int audit_status) {
            this.audit_status = audit_status;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public int getCommentStatus() {
            return commentStatus;
        }

        public void setCommentStatus(int commentStatus) {
            this.commentStatus = commentStatus;
        }

        public int getCommentTop() {
            return commentTop;
        }

        public void setCommentTop(int commentTop) {
            this.commentTop = commentTop;
        }

        public String getContentIndex() {
            return contentIndex;
        }

        public void setContentIndex(String contentIndex) {
            this.contentIndex = contentIndex;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getCreateDateStr() {
            return createDateStr;
        }

        public void setCreateDateStr(String createDateStr) {
            this.createDateStr = createDateStr;
        }

        public int getInformStatus() {
            return informStatus;
        }

        public void setInformStatus(int informStatus) {
            this.informStatus = informStatus;
        }

        public String getMovieActorStr() {
            return movieActorStr;
        }

        public void setMovieActorStr(String movieActorStr) {
            this.movieActorStr = movieActorStr;
        }

        public String getMovieDirector() {
            return movieDirector;
        }

        public void setMovieDirector(String movieDirector) {
            this.movieDirector = movieDirector;
        }

        public int getMovieId() {
            return movieId;
        }

        public void setMovieId(int movieId) {
            this.movieId = movieId;
        }

        public String getMovieNameStr() {
            return movieNameStr;
        }

        public void setMovieNameStr(String movieNameStr) {
            this.movieNameStr = movieNameStr;
        }

        public String getMoviePicStr() {
            return moviePicStr;
        }

        public void setMoviePicStr(String moviePicStr) {
            this.moviePicStr = moviePicStr;
        }

        public int getMovieType() {
            return movieType;
        }

        public void setMovieType(int movieType) {
            this.movieType = movieType;
        }

        public String getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(String praiseCount) {
            this.praiseCount = praiseCount;
        }

        public String getResponseCount() {
            return responseCount;
        }

        public void setResponseCount(String responseCount) {
            this.responseCount = responseCount;
        }

        public int getSelfStatus() {
            return selfStatus;
        }

        public void setSelfStatus(int selfStatus) {
            this.selfStatus = selfStatus;
        }

        public String getShareCount() {
            return shareCount;
        }

        public void setShareCount(String shareCount) {
            this.shareCount = shareCount;
        }

        public String getUserGender() {
            return userGender;
        }

        public void setUserGender(String userGender) {
            this.userGender = userGender;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserNameStr() {
            return userNameStr;
        }

        public void setUserNameStr(String userNameStr) {
            this.userNameStr = userNameStr;
        }

        public String getUserPic() {
            return userPic;
        }

        public void setUserPic(String userPic) {
            this.userPic = userPic;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public List<String> getImagesUrl() {
            return imagesUrl;
        }

        public void setImagesUrl(List<String> imagesUrl) {
            this.imagesUrl = imagesUrl;
        }

        public List<String> getResponseComments() {
            return responseComments;
        }

        public void setResponseComments(List<String> responseComments) {
            this.responseComments = responseComments;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isPraise() {
            return praise;
        }

        public void setPraise(boolean praise) {
            this.praise = praise;
        }

        public boolean isFollow() {
            return follow;
        }

        public void setFollow(boolean follow) {
            this.follow = follow;
        }

        /**
         * True only when audit_status is exactly 1: audit_status 1 gives true, and 0, 2 or any
         * other value gives false. auditStatus plays no part.
         */
        public boolean isAudit() {
            return audit_status == 1;
        }

        /**
         * Never returns null: a missing level gives "", so the result can be set as text without a
         * null check. Any stored value, even an empty one, is returned as it is.
         */
        public String getUser_level_str() {
            return user_level_str==null?"":user_level_str;
        }

        public void setUser_level_str(String user_level_str) {
            this.user_level_str = user_level_str;
        }

        public String getMovie_horizontal_img() {
            return movie_horizontal_img;
        }

        public void setMovie_horizontal_img(String movie_horizontal_img) {
            this.movie_horizontal_img = movie_horizontal_img;
        }

        public String getMovie_year() {
            return movie_year;
        }

        public void setMovie_year(String movie_year) {
            this.movie_year = movie_year;
        }

        public String getMovie_country() {
            return movie_country;
        }

        public void setMovie_country(String movie_country) {
            this.movie_country = movie_country;
        }

        public String getMovie_category() {
            return movie_category;
        }

        public void setMovie_category(String movie_category) {
            this.movie_category = movie_category;
        }

        /**
         * Reads is_follow only; isFollow reads the separate follow field.
         */
        public boolean isIs_follow() {
            return is_follow;
        }

        public void setIs_follow(boolean is_follow) {
            this.is_follow = is_follow;
        }

        public boolean isIs_praise() {
            return is_praise;
        }

        public void setIs_praise(boolean is_praise) {
            this.is_praise = is_praise;
        }
    }

    /**
     * Paging block for the comment list; first_page and last_page are flags, and the other three
     * fields are ints, all false or 0 until set.
     */
    public static class ExtendsContentBean {
        /**
         * first_page : true
         * last_page : true
         * page_size : 5
         * total_page : 1
         * total_size : 1
         */

        private boolean first_page;
        private boolean last_page;
        /**
         * The three sizes are independent ints; nothing here derives total_page from page_size and
         * total_size or checks them against each other.
         */
        private int page_size;
        private int total_page;
        private int total_size;

        /**
         * isFirst_page and isLast_page only return the stored flags, and both can be true at once,
         * as in a single-page result.
         */
        public boolean isFirst_page() {
            return first_page;
        }

        public void setFirst_page(boolean first_page) {
            this.first_page = first_page;
        }

        public boolean isLast_page() {
            return last_page;
        }

        public void setLast_page(boolean last_page) {
            this.last_page = last_page;
        }

        public int getPage_size() {
            return page_size;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        public int getTotal_size() {
            return total_size;
        }

        public void setTotal_size(int total_size) {
            this.total_size = total_size;
        }
    }
}

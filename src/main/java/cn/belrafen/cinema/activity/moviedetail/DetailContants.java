/*
 * Fixed integer tags, 0 through 12, that name movie-detail operations such as loading details,
 * recommendations, comments, sharing, collecting and joining a channel. The class holds no state
 * or behavior and is only read for its constants.
 */
package cn.belrafen.cinema.activity.moviedetail;

public class DetailContants {
    public static final int GET_MOVIE_DETAIL_TAG = 0;
    public static final int GET_RECOMMEND_DATA_TAG = 1;
    public static final int APPRAISE_TAG = 2;
    public static final int COLLECT_TAG = 3;
    public static final int GET_DOWNLOAD_URL = 4;
    public static final int GET_DETAIL_COMMENT = 5;
    public static final int GET_DETAIL_COMMENT_REVIEW = 6;
    public static final int GET_SHARE_TAG = 7;
    public static final int GET_MOVIE_PRODUCTS = 8;
    public static final int GET_SHARE_QR_CODE = 9;
    public static final int GET_MOVIE_COMMENTS=9;
    public static final int GET_LIVE_BY_MOVIE=10;
    public static final int JOIN_CHANNEL=11;
    public static final int MOVIE_PERSON=12;
}

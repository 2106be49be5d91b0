package cn.belrafen.cinema.activity.commentfilm.model;

import cn.belrafen.cinema.entity.issuecomment.BasicMovieInfoResult;
import cn.belrafen.cinema.entity.issuecommentcolor.IssueCommentColorResult;
import cn.belrafen.cinema.entity.videodetail.AddOrDelCommentResult;
import cn.belrafen.cinema.entity.videodetail.IssueCommentPicResult;

/**
 * One callback shared by all four requests. In onFailed, type 0 means picture upload, 1 add or
 * delete, 2 movie info and 3 colour list, as set in IssueCommentModelImpl.
 */
public interface IssueCommentCallback {
    /**
     * add or delete
     * @param addOrDelCommentResult result of the request
     */
    void getAddOrDelCommentSuccess(AddOrDelCommentResult addOrDelCommentResult);

    /**
     * get basic movie info
     * @param basicMovieInfoResult result of the request
     */
    void getBasicMovieInfoSuccess(BasicMovieInfoResult basicMovieInfoResult);

    /**
     * get comment color list
     * @param issueCommentColorResult result of the request
     */
    void getCommentColorList(IssueCommentColorResult issueCommentColorResult);
    /**
     * on failed callback
     */
    void onFailed(String message, int type);

    /**
     * on add comment pic callback
     */
    void getAddCommentPic(IssueCommentPicResult issueCommentPicResult);

}

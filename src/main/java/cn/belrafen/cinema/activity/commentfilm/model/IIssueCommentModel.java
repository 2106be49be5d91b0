package cn.belrafen.cinema.activity.commentfilm.model;

import cn.belrafen.cinema.entity.videodetail.GetAddOrDelCommentBody;

import okhttp3.RequestBody;

/**
 * Network requests behind issuing a comment. All of them report through one IssueCommentCallback;
 * failures carry a type code that says which request failed.
 */
public interface IIssueCommentModel {
    /**
     * get basic movie info
     * @param movieId the movie id
     * @param callback result callback
     */
    void getBasicMovieInfo(int movieId, IssueCommentCallback callback);
    /**
     * add comment and delete comment
     * @param body request body
     * @param callback result callback
     */
    void addOrDelComment(GetAddOrDelCommentBody body, IssueCommentCallback callback);
    /**
     * get comment color list
     * @param callback result callback
     */
    void getCommentColorList(IssueCommentCallback callback);

    /**
     * pic_index is passed unchanged to the upload request. Failures report type 0.
     */
    void uploadCommentPic(int pic_index, RequestBody body, IssueCommentCallback callback);
}

package cn.belrafen.cinema.activity.commentfilm.presenter;

import cn.belrafen.cinema.entity.videodetail.GetAddOrDelCommentBody;

import okhttp3.RequestBody;

/**
 * What the issue comment screen asks for; results come back through IIssueCommentView.
 */
public interface IIssueCommentPresenter {

    void getBasicMovieInfo(int movieId);

    void getCommentColorList();

    /** Uploads picture number picIndex of the comment. */
    void uploadCommentPic(int picIndex, RequestBody body);

    void addOrDelComment(GetAddOrDelCommentBody body);
}

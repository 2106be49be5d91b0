package cn.belrafen.cinema.activity.commentfilm.view;

import cn.belrafen.cinema.entity.issuecomment.BasicMovieInfoResult;
import cn.belrafen.cinema.entity.issuecommentcolor.IssueCommentColorResult;
import cn.belrafen.cinema.entity.videodetail.AddOrDelCommentResult;
import cn.belrafen.cinema.entity.videodetail.IssueCommentPicResult;

/**
 * The issue comment screen as its presenter sees it: the results of the four requests. In onFailed,
 * type 0 is a picture upload, 1 adding or deleting, 2 the movie info and 3 the colour list.
 */
public interface IIssueCommentView {

    void getBasicMovieInfoSuccess(BasicMovieInfoResult result);

    void getCommentColorList(IssueCommentColorResult result);

    void getAddCommentPic(IssueCommentPicResult picResult);

    void getAddOrDelCommentSuccess(AddOrDelCommentResult addOrDelCommentResult);

    void onFailed(String message, int type);
}

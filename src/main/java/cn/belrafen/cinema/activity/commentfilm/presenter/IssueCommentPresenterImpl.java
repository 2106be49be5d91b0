package cn.belrafen.cinema.activity.commentfilm.presenter;

import cn.belrafen.cinema.activity.commentfilm.model.IIssueCommentModel;
import cn.belrafen.cinema.activity.commentfilm.model.IssueCommentCallback;
import cn.belrafen.cinema.activity.commentfilm.model.IssueCommentModelImpl;
import cn.belrafen.cinema.activity.commentfilm.view.IIssueCommentView;
import cn.belrafen.cinema.entity.issuecomment.BasicMovieInfoResult;
import cn.belrafen.cinema.entity.issuecommentcolor.IssueCommentColorResult;
import cn.belrafen.cinema.entity.videodetail.AddOrDelCommentResult;
import cn.belrafen.cinema.entity.videodetail.GetAddOrDelCommentBody;
import cn.belrafen.cinema.entity.videodetail.IssueCommentPicResult;

import okhttp3.RequestBody;

/**
 * Runs the issue comment requests through its own model, registered as the model's callback, and
 * hands every result and failure to the view unchanged.
 */
public class IssueCommentPresenterImpl implements IIssueCommentPresenter, IssueCommentCallback {

    private final IIssueCommentView view;
    private final IIssueCommentModel model;

    public IssueCommentPresenterImpl(IIssueCommentView view) {
        this.view = view;
        this.model = new IssueCommentModelImpl();
    }

    @Override
    public void getBasicMovieInfo(int movieId) {
        model.getBasicMovieInfo(movieId, this);
    }

    @Override
    public void getCommentColorList() {
        model.getCommentColorList(this);
    }

    @Override
    public void uploadCommentPic(int picIndex, RequestBody body) {
        model.uploadCommentPic(picIndex, body, this);
    }

    @Override
    public void addOrDelComment(GetAddOrDelCommentBody body) {
        model.addOrDelComment(body, this);
    }

    @Override
    public void getAddOrDelCommentSuccess(AddOrDelCommentResult addOrDelCommentResult) {
        view.getAddOrDelCommentSuccess(addOrDelCommentResult);
    }

    @Override
    public void getBasicMovieInfoSuccess(BasicMovieInfoResult basicMovieInfoResult) {
        view.getBasicMovieInfoSuccess(basicMovieInfoResult);
    }

    @Override
    public void getCommentColorList(IssueCommentColorResult issueCommentColorResult) {
        view.getCommentColorList(issueCommentColorResult);
    }

    @Override
    public void onFailed(String message, int type) {
        view.onFailed(message, type);
    }

    @Override
    public void getAddCommentPic(IssueCommentPicResult issueCommentPicResult) {
        view.getAddCommentPic(issueCommentPicResult);
    }
}

/*
 * Turns four RequestManager calls into IssueCommentCallback events. Each success is passed to the
 * matching callback method. Each failure goes to the shared onFailed with an int code naming the
 * request: 0 for picture upload, 1 for add or delete, 2 for basic movie info and 3 for the color
 * list. That lets one onFailed tell them apart. Instances hold no state.
 */
package cn.belrafen.cinema.activity.commentfilm.model;

import cn.belrafen.cinema.entity.issuecomment.BasicMovieInfoResult;
import cn.belrafen.cinema.entity.issuecommentcolor.IssueCommentColorResult;
import cn.belrafen.cinema.entity.videodetail.AddOrDelCommentResult;
import cn.belrafen.cinema.entity.videodetail.GetAddOrDelCommentBody;
import cn.belrafen.cinema.entity.videodetail.IssueCommentPicResult;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;

import okhttp3.RequestBody;

/**
 *  process the net request callback
 */
public class IssueCommentModelImpl implements IIssueCommentModel {
    @Override
    public void getBasicMovieInfo(int movieId, final IssueCommentCallback callback) {
        RequestManager.get_basic_movie_info(movieId, new ObserverCallback<BasicMovieInfoResult>() {
            @Override
            public void onFailed(String message) {
                // Type 2 marks a failed basic movie info request.
                callback.onFailed(message, 2);
            }

            @Override
            public void onSuccess(BasicMovieInfoResult basicMovieInfoResult) {
                callback.getBasicMovieInfoSuccess(basicMovieInfoResult);
            }
        });
    }

    @Override
    public void addOrDelComment(GetAddOrDelCommentBody body, final IssueCommentCallback callback) {
        RequestManager.add_or_del_content(body, new ObserverCallback<AddOrDelCommentResult>() {
            @Override
            public void onFailed(String message) {
                // Adding and deleting share code 1, so the failure type alone cannot tell which
                // one failed.
                callback.onFailed(message, 1);
            }

            @Override
            public void onSuccess(AddOrDelCommentResult addOrDelCommentResult) {
                callback.getAddOrDelCommentSuccess(addOrDelCommentResult);
            }
        });
    }


    @Override
    public void getCommentColorList(final IssueCommentCallback callback) {
        RequestManager.get_comment_color_list(new ObserverCallback<IssueCommentColorResult>() {
            @Override
            public void onFailed(String message) {
                // Type 3 marks a failed comment color list request.
                callback.onFailed(message, 3);
            }

            @Override
            public void onSuccess(IssueCommentColorResult issueCommentColorResult) {
                callback.getCommentColorList(issueCommentColorResult);
            }
        });
    }

    @Override
    public void uploadCommentPic(int pic_index, RequestBody body, final IssueCommentCallback callback) {
        // pic_index is forwarded to RequestManager and is not passed back in either the success or
        // the failure callback.
        RequestManager.upload_comment_pic(pic_index, body, new ObserverCallback<IssueCommentPicResult>() {
            @Override
            public void onFailed(String message) {
                callback.onFailed(message, 0);

            }

            @Override
            public void onNetError(String message) {
                // Only the upload overrides onNetError; both kinds of failure report type 0, so
                // only the message tells them apart.
                callback.onFailed(message, 0);
            }

            @Override
            public void onSuccess(IssueCommentPicResult result) {
                callback.getAddCommentPic(result);
            }
        });
    }
}

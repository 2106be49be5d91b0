/*
 * Makes part of a collapsible comment's text clickable; a click opens CommentDetailActivity for
 * that comment. The span reads every value it needs from its NoExpendedCollapsibleTextView at
 * click time, so later changes to that view's fields are picked up.
 */
package cn.belrafen.cinema.view;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.belrafen.cinema.activity.commentdetail.CommentDetailActivity;

import com.welrafen.api.connect.entity.MovieCommentEntity;
import com.welrafen.api.connect.entity.NewCommentDetailBean;

class CommentLinkSpan extends ClickableSpan {
    final NoExpendedCollapsibleTextView textView;

    CommentLinkSpan(NoExpendedCollapsibleTextView textView) {
        this.textView = textView;
    }

    /******
     *
     * 点击跳转的方法
     */
    @Override
    public void onClick(View v) {
        // Only the comment id and the user id are filled in, so the detail screen receives a
        // minimal entity rather than the full comment.
        MovieCommentEntity movieCommentEntity = new MovieCommentEntity();
        movieCommentEntity.comment_id = textView.comment._id;
        NewCommentDetailBean.CommentUser commentUser = new NewCommentDetailBean.CommentUser();
        commentUser.setUser_id(textView.comment.userId);
        movieCommentEntity.user = commentUser;
        Intent intent = new Intent(textView.context, CommentDetailActivity.class);
        // These extras pass the text view's movie, category and source-page context to the detail
        // activity unchanged.
        intent.putExtra("JUMP_COMMENT_DETAIL_PAGE", movieCommentEntity);
        intent.putExtra("FROM_SPLENDID_MOVIE_ID", textView.splendidMovieId);
        intent.putExtra("MOVIE_ID", textView.movieId);
        intent.putExtra("MOVIE_TYPE", textView.movieType);
        intent.putExtra("CATEGORY_ID", textView.categoryId);
        intent.putExtra("CATEGORY_PAGE_TYPE", textView.categoryPageType);
        intent.putExtra("CATEGORY_OUTSIDE_ID", textView.categoryOutsideID);
        intent.putExtra("FROM_PAGE_CODE", textView.fromPageCode);
        intent.putExtra("MOVIE_POSITION", textView.moviePosition);
        intent.putExtra("IS_FROM_SPLASH", textView.isFromSplash);
        intent.putExtra("IS_FROM_HOT_SEARCH", textView.isFromHotSearch);
        intent.putExtra("IS_FROM_COUNTRY_ALL_SEARCH", textView.isFromCountryAllSearch);
        textView.context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The default ClickableSpan link styling is kept; only the underline is removed.
        ds.setUnderlineText(false); //去掉下划线
    }

}

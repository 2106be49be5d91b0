package cn.belrafen.cinema.activity.moviedetail.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A comment was just issued ("issue_comment_success"): the list reloads from its first page.
 */
class CommentIssueReceiver extends BroadcastReceiver {
    final DetailCommentFragment fragment;

    CommentIssueReceiver(DetailCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.pageNumber = DetailCommentFragment.PAGE_START;
        fragment.refreshLayout.setNoMoreData(false);
        fragment.loadComments();
    }
}

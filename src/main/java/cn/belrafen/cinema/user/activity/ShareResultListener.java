/*
 * Forwards a finished share to BaseMovieCommentsActivity.shareCommentAt, passing the activity and
 * the row position saved in the ShareCommentCallback that registered this listener.
 */
package cn.belrafen.cinema.user.activity;

import cn.belrafen.cinema.utils.UMShareUtils;

final class ShareResultListener implements UMShareUtils.OnUMShareResultListener {
    final ShareCommentCallback outer;

    ShareResultListener(final ShareCommentCallback outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void onUMResult() {
        BaseMovieCommentsActivity.shareCommentAt(this.outer.activity, this.outer.position);
    }
}

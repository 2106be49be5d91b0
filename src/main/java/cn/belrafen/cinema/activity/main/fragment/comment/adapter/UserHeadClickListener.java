/*
 * Routes a tap on a commenter's avatar, and does nothing at all when the adapter has no callback
 * registered. For an author with status 1 it passes the user id to onClickUserHead; for any other
 * status it shows the user_has_not_used toast. This matches the adapter, which shows the real name
 * and avatar only for status 1.
 */
package cn.belrafen.cinema.activity.main.fragment.comment.adapter;

import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ToastUtil;

import com.welrafen.api.connect.entity.HomeMovieCommentEntity;

class UserHeadClickListener implements View.OnClickListener {
    final RecommendAdapter adapter;
    final HomeMovieCommentEntity entity;

    UserHeadClickListener(RecommendAdapter adapter, HomeMovieCommentEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            if (entity.status == 1) {
                adapter.clickListener.onClickUserHead(entity.userId);
            } else {
                ToastUtil.showToast(R.string.user_has_not_used, 2000);
            }
        }
    }
}

/*
 * Dispatches taps on child views of seed-detail rows. The comment text opens CommentDetailActivity
 * for that record, and the deleted-movie marker shows a toast.
 */
package cn.belrafen.cinema.activity;

import android.content.Intent;
import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.commentdetail.CommentDetailActivity;
import cn.belrafen.cinema.user.bean.MyPumpkinSeedDetailBean;
import cn.belrafen.cinema.utils.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

class PumpkinSpeedDetailItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    final PumpkinSpeedDetailActivity activity;

    PumpkinSpeedDetailItemChildClickListener(PumpkinSpeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Stored on the activity before the switch for every child tap, including view ids that
        // neither case handles.
        activity.actionPosition = position;
        switch (view.getId()) {
            case R.id.tv_comment_description://点击要进入评论详情
                Intent intent = new Intent(activity, CommentDetailActivity.class);
                // Each extra reads the row at position from the adapter's current data again and
                // casts it to ContentBean. The movie id, user id and comment id all come from its
                // business detail.
                intent.putExtra("MOVIE_ID", ((MyPumpkinSeedDetailBean.ContentBean) activity.adapter.getData().get(position)).getBusinessDetail().getMovieId());
                intent.putExtra("FROM_LOBBY_JUMP", true);
                intent.putExtra("FROM_PUMPKIN_SPEED_DETAIL_JUMP", true);
                intent.putExtra("FROM_PUMPKIN_SPEED_USER_ID", ((MyPumpkinSeedDetailBean.ContentBean) activity.adapter.getData().get(position)).getBusinessDetail().getUserId());
                intent.putExtra("FROM_PUMPKIN_SPEED_DETAIL_JUMP_COMMENT_ID", ((MyPumpkinSeedDetailBean.ContentBean) activity.adapter.getData().get(position)).getBusinessDetail().get_id());
                // Started for a result with request code 0, so the activity gets a callback when
                // the comment screen closes.
                activity.startActivityForResult(intent, 0);
                break;
            case R.id.tv_mb://影片被删除
                ToastUtil.showToast(activity.getResources().getString(R.string.the_movie_comment_is_delete), 2000);
                break;
        }
    }
}

/*
 * Relays a tap on one picture in a comment's image grid to the adapter's onClickPicItem. It passes
 * the detail-style copy of the comment built during binding, the tapped picture's index within
 * that grid and the row position. It records an action log entry but makes no network check.
 */
package cn.belrafen.cinema.activity.main.fragment.comment.adapter;

import cn.belrafen.cinema.activity.moviedetail.adapter.CommentPicAdapter;
import cn.belrafen.cinema.entity.videodetail.DetailCommentSplendidAndNormalEntity;
import cn.belrafen.cinema.vclog.VCLogGlobal;

class PicItemClickListener implements CommentPicAdapter.OnCommentPicItemClick {
    final RecommendAdapter adapter;
    final DetailCommentSplendidAndNormalEntity entity;
    final int position;

    PicItemClickListener(RecommendAdapter adapter, DetailCommentSplendidAndNormalEntity entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onItemClick(int index) {
        VCLogGlobal.getInstance().setActionLog("YP6");
        if (adapter.clickListener != null) {
            adapter.clickListener.onClickPicItem(entity, index, position);
        }
    }
}

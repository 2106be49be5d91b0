/*
 * Click handler that passes the goods_key of the MovieDetailEntity fixed at construction to the
 * player activity's onPayClick, so every click pays for that same item.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.view.View;

import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity;

 class GoodsClickListener implements View.OnClickListener{

    final MovieDetailEntity  entity;
    final HorizontalActivityNewPlayer activity;

    GoodsClickListener(HorizontalActivityNewPlayer this_, MovieDetailEntity entity){
        activity = this_;
        this.entity = entity;
    }
    @Override
    public void onClick(View v) {
        //支付
        activity.onPayClick(entity.goods_key);
    }
}

/*
 * Fills one list row per pumpkin-seed record: BaseQuickAdapter inflates the layout passed to the
 * constructor and calls convert with each row's holder and ContentBean. convert writes the title,
 * time and seed value, sets the visibility of layout_comment and tv_mb from the record's business
 * detail, movie id, comment text and status, and then registers child clicks. The adapter keeps no
 * per-row state; its only fields are the string constants.
 */
package cn.belrafen.cinema.user.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.user.bean.MyPumpkinSeedDetailBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 南瓜籽明细适配器
 */

public class PumpkinSeedDetailAdapter extends BaseQuickAdapter<MyPumpkinSeedDetailBean.ContentBean, BaseViewHolder> {
    //分享
    private static final String SHARE_TYPE = "SHARE";
    //邀请码
    private static final String INVITE_TYPE = "INVITE";
    //抽奖
    private static final String PRIZE_TYPE = "PRIZE";
    //购买包月类南瓜籽
    private static final String RECHARGE_MONTH_TYPE = "RECHARGE_MONTH";
    //购买包季月类南瓜籽
    private static final String RECHARGE_SEASON_TYPE = "RECHARGE_SEASON";
    //购买包半年月类南瓜籽
    private static final String RECHARGE_SIX_MONTH_TYPE = "RECHARGE_SIX_MONTH";
    //购买包年月类南瓜籽
    private static final String RECHARGE_YEAR_TYPE = "RECHARGE_YEAR";
    //兑换虚拟商品
    private static final String EXCHANGE_VIRTUAL_TYPE = "EXCHANGE_VIRTUAL";

    //兑换实体商品
    private static final String EXCHANGE_REAL_TYPE = "EXCHANGE_REAL";

    //兑换影片
    private static final String EXCHANGE_MOVIE_TYPE = "EXCHANGE_MOVIE";

    //给评论点赞
    private static final String PRAISE_TYPE = "PRAISE";

    //观影 60 分钟
    private static final String VIEW_TIME_60_TYPE = "VIEW_TIME_60";

    //观影 120 分钟
    private static final String VIEW_TIME_120_TYPE = "VIEW_TIME_120";

    //观影 180 分钟
    private static final String VIEW_TIME_180_TYPE = "VIEW_TIME_180";

    //清空已过期
    private static final String CLEAR_EXPIRED_TYPE = "CLEAR_EXPIRED";


    /**
     * The layout must contain tv_title, tv_time, tv_value, layout_comment, tv_mb and
     * tv_comment_description, because convert looks up each of them by id.
     */
    public PumpkinSeedDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPumpkinSeedDetailBean.ContentBean item) {
        // Appending an empty string means setText always gets text; a null type or date shows as
        // the word null.
        helper.setText(R.id.tv_title, item.getBusinessType() + "")
                .setText(R.id.tv_time, item.getBusinessDate() + "");

        String businessStatus = item.getBusinessStatus();
        if (item.getBusinessDetail() != null) {
            // Both views are made visible first because rows are recycled, so a GONE left by an
            // earlier item cannot stick. The branches below then only hide what a record does not
            // need.
            helper.getView(R.id.layout_comment).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_mb).setVisibility(View.VISIBLE);
            //如果电影id为0，隐藏评论布局
            if(item.getBusinessDetail().getMovieId() == 0) {
                // This GONE can be undone below. For example, movieId 0 with empty comment text
                // and status PRAISE ends with the layout visible and showing the deleted-comment
                // text.
                helper.getView(R.id.layout_comment).setVisibility(View.GONE);
            } else {
                //如果是点赞类型，给个评论已删除的文字描述
                if (!TextUtils.isEmpty(businessStatus) && businessStatus.equals(PRAISE_TYPE)) {
                    helper.getView(R.id.layout_comment).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_comment_description, mContext.getResources().getString(R.string.the_movie_comment_is_delete));
                } else {
                    helper.getView(R.id.tv_mb).setVisibility(View.GONE);
                }
            }
            //如果评论描述不为空，直接显示
            if (!TextUtils.isEmpty(item.getBusinessDetail().getCommentContent())) {
                // Comment text takes priority: it overwrites the deleted-comment text set above
                // and hides tv_mb. So movieId 5, status PRAISE and text present ends with that
                // text shown and no tv_mb.
                helper.setText(R.id.tv_comment_description, item.getBusinessDetail().getCommentContent() + "");
                helper.getView(R.id.tv_mb).setVisibility(View.GONE);
            } else {
                //如果是点赞类型，给个评论已删除的文字描述
                if (!TextUtils.isEmpty(businessStatus) && businessStatus.equals(PRAISE_TYPE)) {
                    helper.getView(R.id.layout_comment).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_comment_description, mContext.getResources().getString(R.string.the_movie_comment_is_delete));
                } else {
                    helper.getView(R.id.tv_mb).setVisibility(View.GONE);
                }
            }
        } else {
            // With no business detail, only the comment block is hidden; tv_mb is not changed on
            // this path.
            helper.getView(R.id.layout_comment).setVisibility(View.GONE);
        }


        helper.setText(R.id.tv_value, item.getSeedNum() + "");
        // Registering these ids sends taps on the description and tv_mb to the adapter's
        // item-child click listener rather than to the row's item click.
        helper.addOnClickListener(R.id.tv_comment_description);
        helper.addOnClickListener(R.id.tv_mb);
    }
}

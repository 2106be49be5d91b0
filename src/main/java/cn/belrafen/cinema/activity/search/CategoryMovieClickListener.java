/*
 * Handles a click on a movie inside one category row of the choice screen. It logs an action code
 * chosen by the row's category_id and records the selected index on the owning activity. It then
 * either hands the selection straight to handleMovieSelected, or first runs a ChoicePayHelper
 * request whose movieIsAvailable callback makes the same handleMovieSelected call.
 */
package cn.belrafen.cinema.activity.search;

import cn.belrafen.cinema.activity.commentchoosemovie.adapter.CommentChooseMovieHorizontalAdapter;
import cn.belrafen.cinema.entity.commentchoosemovie.CommentChooseMovieInfo;
import cn.belrafen.cinema.utils.NoFastClickUtils;
import cn.belrafen.cinema.vclog.VCLogGlobal;

class CategoryMovieClickListener implements CommentChooseMovieHorizontalAdapter.OnMovieItemClick {
    final ChoiceMovieNewActivity.CommentMovieCategoryAdapter owner;
    final int position;

    CategoryMovieClickListener(ChoiceMovieNewActivity.CommentMovieCategoryAdapter adapterHolder, int position) {
        this.owner = adapterHolder;
        this.position = position;
    }

    @Override
    public void onItemClick(int index, int selectedIndex) {
        // Clicks rejected by NoFastClickUtils do nothing at all, not even logging.
        if (NoFastClickUtils.noFastClick()) {
            // 按分类打点
            if ("play_record".equals(owner.
                    mDataList.get(position).category_id)) {
                VCLogGlobal.getInstance().setActionLog("ZY2");
            }
            if ("collection".equals(owner.
                    mDataList.get(position).category_id)) {
                VCLogGlobal.getInstance().setActionLog("ZY3");
            }
            if ("like".equals(owner.
                    mDataList.get(position).category_id)) {
                VCLogGlobal.getInstance().
                        setActionLog("ZY4");
            }
            if ("hot".equals(owner.
                    mDataList.get(position).category_id)) {
                VCLogGlobal.getInstance().
                        setActionLog("ZY5");
            }
            // Stored on the activity before branching, so every path below reads the same index
            // from there.
            owner.choiceActivity.selectedIndex = selectedIndex;
            CommentChooseMovieInfo info = owner.mDataList.get(position).contents.get(index);
            // Only a playable movie that is not yet exchanged (exchange_status_int other than 1)
            // goes through the pay helper; a movie with no source is selected directly.
            if (info.seed_movie_status_int == 1) { // 可以播放
                if (info.exchange_status_int == 1) {
                    // 已兑换
                    owner.choiceActivity.handleMovieSelected(owner.choiceActivity.selectedIndex);
                } else {
                    ChoicePayHelper choicePayHelper = new ChoicePayHelper(this, owner.choiceActivity,
                            owner.choiceActivity.selectedIndex);
                    choicePayHelper.request();
                }
            } else { // 没有片源
                owner.choiceActivity.handleMovieSelected(owner.choiceActivity.selectedIndex);
            }
        }
    }
}

package cn.belrafen.cinema.activity.main.fragment.find;

import cn.belrafen.cinema.utils.FindListPlayTimeUtils;
import cn.belrafen.cinema.utils.ResumeCheckUtil;
import cn.welrafen.view.PumpkinSmallVideoView;

/**
 * Counts the play time of the activity's trailer for its category, as the find list rows do.
 */
class PlayStatusChangeListener implements PumpkinSmallVideoView.OnPlayStatusChangeListener {
    final FindListTinyPlayActivity activity;

    PlayStatusChangeListener(FindListTinyPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void startPlay() {
        if (ResumeCheckUtil.checkTag(FindListTinyPlayActivity.TAG, 400L)) return;
        FindListPlayTimeUtils.getInstance(activity.categoryName).startPlay(activity.trailerId);
    }

    @Override
    public void stopPlay(boolean isCompleted) {
        FindListPlayTimeUtils.getInstance(activity.categoryName).stopPlay(activity.trailerId);
    }
}

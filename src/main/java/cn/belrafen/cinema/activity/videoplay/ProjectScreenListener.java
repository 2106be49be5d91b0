/*
 * Maps each cast status to work on the activity. Every status reaches the cast view first. Search
 * errors and empty results refresh the UI, connect success starts the cast, and play, disconnect,
 * failure and completion switch the global casting flag. Completion also moves to the next
 * episode, and progress is passed on.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.belrafen.cinema.projectscreen.lebo.IUIUpdateListener;
import cn.belrafen.cinema.pumpkincling.ProjectScreenManager;

import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.concurrent.TimeUnit;

/**
 * Receives casting state callbacks for HorizontalActivityNewPlayer, with the same handling as
 * NewPlayerProjectScreenListener applied to this activity's fields.
 */
class ProjectScreenListener implements IUIUpdateListener {

    /**
     * This is package visible because DelayedRetryRunnable reads it to refresh this activity's UI.
     */
    final HorizontalActivityNewPlayer activity;

    ProjectScreenListener(HorizontalActivityNewPlayer horizontalActivity) {
        this.activity = horizontalActivity;
    }

    @Override
    public void onUpdateText(String strText) {

    }

    @Override
    public void onUpdateState(int status, Object extra) {
        // The cast view gets every status before the switch, including the ones the switch only
        // logs.
        activity.projectScreenView.updateViewStatusByTvTransportState(status);
        switch (status) {
            case 1:
                // Status 1 schedules a DelayedRetryRunnable one second later, and that runnable
                // only refreshes the player UI.
                activity.mainHandler.postDelayed(new DelayedRetryRunnable(this), 1000);
                break;
            case 2:
                PkLog.d("project_screen_tag", "搜索错误");
                activity.refreshPlayerUi();
                break;
            case 3:
                PkLog.d("project_screen_tag", "搜索无结果");
                if (activity.mainHandler != null) {
                    // Clearing all pending callbacks and messages first means repeated no-result
                    // reports leave a single message 1 queued one second out.
                    activity.mainHandler.removeCallbacksAndMessages(null);
                    activity.mainHandler.sendEmptyMessageDelayed(1, TimeUnit.SECONDS.toMillis(1L));
                }
                activity.refreshPlayerUi();
                break;
            case 10:
                PkLog.d("project_screen_tag", "connect success:" + extra);
                // Connect success starts casting through the Lelink helper and tells the cast view
                // whether it is playing a cached file.
                activity.projectScreenView.playNew(activity.lelinkHelper, activity.projectScreenView.isPlayCacheFile());
                break;
            case 11:
                PkLog.d("project_screen_tag", "disConnect success:" + extra);
                PkLog.d("project_screen_tag", "ToastUtil " + extra);
                // Statuses 11 and 12 clear the casting flag; status 20 sets it.
                ProjectScreenManager.getInstance().setProjectScreenDoing(false);
                break;
            case 12:
                PkLog.d("project_screen_tag", "connect failure:" + extra);
                PkLog.d("project_screen_tag", "ToastUtil " + extra);
                ProjectScreenManager.getInstance().setProjectScreenDoing(false);
                break;
            case 20:
                PkLog.d("project_screen_tag", "callback play");
                PkLog.d("project_screen_tag", "ToastUtil 开始播放");
                ProjectScreenManager.getInstance().setProjectScreenDoing(true);
                break;
            case 21:
                PkLog.d("project_screen_tag", "callback pause");
                PkLog.d("project_screen_tag", "ToastUtil 暂停播放");
                break;
            case 22:
                PkLog.d("project_screen_tag", "callback completion");
                PkLog.d("project_screen_tag", "ToastUtil 播放完成");
                ProjectScreenManager.getInstance().setProjectScreenDoing(false);
                // Completion clears the flag, then moves to the next episode unless the cast view
                // reports being on the last one.
                if (activity.projectScreenView != null && !activity.projectScreenView.isLastSeries()) {
                    activity.projectScreenView.playNextSeries();
                }
                break;
            case 23:
                PkLog.d("project_screen_tag", "callback stop");
                PkLog.d("project_screen_tag", "ToastUtil 播放结束");
                break;
            case 24:
                PkLog.d("project_screen_tag", "callback seek:" + extra);
                PkLog.d("project_screen_tag", "ToastUtil seek完成:" + extra);
                break;
            case 27:
                PkLog.d("project_screen_tag", "callback loading");
                PkLog.d("project_screen_tag", "ToastUtil 开始加载");
                break;
            case 28:
                PkLog.d("project_screen_tag", "input screencode");
                break;
            case 26:
                // Status 26 is logged under the activity's test tag, not the cast tag.
                PkLog.d("HorizontalActivity_test", "callback error:" + extra);
                break;
            case 25:
                // Status 25 passes the extra object to the cast view unchanged, as progress.
                activity.projectScreenView.updateProgress(extra);
                break;
            case 29:
                PkLog.d("project_screen_tag", "unsupport relevance data");
                break;
        }
    }
}

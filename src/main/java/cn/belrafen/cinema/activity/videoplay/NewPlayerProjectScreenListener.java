/*
 * Turns cast state callbacks into updates on the horizontal player activity. Every status first
 * goes to the cast view, and the switch then picks any extra work. That work is retrying or
 * resetting search on the main handler, starting playback on connect, switching the global casting
 * flag in ProjectScreenManager, moving to the next episode on completion, or passing on progress.
 * Statuses with no case reach only the cast view.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.belrafen.cinema.projectscreen.lebo.IUIUpdateListener;
import cn.belrafen.cinema.pumpkincling.ProjectScreenManager;

import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.concurrent.TimeUnit;

class NewPlayerProjectScreenListener implements IUIUpdateListener {
    final HorizontalActivityNewPlayer player;

    NewPlayerProjectScreenListener(HorizontalActivityNewPlayer horizontalActivityNewPlayer) {
        this.player = horizontalActivityNewPlayer;
    }

    @Override
    public void onUpdateText(String text) {

    }

    @Override
    public void onUpdateState(int status, Object extra) {
        // This runs before the switch for any status, so the cast view also sees states the switch
        // only logs or ignores.
        player.projectScreenView.updateViewStatusByTvTransportState(status);
        switch (status) {
            case 1: {
                // Status 1 posts a DelayedFlushTask to the main handler one second later, with
                // this listener as its link back to the activity.
                player.mainHandler.postDelayed(new DelayedFlushTask(this), 1000);
                break;
            }
            case 2: {
                PkLog.d("project_screen_tag", "搜索错误");
                player.refreshPlayerUi();
                break;
            }
            case 3: {
                PkLog.d("project_screen_tag", "搜索无结果");
                // For status 3, all pending callbacks and messages on the main handler are dropped
                // before message 1 is queued one second out, so repeated no-result reports leave
                // one such message. The null check skips this when there is no handler.
                if (this.player.mainHandler != null) {
                    this.player.mainHandler.removeCallbacksAndMessages(null);
                    this.player.mainHandler.sendEmptyMessageDelayed(1, TimeUnit.SECONDS.toMillis(1L));
                }
                this.player.refreshPlayerUi();
                break;
            }
            case 10: {
                PkLog.d("project_screen_tag", "connect success:" + extra);
                // On connect success the cast view starts playing through the Lelink helper and is
                // told whether the current item is a cached file.
                this.player.projectScreenView.playNew(this.player.lelinkHelper, this.player.projectScreenView.isPlayCacheFile());
                break;
            }
            case 11: {
                PkLog.d("project_screen_tag", "disConnect success:" + extra);
                PkLog.d("project_screen_tag", "ToastUtil " + extra);
                // Disconnect (11) and connect failure (12) both clear the casting flag; status 20,
                // logged as play, sets it.
                ProjectScreenManager.getInstance().setProjectScreenDoing(false);
                break;
            }
            case 12: {
                PkLog.d("project_screen_tag", "connect failure:" + extra);
                PkLog.d("project_screen_tag", "ToastUtil " + extra);
                ProjectScreenManager.getInstance().setProjectScreenDoing(false);
                break;
            }
            case 20: {
                PkLog.d("project_screen_tag", "callback play");
                PkLog.d("project_screen_tag", "ToastUtil 开始播放");
                ProjectScreenManager.getInstance().setProjectScreenDoing(true);
                break;
            }
            case 21: {
                PkLog.d("project_screen_tag", "callback pause");
                PkLog.d("project_screen_tag", "ToastUtil 暂停播放");
                break;
            }
            case 22: {
                PkLog.d("project_screen_tag", "callback completion");
                PkLog.d("project_screen_tag", "ToastUtil 播放完成");
                ProjectScreenManager.getInstance().setProjectScreenDoing(false);
                // After completion, the cast view moves to the next episode unless it reports
                // being on the last one.
                if (player.projectScreenView != null && !player.projectScreenView.isLastSeries()) {
                    player.projectScreenView.playNextSeries();
                }
                break;
            }
            case 23: {
                PkLog.d("project_screen_tag", "callback stop");
                PkLog.d("project_screen_tag", "ToastUtil 播放结束");
                break;
            }
            case 24: {
                PkLog.d("project_screen_tag", "callback seek:" + extra);
                PkLog.d("project_screen_tag", "ToastUtil seek完成:" + extra);
                break;
            }
            case 27: {
                PkLog.d("project_screen_tag", "callback loading");
                PkLog.d("project_screen_tag", "ToastUtil 开始加载");
                break;
            }
            case 28: {
                PkLog.d("project_screen_tag", "input screencode");
                break;
            }
            case 26: {
                PkLog.d("HorizontalActivity_test", "callback error:" + extra);
                break;
            }
            case 25: {
                // Status 25 hands the raw extra object to the cast view as progress, with no type
                // check here.
                player.projectScreenView.updateProgress(extra);
                break;
            }
            case 29: {
                PkLog.d("project_screen_tag", "unsupport relevance data");
                break;
            }
        }
    }
}

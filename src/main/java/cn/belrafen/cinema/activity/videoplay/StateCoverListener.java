/*
 * Implements the horizontal player's state-cover callbacks, turning each control tap into work on
 * the owning HorizontalActivityNewPlayer: its player, data sources, popups and fields such as
 * playerState and savedPosition. Several actions hand off to small helper listeners that reach
 * back through owner: HdrPermissionCallback, PauseResumeDialogListener, PlaySourceCallback,
 * SeriesDataCallback and ProjectScreenActionListener. Share and comment actions first check
 * connectivity, then log an action code, then act. Changing quality or episode rebuilds or reloads
 * the data source and restarts playback.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.welrafen.entity.PumpkinSeason;
import cn.welrafen.entity.PumpkinSeries;
import cn.welrafen.service.ChipRateManager;
import cn.welrafen.view.ScreenShotChooseView;
import cn.welrafen.view.ShareRemindView;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.activity.commentfilm.IssueCommentActivity;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.player.DataSourcePhone;
import cn.belrafen.cinema.player.cover.HorizontalStateCover;
import cn.belrafen.cinema.pumpkinplayer.service.DataManager;
import cn.belrafen.cinema.pumpkinplayer.service.DataTransferStation;
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer;
import cn.belrafen.cinema.utils.DialogUtils;
import cn.belrafen.cinema.utils.PlayUrlUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.thumbnail.PreviewImageController;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.popup_window.ProjectScreenActionPopupWindow;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.belrafen.vcinemalibrary.base.BaseApplication;
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;

class StateCoverListener implements HorizontalStateCover.OnStateCoverListener {

    final HorizontalActivityNewPlayer owner;

    StateCoverListener(HorizontalActivityNewPlayer horizontalActivityNewPlayer) {
        this.owner = horizontalActivityNewPlayer;
    }

    @Override public void playSpeed() { // 播放倍速
        VCLogGlobal.getInstance().setActionLog("B70");
        // playSpeedUnlocked chooses between the speed list and the unlock popup. The unlock path
        // needs a network: offline, it shows a toast and returns before logging BSB14.
        if (owner.playSpeedUnlocked) {
            owner.showPlaySpeedPopup();
        } else { // 解锁高倍速，弹框
            boolean network = NetworkUtil.isNetworkAvailable(BaseApplication.getContext());
            if (!network) {
                ToastUtil.showToast(R.string.net_error_check_net, 3000);
                return;
            }

            VCLogGlobal.getInstance().setActionLog("BSB14");
            owner.showUnlockSpeedPopup();
        }
    }

    @Override public void clickHdr() {
        // For deluxe state 2, the permission data is fetched asynchronously, and the window
        // appears only if the response carries content.
        if (LoginUserManager.getInstance().getUserInfo().user_deluxe_state == 2) {
            RequestManager.get_hdr_permission_vertical_bg(new HdrPermissionCallback(this));
        } else {
            // The server flag decides how HDR is offered. When it is set, the current position is
            // written into currentDataSource before stopping. That way
            // HdrCoverCallback.onBackClick can replay currentDataSource from the same point, while
            // playerState keeps the state from before the stop.
            if (SPUtils.getInstance().getBoolean("IS_SUPPORT_HDR_FROM_SERVER")) {
                //说明是支持hdr的手机，重新加载视频流地址
                VCLogGlobal.getInstance().setActionLog("B110");
                owner.currentDataSource.setStartPos(owner.player.getCurrentPosition());
                owner.playerState = owner.player.getState(); // 记录播放时状态
                owner.player.stop(); // 停止播放
                owner.switchReceiver(2);
            } else {
                if (LoginUserManager.getInstance().getUserInfo().user_deluxe_state == 2) {
                    VCLogGlobal.getInstance().setActionLog("B108");
                } else {
                    VCLogGlobal.getInstance().setActionLog("B110"); // hdr开关按钮
                }
                // The state is captured before pause(), so PauseResumeDialogListener.enter can
                // decide whether to pause or resume once the dialog is confirmed.
                owner.playerState = owner.player.getState(); // 记录播放时状态
                owner.player.pause();
                // If the activity is finishing, no dialog is shown and the player is simply left
                // paused.
                if (owner.isFinishing()) {
                    return;
                }
                // The dialog is 280dp wide with a wrapped height. Its listener holds this instance
                // so it can reach owner.playerState and owner.player.
                DialogUtils.getInstance(owner).init(2).setValues("#f42c2c", true).setOnclickListener(new PauseResumeDialogListener(this)).show(
                        "",
                        "您的设备暂不支持极享视听哦~",
                        "",
                        "确认",
                        AppUtil.dp2px(owner, 280.0f),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * Switches playback quality by name. It saves the name as the future default, shows a tip
     * naming the new quality, records the current position and then plays a source at that
     * position.
     */
    @Override public void chipRateStart(String hdUrl, final String chipRate_name) {
        PkLog.d("zmq_nihao", "chip:" + chipRate_name + "      清晰度url：" + hdUrl + "  isDrm   :   " + DataManager.getInstance().isDrm_status());
        PkLog.d("zmq_nihao", "chip:" + chipRate_name + "      清晰度url：" + hdUrl + "    initParams.isShakeMovie()   ：  " + owner.initParams.isShakeMovie());
        owner.localVideoFlag = true;
        owner.sharpnessName = chipRate_name;
        new ChipRateManager().updateDefaultChipRate(chipRate_name); // 保存用户使用的清晰度，下次播放默认此清晰度
        ColorStateList redColors = ColorStateList.valueOf(0xFFF42C2C);
        String text = owner.getString(R.string.video_detail_sharpness_switchover, chipRate_name);
        SpannableString spannableString = new SpannableString(text);
        TextAppearanceSpan span = new TextAppearanceSpan(null, 0, 0, redColors, null);
        // The red span covers characters 0 to chipRate_name.length(). For example, the name
        // "1080P" colours the first 5 characters of the formatted tip text, so it lines up only
        // when the name is at the start of that text.
        spannableString.setSpan(span, 0, chipRate_name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        owner.cartonTipView.setText(spannableString);
        owner.showCartonTip(2000L);
        owner.savedPosition = owner.player.getCurrentPosition(); // 切换清晰度时，记录当前的播放进度
        // With DRM active and a non-empty hdUrl, the existing source is reused with the new URL.
        // Otherwise a new DataSourcePhone is built from the IDs and the quality rate. Both
        // branches cast the long position to int.
        if (DataManager.getInstance().isDrm_status() && !TextUtils.isEmpty(hdUrl)) {
            owner.currentDataSource.setData(hdUrl);
            owner.currentDataSource.setDefaultPlayUrl(hdUrl);
            owner.currentDataSource.setStartPos((int) owner.savedPosition);
        } else {
            DataSourcePhone dataSourcePhone = new DataSourcePhone();
            dataSourcePhone.setMovieId(
                    owner.initParams.getMovieSeriesId() == 0 ? owner.initParams.getMovieId() : owner.initParams.getMovieSeriesId());
            dataSourcePhone.setRate(DataTransferStation.getInstance().getResolutionByName(chipRate_name));
            dataSourcePhone.setStartPos((int) owner.savedPosition);
            owner.currentDataSource = dataSourcePhone;
        }
        owner.player.play(owner.currentDataSource, 2, false);
    }

    @Override public void finish(int layout) { // 点击返回按钮
        // A layout of -1 skips both logging steps. Every branch releases the player before calling
        // finish().
        if (layout != -1) {
            if (owner.stateCover.getActionLog() != null) {
                owner.stateCover.getActionLog().clickAppBack(owner.fromPageCode);
            }
            // The back event is logged with position and duration only when the loading view is
            // not showing.
            if (!owner.stateCover.isLoadingViewShowing()) {
                PlayerActionLoggerNewPlayer.getInstance().onBack(
                        0,
                        0,
                        owner.player.getCurrentPosition(),
                        owner.player.getDuration());
            }
            owner.closePlayerAndRelease();
            owner.finish();
        } else {
            owner.closePlayerAndRelease();
            owner.finish();
        }
    }

    /**
     * Like the other share actions, this needs a connected network and shares a screenshot with
     * empty text fields. Only the action code and the share target differ.
     */
    @Override public void sina() {
        if (!NetworkUtil.isConnectNetwork(owner)) {
            ToastUtil.showToast(R.string.conf_request_failed, 2000);
            return;
        }
        VCLogGlobal.getInstance().setActionLog("B58|" + owner.initParams.getMovieId());
        owner.shareScreenShot(owner, SHARE_MEDIA.SINA, "", "", "", "", "", "");
    }

    /**
     * Moves playback to another episode. It updates the shared season, the static URL IDs and
     * initParams, broadcasts a reload of the detail data with the new IDs, and then requests a
     * play URL whose result goes to PlaySourceCallback.
     */
    @Override public void onSeriesChanged(PumpkinSeries series, PumpkinSeason season) { // 播放列表切换时回调
        // The cached subtitle popup is dropped, so the previous episode's popup is not reused.
        owner.subtitlePopup = null;
        DataTransferStation.getInstance().setNowPlaySeason(season);
        PkLog.d("HorizontalActivity_test", "---onSeriesChanged---getsNo--->" + series.getsNo() + "\n---getsId---" + series.getsId() + "\n---getName---" + series
                .getName());
        PkLog.d("frameEvent_play", "切换电视剧 onSeriesChanged... " + series.toString());
        PlayUrlUtils.SERIES_ID = String.valueOf(series.getsId());
        PlayUrlUtils.SEASON_ID = String.valueOf(season.getsEid());
        owner.stateCover.hideSharedRemindView();
        // The static ShareRemindView.NUM is reset together with hiding the remind view.
        ShareRemindView.NUM = 0;
        Intent intent = new Intent("reload_movie_detail_data");
        intent.putExtra("castSeriesId", series.getsId());
        intent.putExtra("castSeasonId", season.getsEid());
        LocalBroadcastManager.getInstance(owner).sendBroadcast(intent);
        owner.initParams.setMovieSeasonId(season.getsEid());
        owner.initParams.setMovieSeriesId(series.getsId());
        DataManager.getInstance().getMoviePlayUrl(series, owner, new PlaySourceCallback(this), false);
    }

    /**
     * Without a cache or a network, the episode cannot be loaded, so the activity closes after the
     * toast.
     */
    @Override public void onSeriesChangedNoCacheNoNetwork() {
        PkLog.d("HorizontalActivity_test", "---onSeriesChangedNoCacheNoNetwork---");
        ToastUtil.showToast(R.string.net_error_check_net, 2000);
        owner.finish();
    }

    @Override public void onSeriesDataError() { // 播放列表为空时回调
        PkLog.d("HorizontalActivity_test", "---onSeriesDataError---");
        // An empty play list triggers a rebuild of the series list, and SeriesDataCallback
        // receives the result.
        DataManager.getInstance().instancePumpkinSeriesList(new SeriesDataCallback(this));
    }

    @Override public void playNextSeriesOk(boolean auto) { // 播放下一集成功
        PkLog.d("HorizontalActivity_test", "---playNextSeriesOk---auto--->" + auto);
        // The toast appears only for an automatic advance while owner.autoPlayNext is false.
        // Manual advances show nothing here.
        if (auto && !owner.autoPlayNext) {
            ToastUtil.showToast(owner.getResources().getString(R.string.video_detail_teleplay_play_finished), 2000);
        }
    }

    /**
     * clickSeason and playNextSeason both call preLoadTeleplay with the season index and differ
     * only in the boolean argument.
     */
    @Override public void clickSeason(int index) { // 选集等弹框时，点击分季
        PkLog.d("nihao", "clickSeason:" + index);
        owner.preLoadTeleplay(index, false);
    }

    @Override public void clickSubtitle() {
        // subtitleLoaded gates the popup. Before loading completes, only a toast is shown.
        if (owner.subtitleLoaded) {
            owner.showSubtitlePopup();
        } else {
            ToastUtil.showToast("字幕加载中～");
        }
    }

    @Override public void playNextSeason(int index) { // 当前为单季，下一季操作 切换下一季电影
        owner.preLoadTeleplay(index, true);
    }

    /**
     * Both storage permissions are requested together. The screenshot and the B52 log happen only
     * when the combined result is granted; otherwise a refusal toast is shown.
     */
    @Override public void screenShotBtn() { // 截屏按钮，点击截取视频缩略图 分享使用
        PkLog.d("movie_screen_shot_tag", "start screen shot");
        ((PumpkinBaseActivity) owner).rxPermissions.request(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                "android.permission.WRITE_EXTERNAL_STORAGE").subscribe(aboolean -> {
            if (aboolean) {
                VCLogGlobal.getInstance().setActionLog("B52|" + owner.initParams.getMovieId());
                owner.player.getBitmapByPlayer();
                PkLog.d("movie_screen_shot_tag", "screen shot success");
            } else {
                ToastUtil.showToast(R.string.refuse_storage_permission, 2000);
            }
        });
    }

    @Override public void weChatCollect() {
        if (!NetworkUtil.isConnectNetwork(owner)) {
            ToastUtil.showToast(R.string.conf_request_failed, 2000);
            return;
        }
        VCLogGlobal.getInstance().setActionLog("B57|" + owner.initParams.getMovieId());
        owner.shareScreenShot(owner, SHARE_MEDIA.WEIXIN_FAVORITE, "", "", "", "", "", "");
    }

    @Override public void weChat() {
        if (!NetworkUtil.isConnectNetwork(owner)) {
            ToastUtil.showToast(R.string.conf_request_failed, 2000);
            return;
        }
        VCLogGlobal.getInstance().setActionLog("B55|" + owner.initParams.getMovieId());
        owner.shareScreenShot(owner, SHARE_MEDIA.WEIXIN, "", "", "", "", "", "");
    }

    /**
     * Opens the comment screen for the current movie and passes ScreenShotChooseView.WX_SHARE_PATH
     * as the screenshot path.
     */
    @Override public void writeComment() {
        if (!NetworkUtil.isConnectNetwork(owner)) {
            ToastUtil.showToast(R.string.conf_request_failed, 2000);
            return;
        }
        VCLogGlobal.getInstance().setActionLog("B54|" + owner.initParams.getMovieId());
        Intent intent = new Intent(owner, IssueCommentActivity.class);
        intent.putExtra("FROM_LOBBY_JUMP", true);
        intent.putExtra("FROM_LOBBY_JUMP_MOVIE_ID", owner.initParams.getMovieId());
        intent.putExtra("SCREEN_SHOT_PATH", ScreenShotChooseView.WX_SHARE_PATH);
        owner.startActivity(intent);
    }

    @Override public void friendsInfo() {
        if (!NetworkUtil.isConnectNetwork(owner)) {
            ToastUtil.showToast(R.string.conf_request_failed, 2000);
            return;
        }
        VCLogGlobal.getInstance().setActionLog("B56|" + owner.initParams.getMovieId());
        owner.shareScreenShot(owner, SHARE_MEDIA.WEIXIN_CIRCLE, "", "", "", "", "", "");
    }

    @Override public void clickProjectScreenBtn() { // 投屏
        // This check uses isNetworkValidate and a different toast from the share actions, which
        // use isConnectNetwork.
        if (!NetworkUtil.isNetworkValidate(owner)) {
            ToastUtil.showToast(R.string.text_no_network, 2000);
            return;
        }
        // The popup sits in a static field, so it is built with the first owner and reused until
        // that owner is destroyed. Each click sets a new action listener.
        ProjectScreenActionPopupWindow popupWindow = owner.getProjectScreenActionPopupWindow();
        popupWindow.show(owner.parentLayout);
        // The listener is attached after show() and is replaced on every click, so it always holds
        // the current StateCoverListener.
        popupWindow.setOnActionListener(new ProjectScreenActionListener(this));

    }

    @Override public void bottomIsVisible(boolean isVisible) {
        boolean smallVideo = DataTransferStation.getInstance().isSmallVideoData();
        PkLog.d("HorizontalActivity_test",
                "isVisible() visible = " + isVisible
                        + " & isSmallVideo = " + smallVideo);
        // Only small-video data toggles mbLayout, and always to the opposite of the bottom bar: a
        // visible bar hides mbLayout, a hidden bar shows it.
        if (smallVideo) {
            owner.mbLayout.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Decides whether to show a seek-preview thumbnail. Previews load only for a non-local URL
     * with the network available, thumbnails present and DataManager.isProcessThumb set. Every
     * other case calls setSupportThumb(false). For example, a URL containing "video_local_pro"
     * never loads a preview.
     */
    @Override public void progressShowDialog(ImageView view, long currentPosition) {
        String url = owner.player.getMDataSource().getData().toString();
        //如果是本地视频||播放源包含缓存路径(本地)，则不加载缩略图
        if (!url.contains("video_local_pro") && !url.contains("Android/data/cn.belrafen.cinema")) {
            if (PumpkinNetObserved.getInstance().netWorkIsAvailable()) {
                if (DataTransferStation.getInstance().hasThumb()) {
                    if (DataManager.getInstance().isProcessThumb) {
                        owner.stateCover.setSupportThumb(true);
                        //加载图片
                        PreviewImageController.getInstance().loadPreview(view, currentPosition, 0);
                    } else {
                        owner.stateCover.setSupportThumb(false);
                    }
                } else {
                    owner.stateCover.setSupportThumb(false);
                }
            } else {
                owner.stateCover.setSupportThumb(false);
            }
        } else {
            owner.stateCover.setSupportThumb(false);
        }
    }
}

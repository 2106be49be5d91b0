/*
 * Drives the on-screen controls, free-play limit and network warnings laid over a shared video
 * player, turning player events, timer ticks, gestures and network changes into view changes and
 * player requests. onCreateCoverView inflates the layout and wires every view through initView,
 * setActivity registers the battery and clock receiver, and onReceiverBind subscribes to network
 * changes. onTimerUpdate moves the seek bars each tick and, once playback passes the free-watch
 * limit, pauses and shows the completion layout. From then on the freePlayComplete flag blocks
 * taps, scrolls, double taps and network-driven resumes. Shared fields such as savedPosition,
 * mobilePlayAllowed and progressUpdateEnabled carry state between the error handler, the seek
 * views and the restart path, and the host is notified through OnStateCoverListener.
 */
package cn.belrafen.cinema.player.cover;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.welrafen.entity.PlayStatusMessage;
import cn.welrafen.service.IActionLog;
import cn.welrafen.vd.PumpkinVideoViewUtils;
import cn.welrafen.view.BottomControlLinearLayout;
import cn.welrafen.view.CustomMobilePlayToast;
import cn.welrafen.view.MobileWarningLayoutNewPlayer;
import cn.welrafen.view.PlayPauseAnimView;
import cn.welrafen.view.TopControlRelativeLayout;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.videoplay.view.ActivityShowView;
import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.player.DataSourcePhone;
import cn.belrafen.cinema.player.SinglePlayer;
import cn.belrafen.cinema.pumpkinplayer.chiprate.SelectChipRateWindow;
import cn.belrafen.cinema.pumpkinplayer.service.PlayRecordManagerNewPlayer;
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer;
import cn.belrafen.cinema.pumpkinplayer.utils.PlayerManager;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.RoundImageView;
import cn.belrafen.cinema.view.VolumeBrightnessView;
import cn.belrafen.cinema.view.statusbar_view.PlayerStatusBarView;
import cn.belrafen.cinema.view.video_control.drag_progress.FullDragProgressView;
import cn.belrafen.cinema.view.video_control.fastview.VideoFastProgressView;
import cn.belrafen.cinema.view.video_control.preview.BelrafenPreviewVideoSeekView;
import cn.belrafen.cinema.view.video_control.preview.listener.BelrafenPreviewSeekViewChangeListener;

import com.aliyun.player.bean.InfoCode;
import com.belrafen.base.player.entity.DataSource;
import com.belrafen.base.player.log.PLog;
import com.belrafen.base.player.player.OnTimerUpdateListener;
import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver;
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.netspeed.SystemInternetSpeedUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * Implements the timer listener for progress ticks, the click listener for every control button,
 * and the network observer for Wi-Fi, mobile and availability callbacks.
 */
public class OtherAppJumpCover extends PlayerStatusBaseCover implements OnTimerUpdateListener, View.OnClickListener,
		NetObserver {
	/**
	 * Host callback; null checks guard most calls, so the cover works without it, except the
	 * activity-banner jump callbacks set up in initView.
	 */
	protected OnStateCoverListener onStateCoverListener;

	public final String TAG = "OtherAppJumpCover_tag";
	private static final int MILLIS_PER_SECOND = 1000;
	private ImageView backButton;
	private TextView titleText;
	private LinearLayout centerLayout;
	private ImageView startButton;
	private TextView currentTimeText;
	private TextView totalTimeText;
	public ProgressBar loading;
	private ProgressBar bottomProgress;
	private BottomControlLinearLayout bottomControlLayout;
	private CustomMobilePlayToast mobilePlayToast;
	private RelativeLayout loadingLayout;

	private ImageView loadingLeftButton;
	private TextView internetSpeedText;
	private TopControlRelativeLayout topControlLayout;
	private Activity activity;
	private UserInfo userInfo;
	private TextView batteryText;
	private MobileWarningLayoutNewPlayer mobileWarningLayout;
	private PlayPauseAnimView playPauseAnimView;
	private int savedPosition;
	private ActivityShowView activityShowView;
	private TextView netStateText;
	public SelectChipRateWindow clarityPopWindow;
	private VolumeBrightnessView volumeView;
	private PlayerStatusBarView statusBarView;
	private FullDragProgressView dragProgressView;
	private boolean thumbSupported;
	private TextView muteText;
	private BelrafenPreviewVideoSeekView previewSeekView;
	private Disposable countDownDisposable;
	/**
	 * Free-watch limit in milliseconds: 6 * 60 * 1000 = 360000, six minutes of playback position.
	 */
	private int freeWatchLimit = 6 * 60 * 1000;
	private TextView freePlayRemindText;
	private TextView freePlayRemindRenewText;
	private TextView jumpRenewText;
	private LinearLayout freePlayRemindLayout;
	private ConstraintLayout freePlayCompleteLayout;
	private ImageView backRemindRenewButton;
	/**
	 * Cleared while the user drags the seek bar, so timer ticks do not fight the drag; set again
	 * on touch end, seek complete and prepare.
	 */
	private boolean progressUpdateEnabled = true;
	private long downPosition;
	private long lastPosition = 0;
	protected IActionLog actionLog;
	private TextView remindConfirmText;
	private VolumeBrightnessView brightnessView;
	View coverView;
	/**
	 * Set only when the no-network error warning is shown, so that warning's continue button
	 * rebuilds playback through restartPlayback instead of just resuming.
	 */
	private boolean mobilePlayAllowed = false;
	private boolean volumeEnabled = true;
	/**
	 * Starts true, so the first checkMuteView call shows the free-play reminder; afterwards only
	 * cartonTipHide sets it again, and only while the reminder countdown is running.
	 */
	private boolean muteCheckPending = true;
	/**
	 * Toggled by tapping the total-time text; true shows the full duration, false shows the time
	 * left.
	 */
	private boolean showTotalTime = true;
	private long lastUpdateTime;
	private long lastEventTime;
	private int retryCount;
	private int errorCount;
	public static int LAST_GET_BATTERYLEVEL_PERCENT = 70;
	private boolean pumpkinPay = false;
	private boolean freePlayComplete = false;
	private boolean freeLimitReached = false;

	/**
	 * Only logs; the network observer is actually added in onReceiverBind.
	 */
	public OtherAppJumpCover(Context context) {
		super(context);
		PkLog.d(TAG, "addNetObserver");
	}

	@Override
	public void onReceiverEvent(int eventCode, @Nullable Bundle bundle) {

	}

	private void updateClock() {
		statusBarView.setTimeClockUpdate();
	}

	/**
	 * Updates the status bar's battery and clock; registered in register() and removed in
	 * unRegister(), so it lives from setActivity until onDestroy.
	 */
	private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action == null) {
				return;
			}
			switch (action) {
				case Intent.ACTION_BATTERY_CHANGED:
					// Missing extras default to level 0 of scale 100, so the bar reads empty
					// rather than failing.
					int level = intent.getIntExtra("level", 0);
					int scale = intent.getIntExtra("scale", 100);
					statusBarView.setPowerInfo(level, scale);
					// A nonzero plugged extra means a charger is attached, so the charging icon is
					// set even without a separate POWER_CONNECTED broadcast.
					if (intent.getIntExtra("plugged", 0) != 0) {
						statusBarView.setPowerInfoConnected();
					}
					break;
				case Intent.ACTION_POWER_CONNECTED:
					statusBarView.setPowerInfoConnected();
					break;
				case Intent.ACTION_POWER_DISCONNECTED:
					statusBarView.setPowerInfoDisconnected();
					break;

				// Minute ticks and any time or timezone change all just refresh the clock.
				case Intent.ACTION_TIME_TICK:
				case Intent.ACTION_TIMEZONE_CHANGED:
				case Intent.ACTION_TIME_CHANGED:
					updateClock();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Media size of the current play info, shown in the mobile-data warning so the user sees how
	 * much data the video costs.
	 */
	private String getClaritySize() {
		return PlayerManager.Companion.get().getPlayInfo().getCurrentPlayInfo().getMedia_size();
	}

	private void updateNetState(String netWorkState) {
		statusBarView.setNetworkStateUpdate(netWorkState);
	}

	public ActivityShowView getmActivityShowView() {
		return activityShowView;
	}

	@Override
	public void onSingleTapConfirm(MotionEvent e) {
		clickScreen();
	}

	/**
	 * When true, every mobile-data toast, warning and auto-retry path in this class is skipped.
	 */
	private boolean netToastSuppressed = false;

	/**
	 * finish receives -1 from the error path and 0 from the back buttons; jumpRenew receives 0, 1
	 * or 2 depending on which renew button was tapped.
	 */
	public interface OnStateCoverListener {
		void finish(int backState);

		void progressShowDialog(ImageView imageView, long progressLong);

		void bottomIsVisible(boolean isShow);

		void jumpRenew(int type);

		void clickJump();

		void clickJumpHall();

	}

	public void setOnStateCoverListener(OnStateCoverListener listener) {
		onStateCoverListener = listener;
	}

	/**
	 * With duration 600000 and position 150000, the text shows 10:00-style full time when
	 * showTotalTime is true, otherwise stringForTime(450000), the remaining time.
	 */
	private void updateTimeText(long currentPosition, long duration) {
		if (showTotalTime) {
			totalTimeText.setText(PumpkinVideoViewUtils.stringForTime(duration));
		} else {
			totalTimeText.setText(PumpkinVideoViewUtils.stringForTime(duration - currentPosition));
		}
	}

	/**
	 * Used as the delayed step after a playback-failure toast; does nothing when no listener is
	 * set.
	 */
	private void finishPlayer() {
		if (onStateCoverListener != null) {
			onStateCoverListener.finish(-1);
		}
	}

	/**
	 * Countdown length in seconds for the free-play reminder; the interval emits 0 through 10,
	 * eleven ticks.
	 */
	private int remindSeconds = 10;
	private boolean remindShowing = false;

	/**
	 * Re-arms the reminder only if it was still counting down when the stall tip appeared, so
	 * checkMuteView can show it again later.
	 */
	public void cartonTipHide() {
		if (remindShowing) {
			muteCheckPending = true;
		}
	}

	/**
	 * Consumes the pending flag before showing, so repeated calls show the reminder at most once
	 * per arming.
	 */
	public void checkMuteView() {
		if (muteCheckPending) {
			muteCheckPending = false;
			showRemind();
		}
	}

	/**
	 * While a stall tip is up, a visible reminder is closed and its countdown disposed.
	 */
	public void cartonTipShow() {
		if (freePlayRemindLayout.getVisibility() == View.VISIBLE) {
			cancelRemindTimer();
		}
	}

	public boolean tryPlayIsShow() {
		return freePlayCompleteLayout.getVisibility() == View.VISIBLE;
	}

	/**
	 * Shows the reminder layout and hides the renew link, then runs a one-second interval whose
	 * Disposable is kept in countDownDisposable so cancelRemindTimer and showFreePlayComplete can
	 * stop it.
	 */
	private void showRemind() {
		// 延后十秒
		remindShowing = true;
		freePlayRemindLayout.setVisibility(View.VISIBLE);
		jumpRenewText.setVisibility(View.GONE);
		PkLog.d(TAG, "setRemindStatus");
		// The first tick fires immediately (delay 0) and the ticks are delivered on the main
		// thread, so onNext may touch views.
		Observable.interval(0, 1, TimeUnit.SECONDS)
				.filter(new Predicate<Long>() {
					@Override
					public boolean test(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
						PkLog.d(TAG, "filter  aLong  :  " + aLong);
						// Ticks above remindSeconds are dropped; in practice the subscription is
						// disposed at tick 10, so later ticks never reach onNext.
						return aLong <= remindSeconds;
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Long>() {
					@Override
					public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
						countDownDisposable = d;
					}

					@Override
					public void onNext(@io.reactivex.annotations.NonNull Long number) {
						PkLog.d(TAG, "onNext  number  :  " + number + "    disposable   ：   " + countDownDisposable.isDisposed());
						// On the last tick the reminder is hidden, the renew link shown and the
						// interval disposed, roughly ten seconds after showRemind.
						if (number == remindSeconds) {
							remindShowing = false;
							cancelRemindTimer();
						}
					}

					@Override
					public void onError(@io.reactivex.annotations.NonNull Throwable e) {

					}

					@Override
					public void onComplete() {
						PkLog.d(TAG, "onComplete");
					}
				});
	}

	/**
	 * With the screen locked the bars stay hidden, but the dismiss timer still restarts.
	 */
	private void showControls() {
		// 统一控制控制布局显示和隐藏，以及底部进度条UI切换，以及对外悬浮窗的回调
		if (!isLockScreen) {
			topControlLayout.show();
			centerLayout.setVisibility(View.VISIBLE);
			bottomControlLayout.show();
			hideBottomProgress(false);
			if (onStateCoverListener != null) {
				onStateCoverListener.bottomIsVisible(true);
			}
		}
		startDismissTimer();
	}

	/**
	 * Entered once, from onTimerUpdate, when the free-watch limit is crossed.
	 */
	private void showFreePlayComplete() {
		// Stops any running reminder countdown so it cannot later make the renew link visible over
		// the completion layout.
		if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
			countDownDisposable.dispose();
		}
		freePlayRemindLayout.setVisibility(View.GONE);
		jumpRenewText.setVisibility(View.GONE);
		freePlayCompleteLayout.setVisibility(View.VISIBLE);
		// This flag is what gates later taps, gestures and network resumes; it is never cleared in
		// this class.
		freePlayComplete = true;
		dismissControlerView();
		requestPause(null);
	}

	/**
	 * Hides the reminder, shows the renew link and stops the countdown; safe to call when no
	 * countdown was ever started.
	 */
	private void cancelRemindTimer() {
		// cancel count down
		freePlayRemindLayout.setVisibility(View.GONE);
		jumpRenewText.setVisibility(View.VISIBLE);
		if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
			countDownDisposable.dispose();
		}
	}

	/**
	 * Listener for the fast-forward/rewind view: a tap holds the controls open, and the end of its
	 * animation performs the relative seek.
	 */
	public class VideoFastClickListener implements VideoFastProgressView.OnClickListener {

		@Override
		public void onClick(@NotNull View view, boolean formUser) {
			cancelDismissControlViewTimer();
		}

		@Override
		public void onAnimEnd(@NotNull VideoFastProgressView view, long time, boolean formUser) {
			// time is an offset added to the current position, not an absolute position.
			fastSeek(time);
			startDismissTimer();
			// After a user-driven seek the fast view is left for its own handling; otherwise the
			// normal center controls are restored here.
			if (!formUser) {
				hideOnlyFastView();
			}
		}
	}

	/**
	 * Restores the start button or spinner to match the loading spinner, shows the center layout
	 * only if the top bar is showing, then hides the controls.
	 */
	public void hideOnlyFastView() {
		controlLoadingAndPlayUI(loading.getVisibility() == View.VISIBLE);
		centerLayout.setVisibility(topControlLayout.isShowing() ? View.VISIBLE : View.GONE);
		dismissControlerView();
	}

	/**
	 * Seeks by a relative offset; with offset 10000, position 5000 and duration 100000 the target
	 * is 15000 and both bars are set to 15 percent. Any exception is printed and the seek dropped.
	 */
	private void fastSeek(long time) {
		try {
			if (getPlayerStateGetter() == null) {
				return;
			}
			PkLog.d("当前时间：" + getPlayerStateGetter().getCurrentPosition());
			long tempPositon = time + getPlayerStateGetter().getCurrentPosition();// 加上快进时间
			PkLog.d("调整后时间：" + tempPositon);
			// A rewind past the start lands at 0 before the percent is worked out.
			if (tempPositon < 0) {
				tempPositon = 0;
			}
			int percent;
			// A zero or unknown duration would divide by zero, so the bars go to 0 instead.
			if (getPlayerStateGetter().getDuration() <= 0) {
				percent = 0;
			} else {
				percent = (int) ((tempPositon * 100) / getPlayerStateGetter().getDuration());
			}
			previewSeekView.setProgress(percent);
			bottomProgress.setProgress(percent);
			jumpToPosition((int) tempPositon);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any target under 500 ms, including 0 after a full rewind, is raised to 500 before the seek
	 * request is sent under the int_data key.
	 */
	public void jumpToPosition(int time) {
		if (time < 500) { //500
			time = 500;
		}
		Bundle data = new Bundle();
		data.putInt("int_data", time);
		requestSeek(data);
	}

	/**
	 * Must run before any other method touches the views; every handler below assumes these fields
	 * are non-null.
	 */
	private void initView(View coverView) {
		bottomControlLayout = (BottomControlLinearLayout) coverView.findViewById(R.id.layout_bottom);
		topControlLayout = (TopControlRelativeLayout) coverView.findViewById(R.id.layout_top);
		centerLayout = (LinearLayout) coverView.findViewById(R.id.layout_center);
		previewSeekView = (BelrafenPreviewVideoSeekView) coverView.findViewById(R.id.bottom_seek_progress);
		startButton = (ImageView) coverView.findViewById(R.id.start);
		totalTimeText = (TextView) coverView.findViewById(R.id.total);
		bottomProgress = (ProgressBar) coverView.findViewById(R.id.bottom_progress);
		backButton = (ImageView) coverView.findViewById(R.id.back);
		titleText = (TextView) coverView.findViewById(R.id.title);
		currentTimeText = (TextView) coverView.findViewById(R.id.video_current_time);
		batteryText = (TextView) coverView.findViewById(R.id.battery_text);
		loading = (ProgressBar) coverView.findViewById(R.id.loading);
		mobilePlayToast = (CustomMobilePlayToast) coverView.findViewById(R.id.tv_mobile_play_toast);
		mobileWarningLayout = (MobileWarningLayoutNewPlayer) coverView.findViewById(R.id.mobile_warning_layout);
		playPauseAnimView = (PlayPauseAnimView) coverView.findViewById(R.id.play_pause_anim_view);

		loadingLayout = (RelativeLayout) coverView.findViewById(R.id.layout_loading);
		// The loading layout's back button and speed text are looked up inside that layout rather
		// than the whole cover.
		loadingLeftButton = (ImageView) loadingLayout.findViewById(R.id.loading_rl_left_button);
		internetSpeedText = (TextView) loadingLayout.findViewById(R.id.loading_internetspeed_tv);

		netStateText = (TextView) coverView.findViewById(R.id.tv_net_state);
		statusBarView = coverView.findViewById(R.id.psbv_status);
		dragProgressView = coverView.findViewById(R.id.fpv_drag_progress);
		muteText = coverView.findViewById(R.id.tv_mute);
		backRemindRenewButton = (ImageView) coverView.findViewById(R.id.back_remind_renew);
		remindConfirmText = (TextView) coverView.findViewById(R.id.tv_remind_confirm);
		freePlayRemindText = (TextView) coverView.findViewById(R.id.tv_free_play_remind);
		freePlayRemindRenewText = (TextView) coverView.findViewById(R.id.tv_free_play_remind_jump_renew);
		jumpRenewText = (TextView) coverView.findViewById(R.id.tv_jump_renew);
		freePlayRemindLayout = (LinearLayout) coverView.findViewById(R.id.ll_free_play_layout);
		freePlayCompleteLayout = (ConstraintLayout) coverView.findViewById(R.id.cl_free_play_complete);

		activityShowView = (ActivityShowView) coverView.findViewById(R.id.asv_activity_show);
		// The activity banner's jump stops the countdown log and play-record listening before
		// handing off, so the recorded position matches the moment of the jump.
		activityShowView.setActivityShowListener(new ActivityShowView.ActivityShowListener() {
			@Override
			public void clickJump() {
				//点击跳转，先冻结倒计时保证数据准确
				PlayerActionLoggerNewPlayer.getInstance().countDownMqttEnd(SinglePlayer.get().getCurrentPosition(), SinglePlayer.get().getDuration());
				PlayRecordManagerNewPlayer.getInstance().stopListenPlayRecord();
				onStateCoverListener.clickJump();
			}

			@Override
			public void clickJumpHall() {
				onStateCoverListener.clickJumpHall();
			}


			@Override
			public void onCloseIconClick() {

			}
		});

		// All of these buttons share this class's onClick, which switches on the view id.
		jumpRenewText.setOnClickListener(this);
		freePlayRemindRenewText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		loadingLeftButton.setOnClickListener(this);
		startButton.setOnClickListener(this);
		totalTimeText.setOnClickListener(this);
		backRemindRenewButton.setOnClickListener(this);
		remindConfirmText.setOnClickListener(this);

		// Seeds the status bar with the current network type so it is right before the first
		// network callback.
		String netState = PumpkinNetObserved.getInstance().getNowNetType();
		updateNetState(netState);

		// Back from the warning both closes the player with code 0 and logs the back action with
		// the current position and duration.
		mobileWarningLayout.setMobileListener(new MobileWarningLayoutNewPlayer.MobileListener() {
			@Override
			public void clickBack() {
				if (onStateCoverListener != null) {
					onStateCoverListener.finish(0);
				}
				if (playerActionNewPlayer != null && getPlayerStateGetter() != null) {
					playerActionNewPlayer.onBack(0, 0, getPlayerStateGetter().getCurrentPosition(), getPlayerStateGetter().getDuration());
				}
			}

			@Override
			public void clickContinuePlay(int position) {
				PLog.d(TAG, "clickContinuePlay" + position);
				// Stores the preference that later turns every mobile-data warning into the short
				// toast instead.
				SPUtils.getInstance().saveBoolean("IS_SHOW_MOBILE_REMIND", true);
				// Position 2 or a prior no-network error means playback may be stopped, so it is
				// rebuilt; otherwise a paused player (state 4) is simply resumed.
				if (position == 2 || mobilePlayAllowed) {
					mobilePlayAllowed = false;
					mobileWarningLayout.setVisibility(View.GONE);
					mobilePlayToast.show();
					restartPlayback();
				} else {
					if (getPlayerStateGetter() != null && getPlayerStateGetter().getState() == 4) {
						requestResume(null);
					}
					mobileWarningLayout.setVisibility(View.GONE);
					actionLog.clickMobileNetGoOnPlayBtn();
					mobilePlayToast.show();
				}
			}

		});

		final RoundImageView previewImageView = (RoundImageView) coverView.findViewById(R.id.iv_preview_img);
		final TextView currTimeText = (TextView) coverView.findViewById(R.id.tv_curr_time);
		previewSeekView.addViewDataFirst(previewImageView);
		previewSeekView.addViewDataSecond(currTimeText);

		// Seek-bar callbacks: start freezes timer updates, move previews the target, end performs
		// the seek and re-enables updates.
		previewSeekView.addTouchChangeListener(new BelrafenPreviewSeekViewChangeListener() {
			@Override
			public void onTouchStartForLog(@Nullable BelrafenPreviewVideoSeekView mSeekView) {

			}

			@Override
			public void onTouchEndForLog(@androidx.annotation.NonNull BelrafenPreviewVideoSeekView mSeekView) {

			}

			@Override
			public void onTouchEndFormUser(@NotNull BelrafenPreviewVideoSeekView seekView, boolean formUser) {
				progressUpdateEnabled = true;
			}

			@Override
			public void onTouchStart(@Nullable BelrafenPreviewVideoSeekView seekView) {
				// Stops timer ticks from overwriting the bar and keeps the controls from
				// auto-hiding during the drag.
				progressUpdateEnabled = false;
				cancelDismissControlViewTimer();
			}

			@Override
			public void onTouchEnd(@NotNull BelrafenPreviewVideoSeekView seekView) {
				// While the mobile-data warning is up, releasing the bar does not seek.
				if (mobileWarningLayout.getVisibility() == View.VISIBLE) {
					return;
				}
				startDismissTimer();
				int time = 0;
				if (getPlayerStateGetter() != null) {
					// Progress is a percent, so 40 on a 300000 ms video gives time 120000.
					time = seekView.getProgress() * getPlayerStateGetter().getDuration() / 100;
				}
				if (actionLog != null) {
					// Compares the target with the position captured in onDown to log a forward or
					// backward seek.
					if (time > downPosition) {
						VCLogGlobal.getInstance().setActionLog("AY19|" + movieId);
					} else {
						VCLogGlobal.getInstance().setActionLog("AY20|" + movieId);
					}
				}
				PkLog.d("nihao_zmq", "time ：" + time);
				// Same 500 ms floor as jumpToPosition.
				if (time < 500) {
					time = 500;
				}
				Bundle data = new Bundle();
				data.putInt("int_data", time);
				requestSeek(data);
			}

			@Override
			public void onTouchMove(@NotNull BelrafenPreviewVideoSeekView seekView, int moveTime, boolean formUser) {
				// moveTime is a percent of the duration; 30 on a 200000 ms video gives a preview
				// position of 60000.
				dxDuration = moveTime;
				long seekEnd = 0;
				if (getPlayerStateGetter() != null) {
					seekEnd = getPlayerStateGetter().getDuration();
				}
				long seekPosition = moveTime * seekEnd / 100;
				mSeekTimePosition = seekPosition;

				// The clamp applies only to mSeekTimePosition; the preview text uses the unclamped
				// seekPosition.
				if (mSeekTimePosition > seekEnd) {
					mSeekTimePosition = seekEnd;
				}

				String seekTime = PumpkinVideoViewUtils.stringForTime(seekPosition);

				currTimeText.setText(seekTime);
				updateTimeText(mSeekTimePosition, seekEnd);

				// The host loads the thumbnail for the previewed position into the preview image.
				if (onStateCoverListener != null && previewImageView != null) {
					onStateCoverListener.progressShowDialog(previewImageView, mSeekTimePosition);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.start:
				// State 4 leads to resume and state 3 to pause; any other state leaves the button
				// with no effect.
				if (getPlayerStateGetter() != null && getPlayerStateGetter().getState() == 4) {
					if (actionLog != null)
						actionLog.doubleClickPlay();
					requestResume(null);
				} else if (getPlayerStateGetter() != null && getPlayerStateGetter().getState() == 3) {
					if (actionLog != null)
						actionLog.doubleClickPause();
					requestPause(null);
				}
				break;
			case R.id.total:
				// Flips between full and remaining time, redraws it at once, and restarts the
				// auto-hide timer through showControls.
				showTotalTime = !showTotalTime;
				if (getPlayerStateGetter() != null) {
					updateTimeText(getPlayerStateGetter().getCurrentPosition(), getPlayerStateGetter().getDuration());
				}
				cancelDismissControlViewTimer();
				showControls();
				break;
			// All three back buttons log the same action and close with code 0.
			case R.id.back:
			case R.id.back_remind_renew:
			case R.id.loading_rl_left_button:
				VCLogGlobal.getInstance().setActionLog("AY16|" + movieId);
				if (onStateCoverListener != null) {
					onStateCoverListener.finish(0);
				}
				break;
			// The three renew buttons log different actions and pass 0, 1 or 2 to jumpRenew so the
			// host can tell them apart.
			case R.id.tv_jump_renew:
				VCLogGlobal.getInstance().setActionLog("AY13|" + movieId);
				if (onStateCoverListener != null) {
					onStateCoverListener.jumpRenew(0);
				}
				break;
			case R.id.tv_free_play_remind_jump_renew:
				VCLogGlobal.getInstance().setActionLog("AY14|" + movieId);
				if (onStateCoverListener != null) {
					onStateCoverListener.jumpRenew(1);
				}
				break;
			case R.id.tv_remind_confirm:
				VCLogGlobal.getInstance().setActionLog("AY15|" + movieId);
				if (onStateCoverListener != null) {
					onStateCoverListener.jumpRenew(2);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Reads the logged-in user, builds the views and returns the cover hidden; showLoadingView
	 * makes it visible.
	 */
	@Override
	protected View onCreateCoverView(Context context) {
		userInfo = LoginUserManager.getInstance().getUserInfo();
		coverView = LayoutInflater.from(context).inflate(R.layout.other_app_jump_player_layout, null);
		initView(coverView);
		coverView.setVisibility(View.GONE);
		return coverView;
	}

	/**
	 * Must be called before dismissControlerView or showing controls, which run on this activity,
	 * and before onDestroy, which unregisters from it.
	 */
	@Override
	public void setActivity(Activity activity) {
		this.activity = activity;
		this.register();
	}

	private void register() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
		intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
		intentFilter.addAction(Intent.ACTION_TIME_TICK);
		intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
		activity.registerReceiver(batteryReceiver, intentFilter);
	}

	/**
	 * Unregistering a receiver that is not registered throws, so the exception is caught and
	 * printed.
	 */
	private void unRegister() {
		try {
			activity.unregisterReceiver(batteryReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stops the speed meter and the battery and clock receiver; the network observer is removed
	 * separately in onReceiverUnBind.
	 */
	@Override
	public void onDestroy() {
		SystemInternetSpeedUtils.getInstance().end();
		unRegister();
	}

	/**
	 * The start button becomes INVISIBLE rather than GONE, so it keeps its place while the spinner
	 * shows.
	 */
	public void controlLoadingAndPlayUI(boolean isLoadingNow) {
		if (isLoadingNow) {
			loading.setVisibility(View.VISIBLE);
			startButton.setVisibility(View.INVISIBLE);
		} else {
			loading.setVisibility(View.INVISIBLE);
			startButton.setVisibility(View.VISIBLE);
		}
	}

	public View getContentView() {
		return coverView;
	}

	/**
	 * Every error stops the shared player and the speed meter; only the two listed codes get extra
	 * handling in this cover.
	 */
	@Override
	public void onErrorEvent(int errorCode, @Nullable Bundle bundle) {
		PkLog.d("ali_debug_play", "cover  onerror：" + errorCode);
		SinglePlayer singlePlayer = SinglePlayer.get();
		// Called on the shared player before stopping it.
		singlePlayer.setAliClearFrameConfig(false);

		singlePlayer.stop("OtherAppJumpCover_tag_onErrorEvent");
		SystemInternetSpeedUtils.getInstance().end();
		// Without a connection, a retry warning (type 2) is shown; with one, a failure toast is
		// shown and the player closes after 3 seconds.
		if (errorCode == -88018 || errorCode == -88011) {
			if (!NetworkUtil.isConnectNetwork(getContext())) {
				controlLoadingAndPlayUI(false);
				PlayStatusMessage playStatusMessage = new PlayStatusMessage();
				playStatusMessage.setTipText("网络未连接，请检查您的网络~");
				playStatusMessage.setBtnText("点击重试");
				playStatusMessage.setType(2);
				mobileWarningLayout.show(playStatusMessage);
				// Makes the warning's retry button go through restartPlayback, which rebuilds
				// playback from savedPosition.
				mobilePlayAllowed = true;
				startButton.setImageResource(R.drawable.icon_player_play);
				if (getPlayerStateGetter() != null) {
					// Keeps the position at failure so restartPlayback can resume from it.
					savedPosition = getPlayerStateGetter().getCurrentPosition();
				}
			} else {
				loadingLayout.setVisibility(View.GONE);
				controlLoadingAndPlayUI(false);
				mobilePlayToast.setMessage(R.string.playback_fail);
				mobilePlayToast.show();
				// finishPlayer reports -1 to the host, unlike the 0 sent by the back buttons.
				mobilePlayToast.postDelayed(() -> finishPlayer(), 3000);
			}


		}
	}

	/**
	 * The base class handles each event first; the switch then maps player event codes to spinner,
	 * button icon, progress and warning changes here.
	 */
	@Override
	public void onPlayerEvent(int eventCode, @Nullable Bundle bundle) {
		super.onPlayerEvent(eventCode, bundle);
		switch (eventCode) {
			case -99055:
				if (bundle == null) {
					break;
				}
				int what = bundle.getInt("int_data");
				// int_data carries the info code; only the buffered-position code is used, with
				// long_data giving the buffered position for the secondary bar.
				if (what == InfoCode.BufferedPosition.getValue()) {
					long bufferedPosition = bundle.getLong("long_data");
					previewSeekView.setSecondProgress((int) bufferedPosition, getPlayerStateGetter().getDuration());
				}
				break;
			case -99010:
				PkLog.d(TAG, "PLAYER_EVENT_ON_BUFFERING_START");
				// Remembers where buffering began so a later restart can start from there.
				controlLoadingAndPlayUI(true);
				if (getPlayerStateGetter() != null) {
					savedPosition = getPlayerStateGetter().getCurrentPosition();
				}
				break;
			case -99011:
				PkLog.d(TAG, "PLAYER_EVENT_ON_BUFFERING_END");
				controlLoadingAndPlayUI(false);
				savedPosition = 0;
				// Once the free-play completion layout is up, the player is paused again 200 ms
				// after buffering ends, so buffering cannot let playback continue.
				if (freePlayCompleteLayout.getVisibility() == View.VISIBLE) {
					freePlayCompleteLayout.postDelayed(new Runnable() {
						@Override
						public void run() {
							requestPause(null);
						}
					}, 200);

				}
				break;
			case -99015:
				PkLog.d(TAG, "PLAYER_EVENT_ON_VIDEO_RENDER_START");
				break;
			case -99018:
				// A freshly prepared source starts with timer updates on, whatever a drag left
				// behind.
				progressUpdateEnabled = true;
				PkLog.d(TAG, "PLAYER_EVENT_ON_PREPARED");
				DataSource dataSource = SinglePlayer.get().getMDataSource();
				if (dataSource != null) {
					PkLog.d(TAG, "PLAYER_EVENT_ON_PREPARED    seekPosition  :   " + dataSource.getStartPos() +
							"    duration:  " + (int) SinglePlayer.get().getDuration());
				}
				// The speed meter started by showLoadingView ends here, and the loading layout is
				// hidden.
				SystemInternetSpeedUtils.getInstance().end();
				controlLoadingAndPlayUI(false);
				startButton.setImageResource(R.drawable.icon_player_stop);
				loadingLayout.setVisibility(View.GONE);
				if (mobileWarningLayout.getVisibility() == View.VISIBLE) {
					mobileWarningLayout.setVisibility(View.GONE);
				}
				//如果开启弱网提醒且网络为移动网络提醒用户
				String netState = PumpkinNetObserved.getInstance().getNowNetType();
				// Type "0" is mobile data: a saved preference gives a toast; without it the
				// warning with the video size is shown and playback paused.
				if (netState.equals("0") && !netToastSuppressed) {
					if (SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND", false)) {
						mobilePlayToast.show();
					} else {
						PlayStatusMessage playStatusMessage = new PlayStatusMessage();
						playStatusMessage.setBtnText("继续播放");
						playStatusMessage.setType(1);
						playStatusMessage.setVideoSize(getClaritySize());
						mobileWarningLayout.show(playStatusMessage);
						requestPause(null);
					}
				}
				break;
			case -99005:
				PkLog.d(TAG, "PLAYER_EVENT_ON_PAUSE");
				startButton.setImageResource(R.drawable.icon_player_play);
				break;
			case -99006:
				PkLog.d(TAG, "PLAYER_EVENT_ON_RESUME");
				startButton.setImageResource(R.drawable.icon_player_stop);
				break;
			case -99014:
				PkLog.d(TAG, "PLAYER_EVENT_ON_SEEK_COMPLETE");
				progressUpdateEnabled = true;
				break;

			// Shows the spinner and, on mobile data with the preference saved, the mobile toast;
			// no warning is shown on this path.
			case -99050:
				controlLoadingAndPlayUI(true);
				if (PumpkinNetObserved.getInstance().getNowNetType().equals("0")
						&& !netToastSuppressed) {
					if (SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND", false)) {
						mobilePlayToast.show();
					}
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Adds the network observer before the base bind and resets both bars to 0 so a new video does
	 * not show the old progress.
	 */
	@Override
	public void onReceiverBind() {
		PumpkinNetObserved.getInstance().addNetObserver(this);
		super.onReceiverBind();
		if (previewSeekView != null) {
			previewSeekView.setProgress(0);
		}
		if (bottomProgress != null) {
			bottomProgress.setProgress(0);
		}
		updateClock();
	}

	/**
	 * Pairs with onReceiverBind's addNetObserver so no network callbacks arrive after unbinding.
	 */
	@Override
	public void onReceiverUnBind() {
		PumpkinNetObserved.getInstance().removeNetObserver(this);
	}

	/**
	 * Hides the top, center and bottom controls with the bottom animation, then tells the host the
	 * bottom is hidden; if the top bar is already hidden only the bottom bar is hidden.
	 */
	@Override
	protected void dismissControlerView() {
		Runnable r = new Runnable() {
			@Override
			public void run() {
				if (topControlLayout.isShowing()) {
					// 弹窗没有隐藏时应该关闭
					topControlLayout.hide();
					centerLayout.setVisibility(View.GONE);
					bottomControlLayout.hide(new BottomControlLinearLayout.OnAnimationEndListener() {
						@Override
						public void animationEnd() {
							if (onStateCoverListener != null) {
								onStateCoverListener.bottomIsVisible(false);
							}
							hideBottomProgress(true);
						}
					});
				} else {
					hideBottomProgress(true);
				}
			}
		};
		// Posted to the activity's UI thread so it can be called from timers off the main thread;
		// needs setActivity to have run.
		activity.runOnUiThread(r);
	}

	/**
	 * The dialog is built once and reused; later calls only show it and move the bar.
	 */
	@Override
	public void showBrightnessDialog(int percent) {
		if (mBrightnessDialog == null) {
			View localView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_player_volume, null);
			brightnessView = (VolumeBrightnessView) localView.findViewById(R.id.seekbar);
			brightnessView.setVolume(false);
			mBrightnessDialog = createDialogWithView(localView, Gravity.START);
		}
		if (!mBrightnessDialog.isShowing()) {
			mBrightnessDialog.show();
		}
		// Brightness is kept in 10..100, so 5 shows as 10 and 130 as 100.
		if (percent > 100) {
			percent = 100;
		} else if (percent < 10) {
			percent = 10;
		}
		brightnessView.setProgress(percent);
	}

	/**
	 * Same reuse as the brightness dialog, anchored at the end edge instead of the start.
	 */
	@Override
	public void showVolumeDialog(float deltaY, int volumePercent) {
		if (mVolumeDialog == null) {
			View localView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_player_volume, null);
			volumeView = (VolumeBrightnessView) localView.findViewById(R.id.seekbar);
			volumeView.setVolume(true);
			mVolumeDialog = createDialogWithView(localView, Gravity.END);
		}
		if (!mVolumeDialog.isShowing()) {
			mVolumeDialog.show();
		}

		// Volume is kept in 0..100; 0 or less also clears volumeEnabled.
		if (volumePercent > 100) {
			volumePercent = 100;
		} else if (volumePercent <= 0) {
			volumePercent = 0;
			volumeEnabled = false;
		}
		volumeView.setProgress(volumePercent);
	}

	/**
	 * The three window flags stop the dialog taking focus or touches, so swipe gestures keep
	 * reaching the player while it shows.
	 */
	public Dialog createDialogWithView(View localView, int gravity) {
		Dialog dialog = new Dialog(getContext(), R.style.jz_style_dialog_progress);
		dialog.setContentView(localView);
		Window window = dialog.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = gravity;
		window.setAttributes(params);
		return dialog;
	}

	private void hideBottomProgress(boolean show) {
		bottomProgress.setVisibility(View.GONE);
	}

	/**
	 * After the free-play limit double taps do nothing; otherwise the base handler runs first.
	 */
	@Override
	public void onDoubleTap(MotionEvent e) {
		if (getPlayerStateGetter() != null) {
			PkLog.d("nihao_debug", "---播放器状态---》" + getPlayerStateGetter().getState());
		}
		if (freePlayComplete) {
			return;
		}
		super.onDoubleTap(e);

		if (!isLockScreen && mobileWarningLayout.getVisibility() != View.VISIBLE) {
			// While the spinner shows, a double tap does not toggle play, since the player is
			// still loading.
			if (loading.getVisibility() == View.VISIBLE) {
				return;
			} else {
				bottomControlLayout.setVisibility(View.GONE);
				togglePlayPause();
			}
		}
	}

	private void startDismissTimer() {
		startDismissControlViewTimer();
	}

	/**
	 * Single tap toggles the control bars; ignored after the free-play limit and while the loading
	 * layout or mobile warning is visible.
	 */
	public void clickScreen() {
		if (freePlayComplete) {
			return;
		}
		if (loadingLayout.getVisibility() == View.VISIBLE || mobileWarningLayout.getVisibility() == View.VISIBLE) {
			return;
		}
		// The start button is shown only when the spinner is not, so both never show together.
		startButton.setVisibility(loading.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
		if (topControlLayout.isShowing()) {
			VCLogGlobal.getInstance().setActionLog("AY12|" + movieId);
			topControlLayout.hide();// 手动隐藏要取消进度条必现逻辑
			activityShowView.hide();

			centerLayout.setVisibility(View.GONE);
			bottomControlLayout.hide(new BottomControlLinearLayout.OnAnimationEndListener() {
				@Override
				public void animationEnd() {
					if (onStateCoverListener != null) {
						onStateCoverListener.bottomIsVisible(false);
					}
					hideBottomProgress(true);
				}
			});
		} else {
			VCLogGlobal.getInstance().setActionLog("AY11|" + movieId);
			// With the screen locked a tap shows nothing and only hides the bottom bar.
			if (!isLockScreen) {
				topControlLayout.show();
				activityShowView.show();
				centerLayout.setVisibility(View.VISIBLE);
				bottomControlLayout.show();
				hideBottomProgress(false);
				if (onStateCoverListener != null) {
					onStateCoverListener.bottomIsVisible(true);
				}
			} else {
				hideBottomProgress(true);
			}
		}
	}

	/**
	 * Does nothing when there is no player state.
	 */
	private void togglePlayPause() {
		int state;
		if (getPlayerStateGetter() == null) {
			return;
		}
		state = getPlayerStateGetter().getState();
		// state 4 is paused
		boolean stopTime = state == 4;
		changePlayState(stopTime);
	}

	/**
	 * Called on each player timer tick with millisecond positions; moves both bars and the time
	 * text unless a drag is in progress, then checks the free-watch limit.
	 */
	@Override
	public void onTimerUpdate(int currentPosition, int duration, int bufferPosition) {

		if (progressUpdateEnabled) {
			// Percent of the duration in int arithmetic; 30000 of 120000 gives 25, and a duration
			// of 0 divides by 1 instead.
			int position = currentPosition * 100 / (duration == 0 ? 1 : duration);
			// A negative result leaves the seek bar as it was, while the bottom bar still receives
			// it.
			if (position >= 0) {
				previewSeekView.setProgress(position);
			}
			if (bottomProgress != null) {
				bottomProgress.setProgress(position);
			}
			updateTimeText(currentPosition, duration);
		}

		// The limit check runs even during a drag, and freeLimitReached makes it fire only once,
		// at the first tick past 360000 ms.
		if (currentPosition > freeWatchLimit && !freeLimitReached) {
			freeLimitReached = true;
			showFreePlayComplete();
		}

	}

	/**
	 * Ignored after the free-play limit and while the mobile warning is up.
	 */
	@Override
	public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (freePlayComplete) {
			return;
		}
		if (mobileWarningLayout.getVisibility() == View.VISIBLE) {
			return;
		}
		// The base handler decides whether this is a position drag and computes deltaX, so it must
		// run before mChangePosition is read.
		super.onScroll(e1, e2, distanceX, distanceY);

		if (mChangePosition) {
			if (isLockScreen || getPlayerStateGetter() == null) {
				return;
			}

			// The drag view turns the horizontal distance into a target position, which
			// onEndGesture later seeks to.
			mSeekTimePosition = dragProgressView.setSeekProgress(deltaX, getPlayerStateGetter().getCurrentPosition(), getPlayerStateGetter().getDuration());
			dragProgressView.setDragProgressStyle(thumbSupported);
			dragProgressView.show();

			if (onStateCoverListener != null && dragProgressView.getPreviewImageView() != null) {
				onStateCoverListener.progressShowDialog(dragProgressView.getPreviewImageView(), mSeekTimePosition);
			}
		}
	}

	/**
	 * Stops the controls from hiding during a gesture and records the start position used to log
	 * seek direction.
	 */
	@Override
	public void onDown(MotionEvent e) {
		super.onDown(e);
		cancelDismissControlViewTimer();
		if (getPlayerStateGetter() != null) {
			downPosition = getPlayerStateGetter().getCurrentPosition();
		}
	}

	/**
	 * true requests resume, false requests pause.
	 */
	private void changePlayState(boolean stopTime) {
		if (stopTime) {
			requestResume(null);
		} else {
			requestPause(null);
		}
	}

	/**
	 * Finishes a horizontal drag by seeking to the dragged position and logging its direction,
	 * then restarts the auto-hide timer for every gesture.
	 */
	@Override
	public void onEndGesture() {
		super.onEndGesture();
		PkLog.d("nihao_debug", "onEndGesture");
		if (mChangePosition && !isLockScreen) {
			dragProgressView.hide();
			jumpToPosition((int) mSeekTimePosition);
			// 手势快进回退日志记录
			if (actionLog != null) {
				if (mSeekTimePosition > downPosition) {
					actionLog.happenSeekGoIn();
				} else {
					actionLog.happenSeekGoBack();
				}
			}
		}
		startDismissTimer();
	}

	/**
	 * Rebuilds the data source from the old one's URL, movie id and rate, starting at
	 * savedPosition, and plays it; when the player is in another state nothing happens.
	 */
	private void restartPlayback() {
		PLog.d(TAG, "restartPlayback");
		if (getPlayerStateGetter() == null || getPlayerStateGetter().getState() == -1) {   // 播放器的播放状态应为0xFFFFFFFF
			SinglePlayer singlePlayer = SinglePlayer.INSTANCE;
			DataSourcePhone oldDataSource = singlePlayer.getMDataSource();
			DataSourcePhone dataSource = new DataSourcePhone();
			if (oldDataSource == null) {
				PLog.d(TAG, "restartPlayback,old source null");
				return;
			}
			// Without an old source there is nothing to copy, so the method returns before
			// playing.
			dataSource.setPlayUrlFromService(oldDataSource.getPlayUrlFromService());
			dataSource.setMovieId(oldDataSource.getMovieId());
			dataSource.setRate(oldDataSource.getRate());
			// savedPosition is 0 after a buffering end and the failure or buffering-start position
			// otherwise.
			dataSource.setStartPos(savedPosition);
			singlePlayer.play(dataSource, 2);
			controlLoadingAndPlayUI(true);
		}
	}

	/**
	 * The status bar is updated even when the warning is suppressed or the free-play limit has
	 * been reached.
	 */
	@Override
	public void nowNetIsMobile() {
		PkLog.d(TAG, "nowNetIsMobile");
		updateNetState("0");
		if (netToastSuppressed || freePlayComplete) {
			return;
		}
		// Once the user has tapped continue on a warning, the preference makes later switches show
		// only the toast.
		if (SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND", false)) {
			mobilePlayToast.show();
		} else {
			//移动网络状态下 弹出移动网络警告
			PlayStatusMessage playStatusMessage = new PlayStatusMessage();
			playStatusMessage.setBtnText("继续播放");
			playStatusMessage.setVideoSize(getClaritySize());
			mobileWarningLayout.show(playStatusMessage);
			// Only a playing player (state 3) is paused; a paused one stays paused under the
			// warning.
			if (getPlayerStateGetter() != null && getPlayerStateGetter().getState() == 3) {
				requestPause(null);
			}
		}

	}

	/**
	 * Updates the status bar, then, only when the cover window has focus and the free-play limit
	 * is not reached, resumes a paused player and attempts a restart.
	 */
	@Override
	public void nowNetIsWifi() {
		PkLog.d(TAG, "nowNetIsWifi");
		updateNetState("1");
		View contentView = getView();
		// Without window focus the cover only updates the status bar, so a background screen does
		// not start playback.
		if (contentView != null && !contentView.hasWindowFocus()) {
			return;
		}
		if (freePlayComplete) {
			return;
		}
		// The resume runs before the suppression check, so a paused player resumes on Wi-Fi even
		// when toasts are suppressed.
		if (getPlayerStateGetter() != null && getPlayerStateGetter().getState() == 4) {
			requestResume(null);
		}
		if (netToastSuppressed) {
			return;
		}
		//wifi状态下 自动重试播放
		restartPlayback();

	}

	/**
	 * netState false means the network was lost; the toast is skipped when suppressed.
	 */
	@Override
	public void netChange(boolean netState) {
		PkLog.d(TAG, "netChange     available:" + netState);
		updateNetState(PumpkinNetObserved.getInstance().getNowNetType());
		if (netToastSuppressed) {
			return;
		}
		if (!netState) {
			ToastUtil.showToast(R.string.your_net_is_no_good);
		}
	}

	/**
	 * Makes the cover visible with its loading layout and starts the speed meter that feeds the
	 * loading text.
	 */
	public void showLoadingView() {
		dismissControlerView();
		coverView.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.VISIBLE);
		// The speed readout keeps updating until PLAYER_EVENT_ON_PREPARED, an error or onDestroy calls end().
		SystemInternetSpeedUtils.getInstance().start(getContext(), new SystemInternetSpeedUtils.InternetSpeedCallBack() {
			@Override
			public void returnSpeedValue(long speedValue) {
				PkLog.d("nihao", "网速：" + AppUtil.FormetFileSize(speedValue));
				internetSpeedText.setText(AppUtil.FormetFileSize(speedValue));
			}
		});
	}

	public boolean isLoadingViewShowing() {
		return loadingLayout.getVisibility() == View.VISIBLE;
	}

	/**
	 * Used when a fast seek begins: the controls are hidden but the center area stays for the fast
	 * view, and the press is logged as forward or backward.
	 */
	public void showOnlyFastView(boolean fastForward) {
		dismissControlerView();
		centerLayout.setVisibility(View.VISIBLE);
		startButton.setVisibility(View.INVISIBLE);
		//快进快退日志 按下
		if (fastForward) {
			VCLogGlobal.getInstance().setActionLog("AY9|" + movieId);
		} else {
			VCLogGlobal.getInstance().setActionLog("AY10|" + movieId);
		}
	}

	public void setPumpkinPay(boolean pumpkinPay) {
		this.pumpkinPay = pumpkinPay;
	}


	public boolean mobileRemindIsShow() {
		return mobileWarningLayout.getVisibility() == View.VISIBLE;
	}

	/**
	 * Used for the double-tap, mobile-continue and seek-direction logs; each call site checks it
	 * for null except the mobile warning's continue path.
	 */
	public void addActionLog(IActionLog actionLog) {
		this.actionLog = actionLog;
	}

	public IActionLog getActionLog() {
		return actionLog;
	}

	/**
	 * Safe before the views exist, since it returns when the spinner has not been looked up.
	 */
	public void showLoading() {
		if (loading != null) {
			controlLoadingAndPlayUI(true);
		}
	}

	/**
	 * Passed to the drag view each scroll to pick its style.
	 */
	public void setSupportThumb(boolean support_thumb){
		thumbSupported = support_thumb;
	}

	/**
	 * True from the first time the free-watch limit is crossed onward.
	 */
	public boolean isShowFreePlayComplete() {
		return freePlayComplete;
	}

	/**
	 * Ignored if called before the cover view is created.
	 */
	public void setTitle(String title){
		if(titleText != null){
			titleText.setText(title);
		}
	}
}

/*
 * Base cover for the phone player that does three jobs. It turns numeric player events into
 * reporting calls on a PlayerActionNewPlayer. It turns vertical drags into volume or brightness
 * changes, shown in centered dialogs or through subclass hooks. It hides the controls after a
 * delay using a Timer shared by all instances. setActivity registers a battery and time broadcast
 * receiver, and onDestroy unregisters it. setFullScreenValue should run before gestures, because
 * the full-screen size defaults to 0 and scales every drag. onDown, onScroll and onEndGesture
 * share per-gesture flags that onDown resets.
 */
package cn.belrafen.cinema.player.cover;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.welrafen.service.PlayerActionNewPlayer;
import cn.welrafen.vd.PumpkinVideoViewUtils;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.player.SinglePlayer;
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.base.player.touch.OnTouchGestureListener;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class PlayerStatusBaseCover extends BasePhoneCover implements OnTouchGestureListener {

    public static final String TAG="PlayerStatusBaseCover_tag";

	/**
	 * Activity
	 */
	protected Activity activity;

	/* ************播放器属性相关***********START*/
	/** 手势生效的最小滑动距离 */
	public final static int THRESHOLD = 50;
	/** 最后一次获得的电量百分比 */
	public static int LAST_GET_BATTERYLEVEL_PERCENT = 70;
	/** 隐藏控制栏的Timer */
	protected static Timer DISMISS_CONTROL_VIEW_TIMER;
	/******************播放器属性相关***********END*************/

	/**
	 * DismissControlViewTimerTask
	 */
	protected DismissControlViewTimerTask mDismissControlViewTimerTask;

	/* ************手势相关***********START*/
	protected AudioManager mAudioManager;
	protected int mGestureDownVolume;// 初始音量
	protected float mGestureDownBrightness;// 初始亮度
	/**
	 * Last window brightness set by a brightness drag (0.01 to 1); -1 is the window value for
	 * following the system setting.
	 */
	public static float brightness = -1.0f;//默认亮度为系统比例
	/**
	 * Offsets of the current point from the down event, not per-event distances; the volume and
	 * brightness branches negate deltaY in place.
	 */
	protected float deltaX;
	protected float deltaY;
	/**
	 * 全屏的宽和高
	 */
	protected int fullScreenWidth,fullScreenHeight;

	/**
	 * When true, onScroll still picks a gesture mode but applies no volume or brightness change.
	 */
	public boolean isLockScreen;//是否锁屏了屏幕
	protected ImageView mDialogVolumeImageView;
	protected TextView mDialogVolumeTextView;
	protected ProgressBar mDialogVolumeProgressBar;
	protected TextView mDialogBrightnessTextView;
	protected ProgressBar mDialogBrightnessProgressBar;
	protected Dialog mVolumeDialog;
	protected Dialog mBrightnessDialog;
	protected Dialog mProgressDialog;


	//是否拦截启播日志
	private boolean interceptStartLog=false;
	protected String movieId="";
	protected String liveId="";
	protected String trailerId="";
	protected String playUrl="";//当前正在播放的链接
	/**
	 * Passed to onFirstStart as the starting point of playback.
	 */
	protected long startPosition =0;//如果是从中间某个点开始播放


	/**
	 * Set while a volume or brightness drag applies a change; cleared by onDown and onEndGesture.
	 */
	protected boolean isShowPlaySpeedFlag=false;//显示播放速度的效果
	/**
	 * onEndGesture writes the direction action logs only when coverType equals this value.
	 */
	public final int COVER_TYPE_HDR=1;
	public int coverType=0;//当前的cover类型


	//声音和亮度手势的控制
	private boolean isVolumeGesture=false;
	private boolean isBrightnessGesture=false;
	//============================================
	/**
	 * whether is full screen
	 */
	public boolean isFullScreen = true;
	//快进滑动相关属性
	protected boolean mChangePosition;
	//记录高度
	private float gestureDownY = 0;//手势按下的点
	private float gestureCurrentY=0;//当前手势所在的点
	/**
	 * 最后停止的位置
	 */
	protected long  mSeekTimePosition;
	/**
	 * 响应滚动的位移距离
	 */
	protected long dxDuration=0;
	private int reservedInt=0;

	private int firstStartDuration=0;
	/** 注册时间和电量的接受器 */
	private BroadcastReceiver batteryTimeReceiver = new BatteryTimeReceiver(this);

	//2.5s自动消失
	private final int defaultDismissTime=2500;
	/**
	 * Delay in ms before the scheduled hide, 2500 by default; startDismissControlViewTimer reads
	 * it each time it schedules.
	 */
	protected long dismissViewTime=defaultDismissTime;

	public PlayerStatusBaseCover(Context context) {
		super(context);
		// The volume branch of onScroll uses this manager for reads and writes on the music
		// stream.
		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	@Override
	protected View onCreateCoverView(Context context) {
		// The base cover builds no view of its own.
		return null;
	}

	@Override
	public void onPlayerEvent(int eventCode, @Nullable Bundle bundle) {
		super.onPlayerEvent(eventCode, bundle);
		switch (eventCode) {

			case -99015:
				PkLog.d(TAG,"PLAYER_EVENT_ON_VIDEO_RENDER_START");
				break;
			case -99010:
				PkLog.d(TAG,"PLAYER_EVENT_ON_BUFFERING_START");
				if (playerActionNewPlayer != null) {
					playerActionNewPlayer.onBufferStart(0, 0,getPlayerStateGetter().getCurrentPosition(),getPlayerStateGetter().getDuration());
				}
				break;
			case -99011:
				PkLog.d(TAG,"PLAYER_EVENT_ON_BUFFERING_END");
				if (playerActionNewPlayer != null) {
					playerActionNewPlayer.onBufferEnd(0, 0,getPlayerStateGetter().getCurrentPosition(),getPlayerStateGetter().getDuration());
				}
				break;
			case -99005:
				PkLog.d(TAG,"PLAYER_EVENT_ON_PAUSE");
				if (playerActionNewPlayer != null) {
					playerActionNewPlayer.onPause(PlayerActionLoggerNewPlayer.isInBackGround,0,0,getPlayerStateGetter().getCurrentPosition(),getPlayerStateGetter().getDuration());
				}
				break;
			case -99006:
				PkLog.d(TAG,"PLAYER_EVENT_ON_RESUME");
				if (playerActionNewPlayer != null) {
					playerActionNewPlayer.onStart(0, 0,getPlayerStateGetter().getCurrentPosition(),getPlayerStateGetter().getDuration());
				}
				break;
			case -99016:
				PkLog.d(TAG,"PLAYER_EVENT_ON_PLAY_COMPLETE: "+getClass().getSimpleName());
				if (playerActionNewPlayer != null) {
					playerActionNewPlayer.onComplete(0, 0,getPlayerStateGetter().getCurrentPosition(),getPlayerStateGetter().getDuration());
				}

				break;
			case -99013:
				PkLog.d(TAG,"PLAYER_EVENT_ON_SEEK_TO");
				if (playerActionNewPlayer != null) {
					playerActionNewPlayer.onSeekStart(0, 0,getPlayerStateGetter().getCurrentPosition(),getPlayerStateGetter().getDuration());
				}
				break;
			case -99014:
				PkLog.d(TAG,"PLAYER_EVENT_ON_SEEK_COMPLETE");
				if (playerActionNewPlayer != null) {
					playerActionNewPlayer.onSeekEnd(0, 0,getPlayerStateGetter().getCurrentPosition(),getPlayerStateGetter().getDuration());
				}
				break;

			case -99018://播放器准备完成
				PkLog.d(TAG,"PLAYER_EVENT_ON_PREPARED  isIntercetStartLog  ："+interceptStartLog);
				// Sends the ids, start position and playUrl cached earlier by the setters and the
				// provider-success case.
				if(!interceptStartLog&&playerActionNewPlayer!=null){
					playerActionNewPlayer.onFirstStart(startPosition,firstStartDuration, movieId,trailerId,liveId,playUrl);
				}
				break;
			case -99051:{
				PkLog.d(TAG,"PLAYER_EVENT_ON_PROVIDER_DATA_SUCCESS");
				// Caches the data source's default URL in playUrl, which the prepared case passes
				// to onFirstStart.
				playUrl=SinglePlayer.get().getMDataSource().getDefaultPlayUrl();
				PkLog.d(TAG,"获取到的playUrl："+playUrl);
			}
			break;
			// There is no break here: after logging, execution falls into the -99052 case, so
			// onError receives -99028 as its error code.
			case -99028:{
				PkLog.d(TAG,"PLAYER_EVENT_ON_TIMED_TEXT_ERROR");
			}
			// 继续按数据错误处理
			case -99052:{
				PkLog.d(TAG,"PLAYER_EVENT_ON_PROVIDER_DATA_ERROR");
				if (playerActionNewPlayer != null) {
					playerActionNewPlayer.onError(0, 0, eventCode,getPlayerStateGetter().getCurrentPosition(),getPlayerStateGetter().getDuration());
				}
			}
			break;

		}

	}

	@Override
	public void onReceiverEvent(int eventCode, @Nullable Bundle bundle) {

	}

	@Override
	public void onErrorEvent(int eventCode, @Nullable Bundle bundle) {

	}

	/**
	 * 申请时间和电量的广播监听
	 */
	private void registerTimeReceiver() {
		// Needs a non-null activity; setActivity calls this right after storing it. Covers battery
		// level, plug in and out, the minute tick, and clock or timezone changes.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		filter.addAction(Intent.ACTION_POWER_CONNECTED);
		filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		activity.registerReceiver(batteryTimeReceiver, filter);
	}

	/**
	 * 取消时间和电量的广播监听
	 */
	private void unregisterTimeReceiver() {
		// Unregistering a receiver that is not registered throws, and so does a null activity; the
		// catch absorbs both. activity is cleared only when the unregister succeeds.
		try {
			activity.unregisterReceiver(batteryTimeReceiver);
			activity = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empty hooks for battery and time display. onReceiverBind calls setTime.
	 */
	protected void setBatteryLevel(int level) {}
	protected void setBatteryText(String batteryTxt) {}
	protected void setTime(String timeTxt) {}
	protected void powerConnected() {}

	/**
	 * Called from DismissControlViewTimerTask.run, which runs on the Timer's own thread, not the
	 * UI thread.
	 */
	protected void dismissControlerView(){}

	/**
	 * 设置取消隐藏布局的时间
	 */
	public class DismissControlViewTimerTask extends TimerTask {
		@Override
		public void run() {
			dismissControlerView();
		}
	}

	/**
	 * 取消隐藏控制栏的计时器
	 */
	public void cancelDismissControlViewTimer() {
		// A cancelled Timer cannot schedule again, which is why the start method always builds a
		// new one.
		if (DISMISS_CONTROL_VIEW_TIMER != null) {
			DISMISS_CONTROL_VIEW_TIMER.cancel();
		}
		if (mDismissControlViewTimerTask != null) {
			mDismissControlViewTimerTask.cancel();
		}
	}
	/**
	 * 开始计时，隐藏控制组件
	 */
	public void startDismissControlViewTimer() {
		// Cancels first so that only one hide is ever pending.
		cancelDismissControlViewTimer();
		DISMISS_CONTROL_VIEW_TIMER = new Timer();
		mDismissControlViewTimerTask = new DismissControlViewTimerTask();
		// A one-shot run after dismissViewTime ms, e.g. 2500 by default; it does not repeat.
		DISMISS_CONTROL_VIEW_TIMER.schedule(mDismissControlViewTimerTask, dismissViewTime);
	}

	@Override
	public void onDown(MotionEvent e) {
		PkLog.d("nihao","onDown   X:"+e.getX()+"     Y:"+e.getY());

		isShowPlaySpeedFlag=false;

		isBrightnessGesture = false;
		isVolumeGesture = false;
		mChangePosition = false;
		mChangeLight = false;
		mChangeVolume = false;
		gestureDownY = e.getY();
		gestureCurrentY = 0;
	}

	@Override
	public void onSingleTapUp(MotionEvent e) {

	}

	@Override
	public void onSingleTapConfirm(MotionEvent e) {
	}

	@Override
	public void onDoubleTap(MotionEvent e) {
	}

	@Override
	public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		PkLog.d("nihao","onScroll   e1:"+e1.getAction()+"       e2:"+e2.getAction());
		//更新当前的位置和真实的位置
		gestureCurrentY = e2.getY();
		// Measured from e1, the down event, so the values build up over the whole drag instead of
		// per event.
		deltaX = e2.getX() - e1.getX();
		deltaY = e2.getY() - e1.getY();
		float absDeltaX = Math.abs(deltaX);//偏离横轴的位置
		float absDeltaY = Math.abs(deltaY);//偏离纵轴的位置
		// The mode is chosen only once per gesture. Horizontal wins when both axes pass the
		// threshold: dx 60 with dy 80 means seeking. Otherwise a down point left of half the width
		// means brightness, and any other means volume.
		if(!mChangePosition&&!isVolumeGesture&&!isBrightnessGesture){
			if(absDeltaX>THRESHOLD||absDeltaY>THRESHOLD){
				if (absDeltaX > THRESHOLD) {
					mChangePosition = true;
				} else if (e1.getX()< fullScreenWidth/2) {//左侧首先调整亮度
					isBrightnessGesture = true;
					isVolumeGesture = false;
					float lp = PumpkinVideoViewUtils.getWindow(getContext()).getAttributes().screenBrightness;
					// A negative window brightness means the window follows the system setting, so
					// the starting value is read from system settings and scaled by the device
					// maximum.
					if (lp < 0) {
						//获取自带的亮度指数
						try {
							// Falls back to 255 when the framework resource is missing, e.g. a
							// system value of 128 gives about 0.50. If reading throws,
							// mGestureDownBrightness keeps its previous value.
							int maxBrightness = 255;
							int resId = Resources.getSystem().getIdentifier("config_screenBrightnessSettingMaximum", "integer", "android");
							if(resId != 0) {
								maxBrightness = Resources.getSystem().getInteger(resId);
							}
							int currentBrightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
							mGestureDownBrightness = (float)currentBrightness / maxBrightness;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					else{
						mGestureDownBrightness=lp;
					}
				}
				else {
					//否则调整音量
					isBrightnessGesture = false;
					isVolumeGesture = true;
					// Changes are applied relative to this starting volume, so every scroll event
					// recomputes the target from the down point.
					mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				}
			}
		}

		//高度大一点的时候，上下滑动调整音量和亮度，否则进行横向上的滑动
		if (isVolumeGesture&&!isLockScreen&&isFullScreen) {
			//调高或者调小音量
            deltaY = -deltaY;
			final int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// E.g. max 15, a drag up of 540 on a height of 1080: (int)(15*540/1080)=7, so the
			// target is the start volume plus 7. Flag 0 shows no system volume UI.
			int gestureVal= (int) (maxVolume * deltaY / fullScreenHeight);
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,mGestureDownVolume+gestureVal,0);
			int volumePercent = (int)(mGestureDownVolume*100/maxVolume+deltaY*100/fullScreenHeight);
			if (isShowNewVoiceAndLightView) {
				currentVolume = Math.max(0, Math.min(100, volumePercent));
				mChangeVolume = true;
				onVolumeChangePortrait(Math.max(0, Math.min(100, volumePercent)));
			} else {
				showVolumeDialog(-deltaY, volumePercent);
			}
			isShowPlaySpeedFlag=true;
		}

		if(isBrightnessGesture&&!isLockScreen&&isFullScreen){
			deltaY=-deltaY;
			// E.g. start 0.40 and a drag up of 270 on 1080 gives +0.25, so 0.65. The result is
			// clamped to 1 at the top and 0.01 at the bottom.
			float brightnessPercent=deltaY/ fullScreenHeight;
			WindowManager.LayoutParams lp = PumpkinVideoViewUtils.getWindow(getContext()).getAttributes();
			if (mGestureDownBrightness + brightnessPercent >= 1) {
				lp.screenBrightness = 1;
			} else if (mGestureDownBrightness + brightnessPercent <= 0) {
				lp.screenBrightness = 0.01f;
			} else {
				lp.screenBrightness = mGestureDownBrightness + brightnessPercent;
			}
			// Stored in the static brightness field and the shared params as well as applied to
			// the window.
			brightness=lp.screenBrightness;
			PumpkinVideoViewUtils.params=lp;
			PumpkinVideoViewUtils.getWindow(getContext()).setAttributes(lp);
			if (isShowNewVoiceAndLightView) {
				// Truncated to an int percent, e.g. 0.655 becomes 65.
				currentBrightness = (int) (lp.screenBrightness * 100);
				mChangeLight = true;
				onBrightnessChange((int) (lp.screenBrightness * 100));
			} else {
				showBrightnessDialog((int) (lp.screenBrightness * 100));
			}
			isShowPlaySpeedFlag=true;
		}

	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public void onEndGesture() {
		PkLog.d("zmq_debug_nihao","onEndGesture");
		// For HDR covers, logs one action code for a net downward drag and another for upward or
		// no movement, and does the same for brightness below.
		if (mVolumeDialog != null&&mVolumeDialog.isShowing()) {
		    if(coverType==COVER_TYPE_HDR){
                if(gestureCurrentY>gestureDownY){
                    VCLogGlobal.getInstance().setActionLog("B125");
                }else{
                    VCLogGlobal.getInstance().setActionLog("B124");
                }
            }
			mVolumeDialog.dismiss();
		}
		if(mBrightnessDialog!=null&&mBrightnessDialog.isShowing()){
			if(coverType==COVER_TYPE_HDR){
				if(gestureCurrentY>gestureDownY){
					VCLogGlobal.getInstance().setActionLog("B127");
				}else{
					VCLogGlobal.getInstance().setActionLog("B126");
				}
			}
			mBrightnessDialog.dismiss();
		}
		// These flags are set only on the isShowNewVoiceAndLightView path, so the end hooks run
		// only after a subclass view was used.
		if (mChangeLight) {
			onChangeBrightnessEndAll();
		}
		if (mChangeVolume) {
			onChangeVolumeEndAll();
		}
		isShowPlaySpeedFlag=false;
	}

	/**
	 * 设置全屏的宽和高
	 * @param fullWidth
	 * @param fullHeight
	 */
	public void setFullScreenValue(int fullWidth,int fullHeight){
		fullScreenWidth=fullWidth;
		fullScreenHeight=fullHeight;
	}

	/**
	 * 创建Dialog
	 */
	public Dialog createDialogWithView(View localView) {
		Dialog dialog = new Dialog(getContext(), R.style.jz_style_dialog_progress);
		dialog.setContentView(localView);
		Window window = dialog.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		WindowManager.LayoutParams localLayoutParams = window.getAttributes();
		localLayoutParams.gravity = Gravity.CENTER;
		window.setAttributes(localLayoutParams);
		return dialog;
	}


	/**
	 * Inflates and finds the views only on the first call and reuses the dialog afterwards. The
	 * icon is chosen before clamping, so 0 or below shows the silent icon; then e.g. 130 displays
	 * as 100%.
	 */
	public void showVolumeDialog(float deltaY, int volumePercent){
		if (mVolumeDialog == null) {
			View localView = LayoutInflater.from(getContext()).inflate(R.layout.jz_dialog_volume, null);
			mDialogVolumeImageView = (ImageView) localView.findViewById(R.id.volume_image_tip);
			mDialogVolumeTextView = (TextView) localView.findViewById(R.id.tv_volume);
			mDialogVolumeProgressBar = (ProgressBar) localView.findViewById(R.id.volume_progressbar);
			mVolumeDialog = createDialogWithView(localView);
		}
		if (!mVolumeDialog.isShowing()) {
			mVolumeDialog.show();
		}

		if (volumePercent <= 0) {
			mDialogVolumeImageView.setBackgroundResource(R.drawable.play_ctrl_sound_gestrue_silent);
		} else {
			mDialogVolumeImageView.setBackgroundResource(R.drawable.play_ctrl_sound_gestrue);
		}
		if (volumePercent > 100) {
			volumePercent = 100;
		} else if (volumePercent < 0) {
			volumePercent = 0;
		}
		mDialogVolumeTextView.setText(volumePercent + "%");
		mDialogVolumeProgressBar.setProgress(volumePercent);
	}

	/**
	 * 为 true 时，手势调节音量/亮度不弹对话框，由子类的 onVolumeChangePortrait / onBrightnessChange 显示自己的视图
	 */
	protected boolean isShowNewVoiceAndLightView = false;

	/** 手势调节后的音量百分比 (0-100) */
	protected void onVolumeChangePortrait(int volumePercent) {}

	/** 手势调节后的亮度百分比 (0-100) */
	protected void onBrightnessChange(int brightnessPercent) {}

	//本次手势是否调节了亮度/音量 (isShowNewVoiceAndLightView 时), 及调节后的百分比
	protected boolean mChangeLight;
	protected boolean mChangeVolume;
	protected float currentBrightness;
	protected float currentVolume;

	protected void onChangeBrightnessEnd(float brightness) {}

	protected void onChangeVolumeEnd(float volume) {}

	/** 手势结束, 本次手势调节了亮度 */
	protected void onChangeBrightnessEndAll() {}

	/** 手势结束, 本次手势调节了音量 */
	protected void onChangeVolumeEndAll() {}

	/**
	 * Built lazily and reused like the volume dialog; the percent is clamped to 0..100 before
	 * display.
	 */
	public void showBrightnessDialog(int brightnessPercent) {
		if (mBrightnessDialog == null) {
			View localView = LayoutInflater.from(getContext()).inflate(R.layout.jz_dialog_brightness, null);
			mDialogBrightnessTextView = (TextView) localView.findViewById(R.id.tv_brightness);
			mDialogBrightnessProgressBar = (ProgressBar) localView.findViewById(R.id.brightness_progressbar);
			mBrightnessDialog = createDialogWithView(localView);
		}
		if (!mBrightnessDialog.isShowing()) {
			mBrightnessDialog.show();
		}
		if (brightnessPercent > 100) {
			brightnessPercent = 100;
		} else if (brightnessPercent < 0) {
			brightnessPercent = 0;
		}
		mDialogBrightnessTextView.setText(brightnessPercent + "%");
		mDialogBrightnessProgressBar.setProgress(brightnessPercent);
	}


	/*************商业统计相关*********start**************************************/
	protected PlayerActionNewPlayer playerActionNewPlayer;
	public void setStartPosition(long startPosition) {
		this.startPosition = startPosition;
	}
	public void setMovieId(String movieId) {
		this.movieId = movieId;
	}
	public void setTrailerId(String trailerId) {
		this.trailerId = trailerId;
	}
	public String getTrailerId() {
		return trailerId;
	}
	public void setPlayerAction(PlayerActionNewPlayer playerActionNewPlayer){
		this.playerActionNewPlayer=playerActionNewPlayer;
	}
	/**
	 * Only affects the prepared case in onPlayerEvent.
	 */
	public void setIntercetStartLog(boolean isIntercetStartLog) {
		PkLog.d(TAG,"  setIntercetStartLog  ："+isIntercetStartLog);
		this.interceptStartLog = isIntercetStartLog;
	}

	/**
	 * After a successful unregister activity is null, so setActivity must run again before the
	 * receiver is registered again.
	 */
	public void onDestroy() {
		unregisterTimeReceiver();
	}

	@Override
	public void onReceiverBind() {
		super.onReceiverBind();
		//显示当前的时间
		String pettern="HH:mm";
		SimpleDateFormat sdFormat=new SimpleDateFormat(pettern,Locale.CHINA);
		String date=sdFormat.format(new Date());
		setTime(date);
	}

	/*****************商业统计相关********************end******************/
	public void setActivity(Activity activity) {
		this.activity = activity;
		registerTimeReceiver();
	}



}

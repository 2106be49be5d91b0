/*
 * A right-side sliding popup lets the user pick a playback rate from a list backed by
 * ChipRateAdapter, and can swap to a panel that warns HDR is not supported. init inflates the
 * layout and configures the popup, then initView wires the list and buttons, then initAnim builds
 * the slide-in and slide-out animators that show and dismiss rely on. While auto-dismiss is on, a
 * countdown closes the window after 3 seconds, and taps on the HDR entry or back button restart
 * it. Selection callbacks reach the listener through the adapter, while the HDR entry tap is
 * reported by the window itself.
 */
package cn.belrafen.cinema.pumpkinplayer.chiprate;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.pumpkinplayer.entity.PlayInfo;

import com.bumptech.glide.Glide;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class SelectChipRateWindow extends PopupWindow {

	private static final String TAG = "SelectChipRateWindowTag";

	/**
	 * Used only to post delayed runnables for the show and dismiss sequences; handleMessage does
	 * nothing with messages.
	 */
	private ContentHandler handler = new ContentHandler(this);

	private LayoutInflater inflater;
	private View v_dismiss;
	private View view;
	private ListView listView;

	private ChipRateAdapter adapter;

	/**
	 * Rest position for the slide animators; it stays 0 here, so panels slide from screen width to
	 * x = 0.
	 */
	private int translateX = 0;
	private int screenWidth = 0;// 屏幕宽度

	private boolean isProjectScreen = false;// 是不是投屏
	private boolean mIsAutoDismiss = true; // 是否自动消失
	/**
	 * When true, a click anywhere on the popup decor view closes the window; when false, only
	 * v_dismiss does (see show).
	 */
	private boolean mIsClickOhterDismiss = true;

	private ObjectAnimator oIn; // 展开动画
	private ObjectAnimator oOut; // 关闭动画
	String notSupportRemindBgUrl = ""; // 不支持HDR提醒的背景图地址

	private CountDownTimer timer; // 倒计时器

	/**
	 * Set while the 400 ms slide-out runs so repeated dismiss calls are ignored until superDismiss
	 * clears it.
	 */
	private boolean dismissLock; // 防止连续点击

	private RelativeLayout layout_not_support_hdr_remind;
	private ImageView iv_not_support_hdr_bg;
	private ImageView iv_not_support_hdr;
	private RelativeLayout layout_right;
	private OnChangeChipRateSelectListener changeChipRateSelectListener; // 切换监听
	private Activity activity;
	private ImageView iv_back;
	/**
	 * Either NORMAL or NOT_SUPPORT_HDR; decides whether the back button returns to the list or
	 * closes the window.
	 */
	private int status = 0;
	private final int NORMAL = 0;
	private final int NOT_SUPPORT_HDR = 1;

	public SelectChipRateWindow(Activity activity) {
		init(activity);
	}

	public SelectChipRateWindow(Activity activity, boolean isProjectScreen) {
		this.isProjectScreen = isProjectScreen;
		init(activity);
	}

	/**
	 * Both flags are stored before init because show and handleShowTimer read them later.
	 */
	public SelectChipRateWindow(Activity activity, boolean isAutoDissimss, boolean isClickOhterDismiss) {
		mIsAutoDismiss = isAutoDissimss;
		mIsClickOhterDismiss = isClickOhterDismiss;
		init(activity);
	}

	/**
	 * Reads PopupWindow's private mDecorView field by reflection; any failure is logged and null
	 * is returned, which show checks for.
	 */
	private Object getWindowBackgroundView() {
		try {
			Field mDecorView = this.getClass().getSuperclass().getDeclaredField("mDecorView");
			mDecorView.setAccessible(true);
			return mDecorView.get(this);
		} catch (Exception e) {
			PkLog.e(TAG, e.getLocalizedMessage());
		}
		return null;
	}

	/**
	 * Restarts, not extends: any running timer is cancelled first, so the window closes 3 seconds
	 * after the latest call.
	 */
	private void handleShowTimer() {
		if (!mIsAutoDismiss) {
			return;
		}
		// 消失
		PkLog.d(TAG, "重新倒计时 关闭切换清晰度窗口。。。");
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timer = new CountDownTimer(3000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				dismiss();
			}
		}.start();
	}

	/**
	 * Returns from the HDR panel to the list: hides the panel, then slides the list back in from
	 * the right edge while sliding the panel out.
	 */
	private void hideNotSupportHdr(Activity activity) {
		layout_not_support_hdr_remind.setVisibility(View.GONE);
		PkLog.d(TAG, "initAnim " + AppUtil.getScreenWidth(activity) + "， " + translateX);
		// These local animators shadow the oIn and oOut fields, so the fields used by show and
		// dismiss keep animating the whole view.
		ObjectAnimator oIn = ObjectAnimator.ofFloat(layout_right, "translationX",
				AppUtil.getScreenWidth(activity), translateX);
		oIn.setDuration(400);
		ObjectAnimator oOut = ObjectAnimator.ofFloat(layout_not_support_hdr_remind, "translationX",
				translateX, AppUtil.getScreenWidth(activity));
		oOut.setDuration(400);
		oIn.start();
		oOut.start();
	}

	/**
	 * Must run after view is inflated; both animators take 400 ms, matching the delay before
	 * superDismiss in dismiss.
	 */
	private void initAnim(Activity activity) {

		PkLog.d(TAG, "initAnim " + AppUtil.getScreenWidth(activity) + "， " + translateX);
		oIn = ObjectAnimator.ofFloat(view, "translationX", AppUtil.getScreenWidth(activity),
				translateX);
		oIn.setDuration(400);
		oOut = ObjectAnimator.ofFloat(view, "translationX", translateX,
				AppUtil.getScreenWidth(activity));
		oOut.setDuration(400);
	}

	/**
	 * Mirror of hideNotSupportHdr: the HDR panel slides in from the screen width while the list
	 * panel slides out to it.
	 */
	private void initNotSupportHdr(Activity activity) {
		layout_not_support_hdr_remind.setVisibility(View.VISIBLE);
		PkLog.d(TAG, "initAnim " + AppUtil.getScreenWidth(activity) + "， " + translateX);
		ObjectAnimator oIn = ObjectAnimator.ofFloat(layout_not_support_hdr_remind, "translationX",
				AppUtil.getScreenWidth(activity), translateX);
		oIn.setDuration(400);
		ObjectAnimator oOut = ObjectAnimator.ofFloat(layout_right, "translationX",
				translateX, AppUtil.getScreenWidth(activity));
		oOut.setDuration(400);
		oIn.start();
		oOut.start();
	}

	/**
	 * Expects view to be inflated already; it looks up every child from it and sizes the list from
	 * screenWidth.
	 */
	private void initView(final Activity activity) {

		activity.getWindow().getDecorView()
				.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

		// Whenever the system bars reappear, the decor view is set back to fullscreen with hidden
		// navigation; sticky immersive mode is only used from KitKat on.
		activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				int uiOptions;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
							| View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
				} else {
					uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE
							| View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
				}
				activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
			}
		});
		layout_right = (RelativeLayout) view.findViewById(R.id.layout_right);
		listView = (ListView) view.findViewById(R.id.listView);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
		// The list takes a quarter of the real screen width, e.g. 1920 px wide gives a 480 px
		// list.
		layoutParams.width = screenWidth / 4;
		listView.setLayoutParams(layoutParams);

		adapter = new ChipRateAdapter();
		adapter.setContext(activity);
		listView.setAdapter(adapter);

		layout_not_support_hdr_remind = (RelativeLayout) view.findViewById(R.id.layout_not_support_hdr_remind);
		iv_not_support_hdr_bg = (ImageView) view.findViewById(R.id.iv_not_support_hdr_bg);
		iv_not_support_hdr = (ImageView) view.findViewById(R.id.iv_not_support_hdr);
		iv_not_support_hdr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The state changes before the panel animates so a back tap during the slide
				// already returns to the list.
				status = NOT_SUPPORT_HDR;
				if (changeChipRateSelectListener != null) {
					changeChipRateSelectListener.onClickNotSupportHdr();
				}
				handleShowTimer();
				initNotSupportHdr(activity);
			}
		});
		RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) iv_not_support_hdr.getLayoutParams();
		// The entry button is kept inside the list column: its right margin is a quarter of the
		// screen width minus the pixel value AppUtil.dp2px returns for 135.
		layoutParams1.rightMargin = screenWidth / 4 - AppUtil.dp2px(activity, 135);
		iv_not_support_hdr.setLayoutParams(layoutParams1);

		iv_back = (ImageView) view.findViewById(R.id.AddMovieListActivity_iv_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In the HDR panel, back restores the list and restarts the countdown instead of
				// closing.
				if (status == NOT_SUPPORT_HDR) {
					status = NORMAL;
					handleShowTimer();
					hideNotSupportHdr(activity);
				} else {
					dismiss();
				}
			}
		});

		// In projection mode the HDR entry is hidden from the start.
		if (isProjectScreen) {
			iv_not_support_hdr.setVisibility(View.GONE);
		}
	}

	public void changeAutoTrack() {
		adapter.changeAutoTrack();
	}

	public void changeSingle(String chip_rate) {
		adapter.changeSingle(chip_rate);
	}

	/**
	 * Real close after the slide-out finishes; clearing dismissLock lets the next dismiss run
	 * again.
	 */
	private void superDismiss() {
		super.dismiss();
		dismissLock = false;
	}

	@Override
	public void dismiss() {
		// Leaves early if the window is hidden or already closing, so oOut is not restarted
		// mid-animation.
		if (!isShowing()) return;
		if (dismissLock) return;
		dismissLock = true;
		oOut.start();
		// The 400 ms delay equals the oOut duration, so the window is removed only after the
		// slide-out completes.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				superDismiss();
			}
		}, 400);
	}

	/**
	 * Called by every constructor; because screenWidth is read first and view is inflated before
	 * initView and initAnim, this order must stay.
	 */
	public void init(Activity activity) {

		screenWidth = AppUtil.getScreenRealWidth(activity);

		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		view = inflater.inflate(R.layout.layout_select_chip_rate, null);
		this.setContentView(view);
		v_dismiss = view.findViewById(R.id.v_dismiss);

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setClippingEnabled(false); // 范围扩大一点
		setOutsideTouchable(true); // 触摸popupwindow外部，popupwindow消失
		// A touch outside the popup window closes it whatever mIsClickOhterDismiss is set to.
		setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					dismiss();
					return true;
				}
				return false;
			}
		});
		update();
		initView(activity);
		initAnim(activity);
	}

	/**
	 * No-op before init has created the adapter; otherwise marks the current index and refreshes
	 * the list.
	 */
	public void setCurrentUrlIndex(int index) {
		if (adapter != null) {
			adapter.setCurrentUrlIndex(index);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * A null playInfo keeps the adapter's previous data but still triggers a refresh.
	 */
	public void setData(PlayInfo playInfo) {
		if (playInfo != null) {
			adapter.setData(playInfo);
		}
		PkLog.d("nihao_adapter", "notifyDataSetChanged   0");
		adapter.notifyDataSetChanged();
	}

	// 设置不支持HDR提醒的背景图
	public void setNotSupportRemindBgUrl(String url) {
		// The URL is stored and loaded with Glide into the HDR panel background; activity must
		// already be set by init.
		PkLog.d(TAG, "   setNotSupportRemindBgUrl   url    :   " + url);
		notSupportRemindBgUrl = url;
		Glide.with(activity).load(url).into(iv_not_support_hdr_bg);
	}

	/**
	 * Kept here for onClickNotSupportHdr and also handed to the adapter, which delivers the list
	 * selection callbacks.
	 */
	public void setOnChangeChipRateSelectListener(OnChangeChipRateSelectListener l) {
		changeChipRateSelectListener = l;
		if (adapter != null) {
			adapter.setOnChangeChipRateSelectListener(l);
		}
	}

	// 设置是否显示hdr不支持提醒的入口按钮
	public void setShowHdrNotSupportRemind(boolean isShow) {
		// iv_not_support_hdr is set in initView, so the null check only matters if this runs
		// before init completes.
		PkLog.d(TAG, "   setShowHdrNotSupportRemind   :   " + isShow);
		if (iv_not_support_hdr != null) {
			iv_not_support_hdr.setVisibility(isShow ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Does nothing if already showing; the slide-in starts just before the popup appears at
	 * vertical center.
	 */
	public void show(final View parent) {
		if (isShowing()) return;
		if (oIn != null) {
			oIn.start();
		}
		showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);
		// Click-to-close listeners are attached 600 ms after showing, so a tap that arrives just
		// as the window opens does not close it.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mIsClickOhterDismiss) {
					View mDecorView = (View) getWindowBackgroundView();
					if (mDecorView != null) {
						mDecorView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dismiss();
							}
						});
					}
				} else {
					v_dismiss.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dismiss();
						}
					});
				}
			}
		}, 600);
		// Starts the 3-second auto-close, unless auto-dismiss was turned off in the constructor.
		handleShowTimer();
	}

	/**
	 * Holds its window only through a WeakReference.
	 */
	private class ContentHandler extends Handler {
		private WeakReference<SelectChipRateWindow> weakReference;

		private ContentHandler(SelectChipRateWindow context) {
			weakReference = new WeakReference<>(context);
		}

		@Override
		public void handleMessage(Message msg) {

		}
	}

	/**
	 * onChanged reports a new selection with its list position; onClickNotSupportHdr fires when
	 * the HDR entry button is tapped.
	 */
	public interface OnChangeChipRateSelectListener {
		void onChanged (int position, PlayInfo.CurrentPlayInfo currentPosition);

		void onClickNotSupportHdr ();
	}
}

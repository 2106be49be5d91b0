/*
 * Full-screen popup that slides a series-picking panel in from the right during landscape playback
 * and closes itself after three seconds without touches. init inflates the layout, sizes the right
 * panel to two fifths of the real screen width, hides the navigation bar and builds 400 ms
 * translationX animators between the screen width and offsetX. show starts the slide-in, shows the
 * popup, restarts the countdown and, 600 ms later, makes clicks on the popup's decor view close
 * it. dismiss runs the slide-out, and after the same 400 ms dismissImmediately resets the grid's
 * scroll and closes the window for real; the dismissing flag blocks a second close in between.
 */
package cn.welrafen.view;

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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.jzvd.R;
import cn.welrafen.entity.PumpkinSeries;

import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;

/**
 * 横屏播放时，右边的选集窗口
 */
public class ChangeSeriesWindow extends PopupWindow {

	private static final String TAG = "HorizontalActivity - " + ChangeSeriesWindow.class.getSimpleName();
	private Activity activity;

	private LayoutInflater inflater;
	private View contentView;
	private RelativeLayout rightLayout;

	private ObjectAnimator showAnimator;
	private ObjectAnimator hideAnimator;
	private CountDownTimer dismissTimer;

	private WindowHandler handler;
	/**
	 * Resting translationX of the shown content; the animators read it only once, in
	 * initAnimations.
	 */
	private int offsetX = 0;
	private SeriesGridView seriesGridView;
	private boolean pending;
	private boolean dismissing;

	public ChangeSeriesWindow(Activity activity) {
		handler = new WindowHandler(this);
		init(activity);
	}

	public void init(Activity activity) {
		this.activity = activity;

		inflater = LayoutInflater.from(activity);
		contentView = inflater.inflate(R.layout.layout_change_series, null);

		setContentView(contentView);

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		// Lets the window extend past the screen edges.
		setClippingEnabled(false);

		setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				restartDismissTimer();
				// Returning false lets the touch continue to the window's views; it only restarts
				// the countdown.
				return false;
			}
		});

		update();
		setupContent(activity);
		initAnimations(activity);
	}

	private void setupContent(final Activity activity) {
		// 设置全屏
		activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				// Every system UI visibility change reapplies a fixed flag value chosen by API
				// level, in place of the single hide-navigation flag set above.
				int uiFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? 5894 : 1799;
				activity.getWindow().getDecorView().setSystemUiVisibility(uiFlags);
			}
		});

		rightLayout = contentView.findViewById(R.id.layout_right);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();

		// Integer math truncates; for example, a real width of 2340 px gives 2340 * 2 / 5 = 936
		// px.
		lp.width = AppUtil.getScreenRealWidth(activity) * 2 / 5;
		rightLayout.setLayoutParams(lp);

		seriesGridView = contentView.findViewById(R.id.seriesGridView);


	}

	private void initAnimations(Activity activity) {
		PkLog.d(TAG, "initAnim " + AppUtil.getScreenWidth(activity) + "， " + offsetX);
		// The slide-in runs from one screen width to offsetX. It uses getScreenWidth, not the real
		// width used to size the panel.
		showAnimator = ObjectAnimator.ofFloat(contentView, "translationX", new float[]{AppUtil.getScreenWidth(activity), offsetX});
		showAnimator.setDuration(400);

		hideAnimator = ObjectAnimator.ofFloat(contentView, "translationX", new float[]{offsetX, AppUtil.getScreenWidth(activity)});
		hideAnimator.setDuration(400);
	}

	public SeriesGridView getSeriesGridView() {
		return seriesGridView;
	}

	// 加载数据
	public void setData(List<PumpkinSeries> seriesList, int playingSeriesNumber) {
		seriesGridView.loadSeriesData(seriesList);
		seriesGridView.setDefaultSelect(playingSeriesNumber);
	}

	Object findDecorView() {
		try {
			// Reads the private mDecorView field of the direct superclass by reflection; on any
			// failure the error is logged and null is returned, so show skips the click hook.
			Field field = this.getClass().getSuperclass().getDeclaredField("mDecorView");
			field.setAccessible(true);
			return field.get(this);
		} catch (Exception e) {
			PkLog.e(TAG, e.getLocalizedMessage());
		}

		return null;
	}

	/**
	 * 挂起，3秒没操作的话，关闭选集窗口
	 */
	void restartDismissTimer() {
		PkLog.d(TAG, "重新倒计时 关闭选集窗口。。。");
		if (dismissTimer != null) {
			// The old timer is cancelled before it is replaced; otherwise it would still fire and
			// close the window while the user is touching it.
			dismissTimer.cancel();
			dismissTimer = null;
		}
		// Runs 3000 ms with a 1000 ms tick; only onFinish does anything, and it starts the
		// animated dismiss.
		dismissTimer = new CountDownTimer(3000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				dismiss();
			}
		};

		dismissTimer.start();
	}

	public void show(View v) {
		if (isShowing()) {
			return;
		}
		if (showAnimator != null) {
			showAnimator.start();
		}

		showAtLocation(v, Gravity.CENTER_VERTICAL, 0, 0);
		// Waits 600 ms, longer than the 400 ms slide-in, before hooking clicks that reach the
		// decor view itself.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {

				View decorView = (View) findDecorView();
				if (decorView != null) {
					decorView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dismiss();
						}
					});
				}

			}
		}, 600);

		restartDismissTimer();
	}

	@Override
	public void dismiss() {
		// With these guards, repeated calls during the 400 ms slide-out do nothing.
		if (!isShowing()) {
			return;
		}

		if (dismissing) {
			return;
		}

		dismissing = true;

		hideAnimator.start();
		// Waits out the hide animator's 400 ms before the popup is actually dismissed.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				dismissImmediately();
			}
		}, 400);
	}

	void dismissImmediately() {
		// 隐藏时，恢复
		if (seriesGridView != null) {
			// Scrolls the grid back to its top so the next show starts from the first series.
			seriesGridView.scrollTo(0, 0);
		}
		super.dismiss();
		// Cleared only after the real dismissal, so dismiss works again on the next show.
		dismissing = false;
	}

	private class WindowHandler extends Handler {

		private WeakReference<ChangeSeriesWindow> windowRef;

		private WindowHandler(ChangeSeriesWindow window) {
			windowRef = new WeakReference<>(window);
		}

		/**
		 * Only postDelayed runnables go through this handler; messages are ignored.
		 */
		@Override
		public void handleMessage(Message msg) {
		}
	}
}

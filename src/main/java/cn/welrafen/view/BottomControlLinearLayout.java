/*
 * Bottom control bar that slides in and out with loaded translate animations and turns bursts of
 * touches into one delayed callback. Every touch it dispatches resets a 500 ms MSG_FILTER message
 * on a main-looper handler, and when that message arrives the handler calls the registered
 * OnViewClickedListener. show starts the slide-in only when the bar is not visible and canShow
 * allows it. hide starts the slide-out only when the bar is visible and no animation is attached,
 * and the end of that animation makes the bar GONE and fires the optional end listener.
 */
package cn.welrafen.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.jzvd.R;

import java.lang.ref.WeakReference;

public class BottomControlLinearLayout extends LinearLayout {
	public static final int MSG_FILTER = 0x100;
	private Animation showAnimation;
	private Animation hideAnimation;
	private ControlHandler handler;
	private OnViewClickedListener viewClickedListener;
	/**
	 * Replaced by each hide(listener) call; the plain hide() leaves the last one in place, so it
	 * fires again when that slide-out ends.
	 */
	OnAnimationEndListener animationEndListener;
	private boolean firstHide = true; // 第一次隐藏底部控制界面不需要动画
	/**
	 * When false, show does nothing; hiding is not affected.
	 */
	private boolean canShow = true;

	public BottomControlLinearLayout(Context context) {
		super(context);
		init();
	}

	/**
	 * 每次触摸都先移除已有的MSG_FILTER消息，再延迟500毫秒发送一条新的MSG_FILTER消息，
	 * 也就是说，连续触摸时只会在最后一次触摸500毫秒后产生一条MSG_FILTER消息
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		handler.removeMessages(MSG_FILTER);
		handler.sendEmptyMessageDelayed(MSG_FILTER, 500 * 1);
		return super.dispatchTouchEvent(ev);
	}

	private void init() {
		handler = new ControlHandler(this);

		showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.down_to_up_translate);
		showAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// Visibility turns VISIBLE as the slide-in begins, so a second show call during
				// the animation is ignored.
				setVisibility(VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Detaching the finished animation lets hide's getAnimation() == null check pass
				// later.
				clearAnimation();
			}
		});

		hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.up_to_down_translate2);
		hideAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// GONE is set before the listener runs, so the listener already sees isShowing
				// return false.
				setVisibility(GONE);
				if (animationEndListener != null) {
					animationEndListener.animationEnd();
				}
				clearAnimation();
				setVisibility(View.GONE);
			}
		});

	}

	public void setOnViewClickedListener(OnViewClickedListener listener) {
		this.viewClickedListener = listener;
	}

	public void show() {
		if (getVisibility() != View.VISIBLE && canShow) {
			startAnimation(showAnimation);
		}
	}

	public void hide(OnAnimationEndListener listener) {
		this.animationEndListener = listener;
		if (getVisibility() == View.VISIBLE && getAnimation() == null) {
			if (firstHide) {
				firstHide = false;
				// The first hide(listener) uses 1 ms, so the bar vanishes almost at once; later
				// ones use 150 ms. The duration stays on the shared animation, so plain hide()
				// reuses whichever value was set last.
				hideAnimation.setDuration(1);
			} else {
				hideAnimation.setDuration(150);
			}
			startAnimation(hideAnimation);
		}
	}

	public void hide() {
		if (getVisibility() == View.VISIBLE && getAnimation() == null) {
			startAnimation(hideAnimation);
		}
	}

	public boolean isShowing() {
		return getVisibility() == View.VISIBLE;
	}

	public void setCanShow(boolean canShow) {
		this.canShow = canShow;
	}

	public interface OnViewClickedListener {
		void onViewClickedListener();
	}

	public interface OnAnimationEndListener {
		void animationEnd();
	}

	public BottomControlLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BottomControlLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	static class ControlHandler extends Handler {

		/**
		 * A weak reference lets the view be collected while delayed messages still wait in the
		 * queue.
		 */
		private final WeakReference<BottomControlLinearLayout> layoutRef;

		public ControlHandler(BottomControlLinearLayout layout) {
			// Bound to the main looper, so the listener runs on the UI thread.
			super(Looper.getMainLooper());
			this.layoutRef = new WeakReference<>(layout);
		}

		@Override
		public void handleMessage(@NonNull Message msg) {
			super.handleMessage(msg);
			BottomControlLinearLayout layout = this.layoutRef.get();

			if (layout == null) {
				return;
			}

			if (msg.what == MSG_FILTER && layout.viewClickedListener != null) {
				layout.viewClickedListener.onViewClickedListener();
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (handler != null) {
			// Clearing all pending messages stops a delayed click callback from firing after the
			// view has left its window.
			handler.removeCallbacksAndMessages(null);
		}
	}
}

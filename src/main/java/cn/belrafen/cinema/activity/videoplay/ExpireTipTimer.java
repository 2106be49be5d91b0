/*
 * Waits out a countdown and, when it ends, shows the stored text in the activity's
 * smallVideoTipView in the color_f42c2c color, pinned to the right edge. Ticks do nothing, so only
 * the finish matters, and nothing happens until the owner calls start() on the timer.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.os.CountDownTimer;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import cn.belrafen.cinema.R;

import com.belrafen.vcinemalibrary.utils.AppUtil;

/**
 * 倒计时结束后显示提示文字
 */
class ExpireTipTimer extends CountDownTimer {
	private String text;
	final HorizontalActivityNewPlayer activity;
	ExpireTipTimer(HorizontalActivityNewPlayer horizontalActivity, long millisInFuture, long countDownInterval, String content) {
		super(millisInFuture, countDownInterval);
		this.activity = horizontalActivity;
		this.text = content;
	}
	@Override
	public void onTick(long millisUntilFinished) {
	}
	@Override
	public void onFinish() {
		activity.smallVideoTipView.setText(text);
		activity.smallVideoTipView.setTextColor(ContextCompat.getColor(activity, R.color.color_f42c2c));
		// New wrap-content params replace the view's current ones, so any earlier layout rules on
		// it are dropped and only right alignment with a 7dp right margin remains.
		RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rl_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rl_params.rightMargin = AppUtil.dp2px(activity, 7f);
		activity.smallVideoTipView.setLayoutParams(rl_params);
	}
}

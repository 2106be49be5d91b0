/*
 * Countdown timer that waits for millisInFuture and then restyles the player activity's
 * smallVideoTipView. It sets the given text, colours it with color_f42c2c, and lays it out again
 * against the right edge of its parent. onTick is empty, so only onFinish has any effect.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.os.CountDownTimer;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import cn.belrafen.cinema.R;

import com.belrafen.vcinemalibrary.utils.AppUtil;

 class NewPlayerTextTimer extends CountDownTimer {
     final String text;
     final HorizontalActivityNewPlayer player;
    NewPlayerTextTimer(HorizontalActivityNewPlayer this_,long millisInFuture, long countDownInterval,String text) {
        super(millisInFuture, countDownInterval);
        player = this_;
        this.text = text;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        player.smallVideoTipView.setText(text);
        player. smallVideoTipView.setTextColor(ContextCompat.getColor(player, R
                .color.color_f42c2c));
        // The new params replace any earlier rules, leaving the view sized to wrap its content,
        // with a 7 dp right margin turned into pixels by AppUtil.dp2px.
        RelativeLayout.LayoutParams seriesParams2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        seriesParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        seriesParams2.rightMargin = AppUtil.dp2px(player, 7.0F);
        player. smallVideoTipView.setLayoutParams(seriesParams2);
    }
}

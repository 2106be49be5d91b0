/*
 * CountDownTimer for the device search whose ticks are ignored; on finish it posts code 0 with no
 * list, but only while the screen is still searching.
 */
package cn.belrafen.cinema.projectscreen;

import android.os.CountDownTimer;

class SearchTimeoutTimer extends CountDownTimer {
    final AccountProjectScreen screen;

    SearchTimeoutTimer(AccountProjectScreen screen, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.screen = screen;
    }

    @Override
    public void onTick(long l) {

    }

    @Override
    public void onFinish() {
        // 超时仍未找到设备时回调空结果
        if (screen.searching) {
            screen.handler.obtainMessage(0, null).sendToTarget();
        }
    }
}

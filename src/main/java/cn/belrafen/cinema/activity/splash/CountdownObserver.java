/*
 * Drives the skip-button countdown. The subscription is stored on the activity so it can be
 * disposed, and each value above zero updates the button label. Both completion and error mark
 * splash info and timer as finished before calling onSplashComplete.
 */
package cn.belrafen.cinema.activity.splash;

import android.text.SpannableString;

import cn.belrafen.cinema.R;

import com.belrafen.vcinemalibrary.utils.PkLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class CountdownObserver implements Observer<Long> {
    final SplashActivity activity;
    CountdownObserver(SplashActivity activity) { this.activity = activity; }

    @Override
    public void onSubscribe(Disposable d) {
        activity.timerDisposable = d;
    }

    @Override
    public void onNext(Long value) {
        PkLog.d("nihao", "timer onNext：" + value);
        // The final zero tick leaves the label unchanged, so the button never reads zero.
        if (0 != value) {
            activity.skipButton.setText(new SpannableString(activity.getString(R.string.splash_skip, "" + value)));
        }
    }

    @Override
    public void onError(Throwable e) {
        PkLog.d("nihao", "timer onError：" + e.toString());
        activity.isSplashInfoSuccess = true;
        activity.isTimerOrVideoOver = true;
        activity.onSplashComplete("timer error");
    }

    @Override
    public void onComplete() {
        PkLog.d("nihao", "timer onComplete");
        activity.isSplashInfoSuccess = true;
        activity.isTimerOrVideoOver = true;
        activity.onSplashComplete("timer complete");
    }
}

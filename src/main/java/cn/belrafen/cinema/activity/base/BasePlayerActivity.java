/*
 * Base activity for player screens. On create it sets the log type the subclass reports on
 * PlayerActionLoggerNewPlayer, and it creates a HomeListener when openListener returns true. That
 * listener is started in onResume and stopped in onPause. screenOn also sends a pause event with
 * the shared player's current position and duration.
 */
package cn.belrafen.cinema.activity.base;

import android.os.Bundle;

import cn.belrafen.cinema.player.SinglePlayer;
import cn.belrafen.cinema.pumpkincling.BaseProjectScreenActivity;
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer;

import com.belrafen.vcinemalibrary.utils.HomeListener;

public abstract class BasePlayerActivity extends BaseProjectScreenActivity {
    /**
     * 手机物理按键的HOME监听
     */
    protected HomeListener homeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any playback starts in the subclass, so events logged afterwards carry this
        // screen's type.
        PlayerActionLoggerNewPlayer.getInstance().setLog_type(getLogType());
        if(openListener()) {
            initHomeListener();
        }
    }

    /**
     * 返回log的类别
     */
    protected abstract String getLogType();

    /**
     * 返回是否打开监听器
     */
    protected abstract boolean openListener();

    /**
     * 初始化HOME键监听
     */
    private void initHomeListener() {
        // Creates the listener only once, even if this is called again.
        if (homeListener == null) {
            homeListener = new HomeListener(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener exists only when openListener returned true, so the null check covers
        // screens without it.
        if (homeListener != null) {
            homeListener.stopListen();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (homeListener != null) {
            homeListener.startListen();
        }
    }

    @Override
    protected void screenOn() {
        super.screenOn();
        // Reports a pause to the action logger, passing true, two zeros, and the shared player's
        // current position and duration.
        PlayerActionLoggerNewPlayer.getInstance().onPause(true, 0, 0, SinglePlayer.INSTANCE.getCurrentPosition(), SinglePlayer.get().getDuration());
    }




}

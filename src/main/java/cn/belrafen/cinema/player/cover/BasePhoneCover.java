/*
 * Serves as a base player cover that creates no view of its own. It logs a fixed set of player
 * events by name and leaves the other callbacks empty. Subclasses can override these callbacks to
 * add behaviour.
 */
package cn.belrafen.cinema.player.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.belrafen.base.player.receiver.BaseCover;
import com.belrafen.vcinemalibrary.utils.PkLog;

public class BasePhoneCover extends BaseCover {
    /**
     * This is a public instance field, not a static one, so each cover carries its own copy of the
     * log tag.
     */
    public final String TAG = "BasePhoneCover_tag";

    public BasePhoneCover(Context context) {
        super(context);
    }
    @Nullable
    @Override
    protected View onCreateCoverView(Context context) {
        // Returning null means this base cover adds nothing to the screen.
        return null;
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
    }

    /**
     * The body is empty, so a group value update does nothing unless a subclass overrides it.
     */
    public void onGroupValueUpdate(String key, Object value) {
    }

    /**
     * 可以拦截播放器返回的事件。
     */
    @Override
    public void onPlayerEvent(int eventCode, @Nullable Bundle bundle) {
        // Each listed code is only logged, under the name in its log line. Any other code falls
        // through without effect. Nothing is consumed or forwarded here.
        switch (eventCode) {
            case -99018:
                PkLog.d(TAG, "PLAYER_EVENT_ON_PREPARED");
                break;

            case -99015:
                PkLog.d(TAG, "PLAYER_EVENT_ON_VIDEO_RENDER_START");
                break;

            case -99014:
                PkLog.d(TAG, "PLAYER_EVENT_ON_SEEK_COMPLETE");
                break;

            case -99005:
                PkLog.d(TAG, "PLAYER_EVENT_ON_PAUSE");
                break;

            case -99006:
                PkLog.d(TAG, "PLAYER_EVENT_ON_RESUME");
                break;

            case -99010:
                PkLog.d(TAG, "PLAYER_EVENT_ON_BUFFERING_START");
                break;

            case -99011:
                PkLog.d(TAG, "PLAYER_EVENT_ON_BUFFERING_END");
                break;

            case -99016:
                PkLog.d(TAG, "PLAYER_EVENT_ON_PLAY_COMPLETE");
                break;


        }
    }

    /**
     * Error and receiver events are accepted and ignored.
     */
    @Override
    public void onErrorEvent(int eventCode, @Nullable Bundle bundle) {
    }

    @Override
    public void onReceiverEvent(int eventCode, @Nullable Bundle bundle) {
    }
}

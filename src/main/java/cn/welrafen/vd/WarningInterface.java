package cn.welrafen.vd;

import android.view.View;

import cn.welrafen.entity.BaseTipMessage;

/**
 * A tip view laid over the player (mobile data warning, copyright notice).
 */
public interface WarningInterface {
    void show(BaseTipMessage message);

    void hide();

    boolean isShowing();

    /** The view that continues playback; may be null. */
    View getGoOnPlayView();

    /** The view that cancels or goes back; may be null. */
    View getCancelOrBackView();
}

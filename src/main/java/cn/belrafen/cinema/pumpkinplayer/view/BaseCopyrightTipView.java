/*
 * Base for the inline tip views laid over the player: it keeps the last message passed to update
 * so subclasses and callers can read it back through getCurrentMessage, and reports visibility for
 * the WarningInterface checks.
 */
package cn.belrafen.cinema.pumpkinplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.welrafen.entity.BaseVodTipMessage;
import cn.welrafen.vd.WarningInterface;

public abstract class BaseCopyrightTipView extends RelativeLayout implements WarningInterface {

    private BaseVodTipMessage currentMessage;

    public BaseCopyrightTipView(Context context) {
        super(context);
    }

    public BaseCopyrightTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCopyrightTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public BaseVodTipMessage getCurrentMessage() {
        return currentMessage;
    }

    @Override
    public boolean isShowing() {
        // Only GONE counts as hidden; an INVISIBLE view still reports true.
        return getVisibility() != View.GONE;
    }


    public void update(BaseVodTipMessage baseVodTipMessage) {
        currentMessage = baseVodTipMessage;
    }
}

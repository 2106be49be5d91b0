/*
 * Abstract relative-layout base for warning overlays: it keeps the last PlayStatusMessage passed
 * to update so callers can read it back through getCurrentMessage, and it counts itself as showing
 * whenever its visibility is anything but GONE.
 */
package cn.welrafen.vd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.welrafen.entity.PlayStatusMessage;

public abstract class BaseMobileWarningView extends RelativeLayout implements WarningInterface {

	private PlayStatusMessage currentMessage;

	public PlayStatusMessage getCurrentMessage() {
		return currentMessage;
	}

	public BaseMobileWarningView(Context context) {
		super(context);
	}

	public BaseMobileWarningView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseMobileWarningView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean isShowing() {
		// INVISIBLE still counts as showing here; only GONE returns false.
		return this.getVisibility() != View.GONE;
	}

    public void update(PlayStatusMessage message) {
        currentMessage = message;
    }
}

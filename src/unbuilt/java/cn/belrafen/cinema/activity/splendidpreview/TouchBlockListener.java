/*
 * Touch listener for preview views that reports every event as handled, so none are passed on to
 * the view's own touch handling.
 */
package cn.belrafen.cinema.activity.splendidpreview;

import android.view.MotionEvent;
import android.view.View;

class TouchBlockListener implements View.OnTouchListener {
    TouchBlockListener(SplendidPreviewActivity.PreviewAdapter previewAdapter) {
        this.adapter = previewAdapter;
    }

    // Consumes every touch event
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
    final SplendidPreviewActivity.PreviewAdapter adapter;
}

/*
 * Stops an eleventh preview image from being checked. On touch-down of an unchecked box while more
 * than nine are selected, it shows a toast and consumes the event, so the box does not toggle.
 */
package cn.welrafen.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

class SpliceLimitTouchListener implements View.OnTouchListener {
    final ImagePreviewAdapter adapter;
    final CheckBox box;

    SpliceLimitTouchListener(ImagePreviewAdapter adapter, CheckBox box) {
        this.adapter = adapter;
        this.box = box;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // An already checked box always passes through, so unchecking is never blocked.
            if (box.isChecked()) {
                return false;
            }
            if (adapter.getSelectedCount() > 9) {
                Toast.makeText(adapter.context, "最多支持10张拼接哦～", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }
}

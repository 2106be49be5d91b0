/*
 * Hides the soft keyboard when a touch starts outside the focused input while the keyboard is up,
 * and still lets the touch continue.
 */
package cn.belrafen.cinema.notice.activity;

import android.view.MotionEvent;
import android.view.View;

import com.belrafen.vcinemalibrary.utils.SoftInputUtil;

class ChatTouchListener implements View.OnTouchListener {
    
    final ChatActivity activity;
    
    ChatTouchListener(ChatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.softInputLayout.isShowingSoft()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                View v1 = activity.getCurrentFocus();
                // SoftInputUtil decides, from the focused view and the event, whether the touch
                // landed outside the input.
                if (SoftInputUtil.isShouldHideInput(v1, event)) {
                    SoftInputUtil.hideSoftInput(activity, v.getWindowToken());
                }
            }
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it as
        // usual.
        return false;
    }
}

package cn.welrafen.view;

import android.view.View;
import android.widget.CompoundButton;

import cn.welrafen.utils.ScreenShotUtils;
import cn.welrafen.utils.TimerUtil;

/**
 * The check box switches between whole images (unchecked, 100 %) and the seek bar's overlap. A
 * change by the user refreshes the preview and splices again shortly after.
 */
class ImageSplicingCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ImageSplicingView view;

    ImageSplicingCheckListener(ImageSplicingView view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        view.seekBar.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        view.seekBarTextLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        if (buttonView.isPressed() && view.splicingListener != null) {
            ScreenShotUtils.getInstance().setScal(view.getProgress());
            view.splicingListener.showPreview(view.getProgress());
            TimerUtil.timer(500, new SplicingTimerNextListener(this));
        }
    }
}

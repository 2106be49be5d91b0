package cn.welrafen.view;

import android.widget.SeekBar;

import cn.welrafen.utils.ScreenShotUtils;

/**
 * Dragging the seek bar moves the stacked preview; letting go splices the images with that overlap.
 */
class ImageSplicingSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ImageSplicingView view;

    ImageSplicingSeekBarListener(ImageSplicingView view) {
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && view.splicingListener != null) {
            ScreenShotUtils.getInstance().setScal(view.getProgress());
            view.splicingListener.showPreview(view.getProgress());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (view.splicingListener != null) {
            view.splicingListener.splicingImageNow();
        }
    }
}

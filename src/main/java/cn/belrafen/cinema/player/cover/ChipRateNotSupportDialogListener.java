/*
 * Handles both buttons of the dialog that refuses an HDR-type quality pick. Either button resumes
 * the playback that was paused before the dialog appeared, then dismisses the dialog.
 */
package cn.belrafen.cinema.player.cover;

import cn.belrafen.cinema.utils.DialogUtils;

class ChipRateNotSupportDialogListener implements DialogUtils.OnClickListener {

    final ChipRateSelectListener chipRateListener;

    /**
     * Reaches the cover and its activity through the quality listener that built this one.
     */
    ChipRateNotSupportDialogListener(ChipRateSelectListener chipRateListener) {
        this.chipRateListener = chipRateListener;
    }

    @Override
    public void cancel() {
        chipRateListener.horizontalCover.requestResume(null);
        DialogUtils.getInstance(chipRateListener.horizontalCover.activity).dismiss();
    }

    @Override
    public void enter() {
        chipRateListener.horizontalCover.requestResume(null);
        DialogUtils.getInstance(chipRateListener.horizontalCover.activity).dismiss();
    }
}

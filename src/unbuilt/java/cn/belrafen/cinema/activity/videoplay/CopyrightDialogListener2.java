package cn.belrafen.cinema.activity.videoplay;

import cn.belrafen.cinema.pumpkinplayer.view.CopyrightPayVodUpdateVersionTipDialog;

class CopyrightDialogListener2 implements CopyrightPayVodUpdateVersionTipDialog.OnClickListener {
    final HorizontalActivity activity;

    @Override
    public void enter() {
        // Confirm runs check(true, true), while cancel closes the dialog and resumes playback.
        activity.check(true, true);
    }

    @Override
    public void cancel() {
        activity.payVodUpdateDialog.dismiss();
        activity.resumePlayback();
    }

    CopyrightDialogListener2(HorizontalActivity activity) {
        this.activity = activity;
    }
}

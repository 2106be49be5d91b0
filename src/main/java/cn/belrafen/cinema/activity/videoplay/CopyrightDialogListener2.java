package cn.belrafen.cinema.activity.videoplay;

import cn.belrafen.cinema.pumpkinplayer.view.CopyrightPayVodUpdateVersionTipDialog;

class CopyrightDialogListener2 implements CopyrightPayVodUpdateVersionTipDialog.OnClickListener {
    final HorizontalActivityNewPlayer activity;

    @Override
    public void enter() {
        activity.check(true, true);
    }

    @Override
    public void cancel() {
        // Cancel closes the dialog and then hands playback to resumeIfPaused; the enter path does
        // not dismiss the dialog here.
        activity.payVodUpdateDialog.dismiss();
        activity.resumeIfPaused();
    }

    CopyrightDialogListener2(HorizontalActivityNewPlayer activity) {
        this.activity = activity;
    }
}

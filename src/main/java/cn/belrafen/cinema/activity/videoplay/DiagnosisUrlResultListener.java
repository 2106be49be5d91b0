/*
 * Receives the URL resolved by the PCDN manager for the diagnosis screen, loads it into the
 * activity's video view, starts playback and records the start time; the fail callback leaves the
 * view untouched.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.belrafen.cinema.pumpkinplayer.service.pcdn.PumpkinPcdnManager;

import com.belrafen.vcinemalibrary.utils.DateTools;

class DiagnosisUrlResultListener implements PumpkinPcdnManager.OnHandleUrlResultListener {
    final DiagnosisProcessPlayActivity activity;

    @Override
    public void success(String url) {
        activity.videoView.setVideoPath(url);
        activity.videoView.start();
        activity.startTime = DateTools.getSystemTimeMillis();
    }

    @Override
    public void fail(final String result) {
    }

    DiagnosisUrlResultListener(DiagnosisProcessPlayActivity activity) {
        this.activity = activity;
    }
}

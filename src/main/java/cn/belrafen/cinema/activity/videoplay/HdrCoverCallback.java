/*
 * Turns the HDR cover's three actions into work on the horizontal player activity. Going back
 * replays the current source; choosing a version replays the history source with the URL it was
 * given; the upgrade action opens the payment web page. Both replay paths also set owner.playType,
 * to 1 or 2.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.content.Intent;

import cn.belrafen.cinema.activity.web.PayWebActivity;
import cn.belrafen.cinema.player.cover.HdrCover;

import com.belrafen.vcinemalibrary.utils.PkLog;

class HdrCoverCallback implements HdrCover.HdrCoverListener {

    final HorizontalActivityNewPlayer owner;

    HdrCoverCallback(HorizontalActivityNewPlayer horizontalActivityNewPlayer) {
        this.owner = horizontalActivityNewPlayer;
    }

    @Override public void onBackClick() { // 点击返回按钮
        PkLog.d("HorizontalActivity_test", "onBackClick");
        owner.playType = 1;
        owner.player.play(owner.currentDataSource, 2, true, true); // 播放普通资源
        // switchReceiver(1) is the counterpart of the switchReceiver(2) call that
        // StateCoverListener.clickHdr makes after stopping playback.
        owner.switchReceiver(1);
    }

    @Override public void enjoyHdrNow(String url, boolean isHdr) {
        PkLog.d("HorizontalActivity_test", "enjoyHdrNow  :" + isHdr + "      singlePlayer.getCurrentPosition()    :" + owner.player.getCurrentPosition() +
                "    getStartPos:  " + owner.historyDataSource.getStartPos());
        // Choosing the regular version resets the start position to 0, so it plays from the
        // beginning. The HDR choice keeps the position already stored in historyDataSource.
        if (!isHdr) { // 若为普通版
            owner.historyDataSource.setStartPos(0);
        }
        owner.historyDataSource.setData(url);
        owner.historyDataSource.setDefaultPlayUrl(url);
        owner.player.play(owner.historyDataSource, 2, true, true); // 播放hdr资源
        owner.playType = 2;
    }

    @Override public void updateHdrVip() {
        Intent intent = new Intent(owner, PayWebActivity.class);
        owner.startActivity(intent);
    }
}

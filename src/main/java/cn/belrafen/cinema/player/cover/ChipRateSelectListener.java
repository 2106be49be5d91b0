/*
 * Reacts to a pick in the horizontal cover's quality window. If the stored server flag is false,
 * an HDR-type pick is refused: playback pauses and a dialog is shown. Any other pick logs the
 * change and notifies the player action hook. It then stores the chosen URL index and asks the
 * state listener to start that URL. Finally it updates the loading view, the quality label, the
 * shared quality value and the HDR state, and closes the window.
 */
package cn.belrafen.cinema.player.cover;

import cn.welrafen.constants.Constants;
import cn.welrafen.view.SelectChipRateWindow;
import cn.belrafen.cinema.pumpkinplayer.service.VideoInfoManagerNewPlayer;
import cn.belrafen.cinema.utils.DialogUtils;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;

class ChipRateSelectListener implements SelectChipRateWindow.OnChangeChipRateSelectListener {

    final HorizontalStateCover horizontalCover;

    ChipRateSelectListener(HorizontalStateCover horizontalCover) {
        this.horizontalCover = horizontalCover;
    }

    @Override
    public void onChanged(int index, String chipRateStr) {
        // Only the HDR and 4K picks get their own action log codes here, and they are the two
        // picks left out of the general quality-change log below.
        if (chipRateStr.equals(Constants.HDR)) {
            VCLogGlobal.getInstance().setActionLog("B112");
        } else if (chipRateStr.equals(Constants.FOUR_K)) {
            VCLogGlobal.getInstance().setActionLog("B111");
        }

        // The eight names form the HDR-type set. A pick is refused only when it is in this set and
        // the stored flag reads false; picks outside the set skip the flag check.
        if ((chipRateStr.equals(Constants.HDR)
                || chipRateStr.equals(Constants.FOUR_K)
                || chipRateStr.equals(Constants.HDR_4K)
                || chipRateStr.equals("HDR-偏色")
                || chipRateStr.equals("HDR-超分")
                || chipRateStr.equals("HDR-黑白")
                || chipRateStr.equals("HDR-超分-黑白")
                || chipRateStr.equals("HDR-超分-偏色"))
                && !SPUtils.getInstance().getBoolean("IS_SUPPORT_HDR_FROM_SERVER")) {
            horizontalCover.requestPause(null);
            // The dialog is 280 dp wide, converted to pixels. Its listener resumes playback on
            // either button, undoing the pause just above.
            DialogUtils.getInstance(horizontalCover.activity).init(2).setValues("#f42c2c", true).setOnclickListener(new ChipRateNotSupportDialogListener(this)).show("", "您的设备暂不支持极享视听哦~", "", "确认", AppUtil.dp2px(horizontalCover.activity, 280f), -2);

        } else {
            if (!chipRateStr.equals(Constants.HDR)
                    && !chipRateStr.equals(Constants.FOUR_K)
                    && horizontalCover.actionLog != null) {
                horizontalCover.actionLog.changeChipRate(chipRateStr);
            }
            if (horizontalCover.playerActionNewPlayer != null) {
                horizontalCover.playerActionNewPlayer.onChangeChipRate(
                        0,
                        0,
                        horizontalCover.getPlayerStateGetter().getCurrentPosition(),
                        horizontalCover.getPlayerStateGetter().getDuration());
            }
            // The URL is looked up by the window's index in the data source's linked map. The
            // index becomes current only when a state listener exists to start the URL.
            String url = (String) horizontalCover.dataSource.getValueFromLinkedMap(index);
            if (horizontalCover.onStateCoverListener != null) {
                horizontalCover.dataSource.currentUrlIndex = index;
                horizontalCover.onStateCoverListener.chipRateStart(url, chipRateStr);
            }
            horizontalCover.loading.show();
            horizontalCover.clarityText.setText(chipRateStr);
            // The shared quality value is read back from the label, so it matches the text just
            // set.
            VideoInfoManagerNewPlayer.chipRate = horizontalCover.clarityText.getText().toString();
            // Runs after the label is set, so the HDR state follows the new quality.
            horizontalCover.updateHdrState();
            if (horizontalCover.clarityPopWindow != null) {
                horizontalCover.clarityPopWindow.dismiss();
            }
        }
    }

    @Override
    public void onClickNotSupportHdr() {
        VCLogGlobal.getInstance().setActionLog("JX3");
    }
}

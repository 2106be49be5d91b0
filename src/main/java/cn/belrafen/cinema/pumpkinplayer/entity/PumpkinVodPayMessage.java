/*
 * A pay tip priced in pumpkin units, holding the count the user has, the count needed, a pay text
 * and a watchable duration. canPlay compares the two counts, and getBtnText picks one of two
 * string resources from that result.
 */
package cn.belrafen.cinema.pumpkinplayer.entity;

import cn.welrafen.entity.BaseVodTipMessage;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.application.PumpkinApplication;

public class PumpkinVodPayMessage extends BaseVodTipMessage {

    public String getCanPlayTime() {
        return canPlayTime == null ? "" : canPlayTime;
    }

    public void setCanPlayTime(String canPlayTime) {
        this.canPlayTime = canPlayTime;
    }

    public String getPayText() {
        return payText;
    }

    /**
     * Stores the value in payText, which getPayText returns.
     */
    public void setSupportPay(String payText) {
        this.payText = payText;
    }

    private String payText;//返回一个文案
    private String canPlayTime;//可观看时长

    public int getPumpkinCount() {
        return pumpkinCount;
    }

    public void setPumpkinCount(int pumpkinCount) {
        this.pumpkinCount = pumpkinCount;
    }

    public int getPumpkinNeedCount() {
        return pumpkinNeedCount;
    }

    public void setPumpkinNeedCount(int pumpkinNeedCount) {
        this.pumpkinNeedCount = pumpkinNeedCount;
    }

    private int pumpkinCount; //南瓜数
    private int pumpkinNeedCount; //总共需要的南瓜数

    @Override
    public String getVodType() {
        return null;
    }



    //币够不够
    @Override
    public boolean canPlay() {
        // Needs enough units and at least one: have 5, need 3 gives true; have 2, need 3 gives
        // false; have 0, need 0 gives false because of the non-zero check.
        return pumpkinCount >= pumpkinNeedCount && pumpkinCount != 0;
    }

    @Override
    public String getBtnText() {
        // Follows canPlay, so the label reflects pumpkinCount and pumpkinNeedCount as they are at
        // the moment of the call.
        if (canPlay()) {
            return PumpkinApplication.getInstance().getApplicationContext().getResources().getString(R.string.pumpkin_dot_vod);
        }
        return PumpkinApplication.getInstance().getApplicationContext().getResources().getString(R.string.get_pumpkin);
    }
}

/*
 * Reacts to the two teenager time callbacks by showing a one-button notice built from limits
 * stored in SharedUtils. One notice is for use outside the allowed daily hours, the other for when
 * the daily watch time is used up. Both reuse the shared DialogUtils instance with the activity's
 * dialogClickListener.
 */
package cn.belrafen.cinema.activity.base;

import cn.welrafen.utils.SharedUtils;
import cn.belrafen.cinema.utils.DialogUtils;

import com.belrafen.client.tv.utils.teenagers_utils.TeenagersLooperManager;

class TeenagersTimeListener implements TeenagersLooperManager.TimeLooperListener {
    final PumpkinBaseActivity activity;

    TeenagersTimeListener(PumpkinBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 到晚上10点
     */
    @Override
    public void onTimeBetween22And6Clock() {
        String content = "青少年模式下仅支持\n早上"
                + SharedUtils.getTeenagersStartTime() + "-晚上"
                + SharedUtils.getTeenagersEndTime() + "使用";
        DialogUtils.getInstance(activity).init(1).setOnclickListener(activity.dialogClickListener).show("", content, "", "确定");

    }

    /**
     * 到了4分钟的时间
     */
    @Override
    public void onWatchedFourthMin() {
        // getTeenagersAllWatchTime fills both the daily limit and the time already used.
        String content = "青少年模式下单日使用时间不超过"+ SharedUtils.getTeenagersAllWatchTime() + "分钟\n你已经使用" +  SharedUtils.getTeenagersAllWatchTime() + "分钟 请明日再次尝试";
        DialogUtils.getInstance(activity).init(1).setOnclickListener(activity.dialogClickListener).show("", content, "", "确定");
    }
}

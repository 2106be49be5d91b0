/*
 * Runs a two-step pumpkin-seed payment. With enough seeds, the first click turns the popup into a
 * confirmation view, and the title set to the prompt string marks that state. The next click logs
 * the action, calls pumpkinVodPay with the movie ID and closes the popup.
 */
package cn.belrafen.cinema.utils;

import android.text.Html;
import android.view.View;

import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

class PumpkinSeedPayClickListener implements View.OnClickListener {
    final ChoosePayPopupWindowUtils utils;
    final String movieId;//电影ID
    final int payType;//支付类型  1 倍速播放  2 南瓜影院

    PumpkinSeedPayClickListener(ChoosePayPopupWindowUtils choosePayPopupWindowUtils, int payType, String movieId) {
        this.utils = choosePayPopupWindowUtils;
        this.payType = payType;
        this.movieId = movieId;
    }

    @Override
    public void onClick(View v) {
        // Checked on every click, before the confirmation step; for example, a balance of 5
        // against a seed price of 10 calls noPumpkinSeed and closes the popup.
        if (UserInfoGlobal.getInstance().getPumpkinSeedNum() < utils.getPumpkinProduct().getSeed_price()) {//余额不足
            if (utils.listener != null) {
                utils.listener.noPumpkinSeed();

            }
            utils.dismiss();
            return;
        }
        if (!utils.titleText.getText().equals("提示")) {//没有二次确认的时候，直接进入二次确认

            utils.titleText.setText("提示");
            utils.payItemLayout.setVisibility(View.GONE);
            utils.pumpkinRemindText.setVisibility(View.VISIBLE);
            // A payType other than 1 or 2 leaves the remind text unchanged but still sets the
            // title, so the next click pays.
            if (payType == 1) {//倍速播放
                utils.pumpkinRemindText.setText(Html.fromHtml("<font color='#9f9f9f'>您确认消耗</font>"
                        + "<font color='#f42c2c'>" + utils.getPumpkinProduct().getSeed_price() + "</font>"
                        + "<font color='#9f9f9f'>南瓜籽来解锁“倍速播放功能\"吗？</font>"));
            } else if (payType == 2) {//南瓜影院
                utils.pumpkinRemindText.setText(Html.fromHtml("<font color='#9f9f9f'>您确认消耗</font>"
                        + "<font color='#f42c2c'>" + utils.getPumpkinProduct().getSeed_price() + "</font>"
                        + "<font color='#9f9f9f'>南瓜籽来解锁“南瓜影院功能\"吗？</font>"));
            }
        } else {//真实支付
            // With no listener set, the popup stays open and no payment call is made.
            if (utils.listener != null) {
                VCLogGlobal.getInstance().setActionLog("NG4|SEED");
                utils.listener.pumpkinVodPay(utils.getPumpkinProduct(), movieId);
                utils.dismiss();
            }
        }
    }
}

/*
 * Acts on a payment result code that the pay page passes back through
 * PayWebActivity.PayJsCallback. Code 1 marks the user as VIP if not already and reloads the page;
 * code 2 makes the same status change, shows a redeem toast, goes back one page and, 1.5 s later
 * through callbackHandler, runs ReloadRunnable. Codes 0 and -1 only log, and any other code does
 * nothing.
 */
package cn.belrafen.cinema.activity.web;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * 处理h5回传的支付结果
 * 0--失败，1---支付成功，2---兑换成功
 */
class PayResultRunnable implements Runnable
{
    /**
     * Must not be null, because run calls equals on it directly.
     */
    final String resultCode;

    final PayWebActivity.PayJsCallback jsCallback;

    PayResultRunnable(PayWebActivity.PayJsCallback jsCallback, String resultCode)
    {
        this.jsCallback = jsCallback;
        this.resultCode = resultCode;
    }

    @Override
    public void run()
    {
        PkLog.i(jsCallback.payWebActivity.TAG, "tag111:" + resultCode);
        if (resultCode.equals("1"))//如果成功回调为1
        {
            String phoneNumber = LoginUserManager.getInstance().getUserInfo().user_phone_noscreat;
            //如果当前vip状态是未开通，则改为开通
            if (PumpkinGlobal.getInstance().vipStatus != 2)
            {
                // The status change, log flush and common log run only when vipStatus is not
                // already 2, so a repeated success result does not send them again.
                PumpkinGlobal.getInstance().vipStatus = 2;
                VCLogGlobal.getInstance().checkAndSend(true);
                PumpkinGlobal.getInstance().setCommonLog(jsCallback.payWebActivity,PumpkinGlobal.getInstance().vipStatus,phoneNumber);
            }
            //此时刷新界面
            jsCallback.payWebActivity.mWebView.reload();
        } else if (resultCode.equals("0"))//如果失败回调为0
        {
            PkLog.i(jsCallback.payWebActivity.TAG, "How TO DO!!!");
        } else if (resultCode.equals("2"))//兑换成功，返回上一页，并且刷新右上角
        {
            String phoneNumber = LoginUserManager.getInstance().getUserInfo().user_phone_noscreat;
            //如果当前vip状态是未开通，则改为开通
            if (PumpkinGlobal.getInstance().vipStatus != 2)
            {
                PumpkinGlobal.getInstance().vipStatus = 2;
                VCLogGlobal.getInstance().checkAndSend(true);
                PumpkinGlobal.getInstance().setCommonLog(jsCallback.payWebActivity,PumpkinGlobal.getInstance().vipStatus,phoneNumber);
            }
            ToastUtil.showToast(R.string.redeem_success, 2000);
            // goBack leaves the redeem page first; the delayed ReloadRunnable then reloads
            // whatever page is now shown and shows the right-hand text again.
            jsCallback.payWebActivity.mWebView.goBack();
            jsCallback.payWebActivity.callbackHandler.postDelayed(new ReloadRunnable(this), 1500);
        } else if (resultCode.equals("-1"))
        {
            PkLog.i(jsCallback.payWebActivity.TAG, "How TO DO!!!");
        }
    }
}

/*
 * Shows the user's transaction record page in the shared web view. initView sets the title and
 * right-hand text and attaches PayRecordWebCallback; initData shows a progress dialog and calls
 * loadUrl, which reads the record URL from SPUtils and either loads it or shows the retry state.
 * The progress dialog closes when the page finishes, on pause, or at once when the URL is empty or
 * the device is offline.
 */
package cn.belrafen.cinema.activity.web;

import android.text.TextUtils;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.BaseWebViewActivity;
import cn.belrafen.cinema.js.PumpkinWebCallback;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;

/**
 * 交易记录h5网页
 */
public class NewPayRecordActivity extends BaseWebViewActivity
{
    private String TAG = "NewPayRecordActivity_tag";

    /**
     * 声明变量，接受交易记录网址
     */
    private String recordUrl = "";

    //副本
    private String lastUrl = "";


    /**
     * 初始化数据
     */
    @Override
    public void initData()
    {
        showProgressDialog(this);
        /**
         * 加载url
         */
        loadUrl();
    }

    /**
     * 初始化界面
     */
    @Override
    public void initView()
    {
        /**
         * 设置标题文字
         */
        setTitle(R.string.transaction_record);
        setRightText(R.string.payrecord_righttext);
        super.initView();

        mWebView.addOnWebJsCallback(new PayRecordWebCallback());
    }

    /**
     * 加载网址
     */
    @Override
    protected void loadUrl()
    {
        /**
         * 拿到接受字符串
         */
        recordUrl = SPUtils.getInstance().getString("USER_ORDER_RECORD_URL");
        PkLog.d(TAG, " loadUrl-----:" + recordUrl);
        // An empty or null stored URL shows the retry view instead of loading nothing.
        if (TextUtils.isEmpty(recordUrl))
        {
            dismissProgressDialog();
            stateView.showRetry();
        } else
        {
            /**
             * 赋值字符串url
             */
            lastUrl = recordUrl;

            /**
             * 判断是否有网络
             */
            if (NetworkUtil.isNetworkValidate(this))
            {
                /**
                 * 如果有网则直接加载网页
                 */
                PkLog.d(TAG, " newpayurl:" + recordUrl);
                mWebView.loadUrl(recordUrl);
                // Content is shown as soon as loading starts; the progress dialog stays until
                // PayRecordWebCallback reports the page finished.
                stateView.showContent();

            } else
            {
                stateView.showRetry();
                dismissProgressDialog();
                ToastUtil.showToast(R.string.net_error_check_net, 2000);
            }
        }
    }

    /**
     * 运营统计
     */
    @Override
    public void onDestroy()
    {
        // Logs the Y0 action when this screen is destroyed.
        VCLogGlobal.getInstance().setActionLog("Y0");
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        // Closing the dialog here keeps it from staying up if the user leaves before the page
        // finishes.
        super.onPause();
        /**
         * dismiss 动画
         */
        dismissProgressDialog();
    }

    /**
     * 右上角跳转关于我们
     */
    @Override
    protected void onRightClick()
    {
        super.onRightClick();

        /**
         * 跳转关于我们
         */
        aboutMe(false);

        // Logs the U9 action after the right-hand text opens the about page.
        VCLogGlobal.getInstance().setActionLog("U9");
    }

    /**
     * 回调
     */
    final class PayRecordWebCallback extends PumpkinWebCallback
    {

        public PayRecordWebCallback()
        {
            super(NewPayRecordActivity.this, NewPayRecordActivity.this.mWebView);
        }

        @Override
        public void onPageFinished(boolean success)
        {
            // Closes the progress dialog whether the page loaded or failed.
            super.onPageFinished(success);
            /**
             * 关闭进度
             */
            dismissProgressDialog();
        }
    }
}

package com.belrafen.vcbase.lib_base.basewebview;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.util.Map;

/**
 * webview callback接口
 */

public interface BaseWebJSCallback {

    /**
     * 选择图片时触发
     */
    void openAble(ValueCallback<Uri> uploadMsg);


    /**
     * Array form of openAble, matching the Uri[] callback used by
     * WebChromeClient.onShowFileChooser.
     */
    void openAbles(ValueCallback<Uri[]> uploadMsg);

    /**
     * js点击事件
     */
    void msgJSInterface(String a);

    /**
     * 设置html页面的标题
     */
    void onTitleLoaded(WebView view, String title);

    /**
     * html页面开始加载
     */
    void onPageStarted();

    /**
     * html页面加载结束
     */
    void onPageFinished(boolean isLoadError);

    /**
     * 拦截url加载
     */
    Boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request);

    /**
     * 拦截url加载
     */
    Boolean shouldOverrideUrlLoading(WebView view, String url);

    /**
     * 跳转第三方浏览器
     */
    void jumpOtherPage(String url);

    /**
     * 跳转页面，如果已经存在，就不会再启动该Activity的实例
     *
     * @param packageName 包名
     */
    void jumpOtherApp(String packageName);

    /**
     * 跳转页面，带参数
     *
     * @param packageName 包名
     * @param actName     Activity类名
     * @param bundle      传递的参数
     */
    void jumpOtherApp(String packageName, String actName, Map bundle);

    /**
     * 跳转页面，如果已经存在，再启动新的Activity实例
     *
     * @param packageName 包名
     */
    void jumpOtherAppWithoutActTask(String packageName);

    /**
     * webview调用了发送邮件
     */
    void mailTo(String address);

    /**
     * 微信支付
     *
     * @param appId
     * @param partnerId
     * @param prepayId
     * @param packageValue
     */
    void wxpay(String appId, String partnerId, String prepayId, String packageValue);

    /**
     * Receives the order info as a string, unlike aliPay(), which takes no order data.
     */
    void aliPayTask(String orderInfo);


    /**
     * 支付宝自动续费
     */
    void aliAutomaticRenewal(String orderInfo);

    /**
     * 获取京东支付
     */
    void jdPay(String version, String reqData);


    /**
     * 京东自动续费签约回调
     */
    void jdAutomaticPayReturn();



    /**
     * 微信自动续费签约回调
     */
    void wechatAutomatic();

    /**
     * 提交成功
     */
    void submitSuccess();

    /**
     * 支付宝成功后回调
     */
    void alipayReturn(String orderId);

    /**
     * 设置商品描述
     */
    void setProductDescription(String describe);

    /**
     * 打开微信
     */
    void openWx();

    /**
     * 设置价格
     */
    void setPrice(String originPrice, String discountPrice);

    /**
     * 获取签名
     * */
    String getSignatureSecret(String signatureNonce, String timestamp);

    /**
     * Supplies a value of the kind getSignatureSecret takes as its first argument, together with a
     * timestamp.
     */
    String getSignatureNonce();

    /**
     * 判断支付宝是否安装(1:已安装，0:未安装)
     */
    String isInstallAliPayApp();

    /**
     * 判断微信是否安装(1:已安装，0:未安装)
     */
    String isInstallWeChatApp();

    /**
     * 是否支持HDR
     */
    String isSupportHdr();

    /**
     * Web兑换会员
     * */
    void toRedeemVip();

    /**
     * 回到VIP中心
     * */
    void toChangeVip();

    /**
     * 打开关于页面
     * */
    void toAbout();

    /**
     * 支付宝支付
     */
    void aliPay();
    //跳转到支付页面
    void goPayWebPage();
    //微信直付通支付
    void wxIntlPay(String partnerCode, String extendPartnerTransaction,String payInfo);
    //***原生支付宝app******
    void aliPayOk();
    /**
     * Takes only a partner code, while wxpay and wxIntlPay receive the full set of payment fields.
     */
    void wxpayOpenSdk(String partnerCode);

    /**
     * 支付流程结束后调用
     */
    void jumpPaySuccess();

    /**
     * 联系客服
     */
    void contactCustomer(int serviceType);

    String getInstallation(String domain);

    /**
     * 处理VIP类型
     */
    void buyVipType(String vipType);

    /**
     * 判断是否安装指定应用
     * */
    String isInstallOtherApp(String appPackage);

    /**
     * 获取联盟用户名
     * */
    String getBeautifulSnowUser();


    /**
     * 检查app版本
     * */
    void checkNewAppVersion();

    /**
     * 关闭支付
     * */
    void closePay();

    /**
     * 自动续费弹窗关闭
     * */
    void closeAutomatic();

    /**
     * 保存二维码图片
     * */
    void downloadImage(String url);


    /**
     * 调用系统分享功能
     * @param title
     * @param msg
     * @param linkUrl
     * @param imageUrl
     */
    void showShareWindow(String title, String msg, String linkUrl, String imageUrl);

    /**
     * 返回首页
     * */
    void goIndex(String url);

    /**
     * 拨打电话
     * */
    void callPhone(String phoneNum);

    /**
     * 关闭页面
     * */
    void closeThisPage();

    /**
     * 去登录
     * */
    void goLogin();

    /**
     * 退出登录
     * */
    void logout();

    /**
     * 兑换码立即使用按钮
     * */
    void redeemBtn();

    /**
     * 打开新浪微博
     * @param stringUrl
     */
    void openSinaBlog(String stringUrl);
}
